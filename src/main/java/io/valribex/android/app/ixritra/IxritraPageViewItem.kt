/*
 * Sealed item type whose Header and AddPageFooter singletons carry fixed negative ids.
 */
package io.valribex.android.app.ixritra

sealed class IxritraPageViewItem(open val id: Int) {

	object Header : IxritraPageViewItem(-2)

	object AddPageFooter : IxritraPageViewItem(-1)


}
