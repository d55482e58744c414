/*
 * Holds one spread of up to two layout items, where either side may be empty. Equality checks the
 * page id, then each side through LayoutViewItem's own equality.
 */
package io.valribex.android.app.ui.views.product

data class PageViewItem(val id: Int, val left: LayoutViewItem?, val right: LayoutViewItem?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageViewItem) return false

        if (id != other.id) return false
        if (left != other.left) return false
        if (right != other.right) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Uses the usual 31-multiplier combine; a null side adds 0.
        result = 31 * result + (left?.hashCode() ?: 0)
        result = 31 * result + (right?.hashCode() ?: 0)
        return result
    }
}
