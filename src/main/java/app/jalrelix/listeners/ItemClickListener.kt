/*
 * Maps a click by kind. RELOAD_POSTS reloads posts on a posts fragment, and any other kind runs a
 * subscription item's onClick lambda.
 */
package app.jalrelix.listeners

import android.view.View
import io.valribex.android.app.ui.fragments.mysubscriptions.model.MySubscriptionItemUiModel

class ItemClickListener(kind: Int, target: Any) : View.OnClickListener {

    companion object {
        const val RELOAD_POSTS = 0
        const val OPEN_SUB = 1
    }
    private val kind: Int
    private val target : Any

    init {
        this.kind = kind
        this.target = target
    }

    override fun onClick(view: View) {
        when (kind) {
            // The target must be the type its kind expects, or the cast throws on click.
            RELOAD_POSTS -> (target as BasePostsFragment).loadPosts()
            else -> (target as MySubscriptionItemUiModel).onClick.invoke()
        }
    }
}
