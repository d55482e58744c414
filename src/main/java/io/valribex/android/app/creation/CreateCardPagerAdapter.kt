/*
 * Supplies the ViewPager2 pages of the card creation flow from the format in uiState. Page types
 * are computed once from the side count. Each position then maps to a fragment and a title
 * resource.
 */
package io.valribex.android.app.creation

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.valribex.android.R
import io.valribex.android.app.iguane.edition.SideEditionFragment
import io.valribex.android.app.iguane.edition.ThemeImageEditionFragment
import io.valribex.android.app.ui.views.cards.OrderValidationFragment
import io.valribex.android.app.ui.views.cards.RecipientsFragment

class CreateCardPagerAdapter(
    fa: FragmentActivity,
    private val uiState: CreateCardViewModel.UiState,
    private val categoryId: Int?
) : FragmentStateAdapter(fa) {

    /**
     * Computed on first use and then fixed, so the page list reflects the format as it was at that
     * point.
     */
    private val items by lazy { getTypes() }

    enum class PageType {
        THEME_IMAGE_EDITION,
        SIDE_EDITION,
        RECIPIENTS_SELECTION,
        ORDER_VALIDATION
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): BaseCreationFragment {
        val sides = uiState.format.sides
        return when(items[position]) {
            // Position 0 is the front side, so sides[0] is passed together with the image size and
            // the optional category.
            PageType.THEME_IMAGE_EDITION -> ThemeImageEditionFragment.newInstance(
                sides[position],
                uiState.format.code,
                uiState.imageSize,
                position,
                categoryId = categoryId,
            )
            PageType.SIDE_EDITION -> SideEditionFragment.newInstance(
                sides[position],
                uiState.format.code,
                position,
            )
            PageType.RECIPIENTS_SELECTION -> RecipientsFragment.newInstance()
            // The validation page receives the size of the first side.
            PageType.ORDER_VALIDATION -> OrderValidationFragment.newInstance(
                side = sides.first().size, orderInfo = uiState.format,
            )
        }
    }

    fun getTitle(position: Int): Int {
        return when(items[position]) {
            PageType.THEME_IMAGE_EDITION -> R.string.recto
            // For a greeting format with 4 sides, position 1 gives inside_left, 2 gives
            // inside_right and 3 gives verso. For a non-greeting format, position 1 gives verso.
            PageType.SIDE_EDITION -> when(position) {
                2 -> R.string.inside_right
                else -> {
                    if (position == 3 || !uiState.format.isGreeting) R.string.verso
                    else R.string.inside_left
                }
            }
            PageType.RECIPIENTS_SELECTION -> R.string.recipients
            PageType.ORDER_VALIDATION -> R.string.validation_title
        }
    }

    // One page per card side, followed by the recipients and validation pages
    private fun getTypes(): List<PageType> {
        // For 4 sides, size is 6. Position 0 is the theme page, 1 to 3 are side pages, 4 is
        // recipients and 5 is validation.
        val size = uiState.format.sides.size + 2
        return (0 until size).map { position ->
            when {
                position == 0 -> PageType.THEME_IMAGE_EDITION
                position == size - 2 -> PageType.RECIPIENTS_SELECTION
                position == size - 1 -> PageType.ORDER_VALIDATION
                else -> PageType.SIDE_EDITION
            }
        }
    }
}
