/*
 * Sealed page list items; the header and add-page footer carry fixed ids -2 and -1.
 */
package io.valribex.android.app.ixritra.model

sealed class IxritraPageViewItem(open val id: Int) {
    object Header : IxritraPageViewItem(-2)

    object AddPageFooter : IxritraPageViewItem(-1)
}
