package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks up a child of a root view by id for the hand-written view bindings; null when the layout
 * has no such view.
 */
object ViewFinder {

    @JvmStatic
    fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun <T : View> find(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** Each of [ids] under [root], in order; the first one missing fails as a generated binding does. */
    @JvmStatic
    fun requireAll(root: View, vararg ids: Int): Array<View> = Array(ids.size) {
        findChildView(ids[it], root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ids[it]))
    }
}
