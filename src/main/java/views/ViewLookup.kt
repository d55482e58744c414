/*
 * Finds a view by id under a root, untyped, or null when absent; all four methods make the same
 * ViewBindings.findChildViewById call, which takes root before id.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * ViewFinder's lookup for callers that cast the result themselves.
 */
object ViewLookup {

    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun find(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
