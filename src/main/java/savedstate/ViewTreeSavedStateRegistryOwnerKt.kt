/*
 * Stores a SavedStateRegistryOwner as a view tag and looks it up by walking from a view through
 * its View parents, returning the nearest tagged owner or null.
 */
package savedstate

import android.view.View
import io.valribex.android.R

fun View.get(): SavedStateRegistryOwner? {
    return generateSequence(this, ParentViewLookup)
        .mapNotNull(SavedStateOwnerTagLookup)
        .firstOrNull()
}

fun View.set(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}

private object ParentViewLookup : (View) -> View? {
    /**
     * The walk ends at the first parent that isn't a View.
     */
    override fun invoke(view: View): View? = view.parent as? View
}

private object SavedStateOwnerTagLookup : (View) -> SavedStateRegistryOwner? {
    override fun invoke(view: View): SavedStateRegistryOwner? =
        view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
}
