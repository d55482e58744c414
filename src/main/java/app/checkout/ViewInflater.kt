package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity

/**
 * Utility for inflating layout resources with an activity's [LayoutInflater].
 */
object ViewInflater {

    /**
     * Inflates [layoutRes] using the inflater of the given [activity].
     *
     * [expectedClassName] is the text used in the error raised when the activity
     * has no inflater.
     */
    fun inflate(
        activity: ComponentActivity,
        expectedClassName: String,
        layoutRes: Int,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): View {
        // If the activity has no inflater, the NullPointerException message names
        // expectedClassName.
        val inflater: LayoutInflater = activity.layoutInflater
            ?: throw NullPointerException("$expectedClassName must not be null")
        // With a non-null parent and attachToParent true, inflate returns parent; otherwise it
        // returns the inflated root.
        return inflater.inflate(layoutRes, parent, attachToParent)
    }

    /** A list row: [layoutRes] inflated with [parent]'s context. */
    fun inflate(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
}
