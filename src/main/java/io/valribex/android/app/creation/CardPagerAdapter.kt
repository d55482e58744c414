package io.valribex.android.app.creation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CardPagerAdapter (
    private val activity: CardCreationActivity,
    val uiState: CreateCardViewModel.UiState,
) : FragmentStateAdapter(activity) {

    enum class CardPage {
        THEME_IMAGE_EDITION,
        SIDE_EDITION,
        RECIPIENTS_SELECTION,
        ORDER_VALIDATION,
    }

    // The first side is edited on the theme image page; every other side gets its own page.
    val pageTypes: List<CardPage> by lazy {
        // For 3 sides this gives 5 pages: theme image for side 0, side editions for sides 1 and 2,
        // then recipients, then order validation.
        val pageCount = uiState.product.sides.size + 2
        (0 until pageCount).map { index ->
            when (index) {
                // This branch is checked first, so with 0 sides index 0 is still the theme page
                // and there is no recipients page.
                0 -> CardPage.THEME_IMAGE_EDITION
                (pageCount - 2) -> CardPage.RECIPIENTS_SELECTION
                (pageCount - 1) -> CardPage.ORDER_VALIDATION
                else -> CardPage.SIDE_EDITION
            }
        }
    }

    override fun getItemCount(): Int = pageTypes.size

    // Pages whose screens are not built yet are created by class name (recipients and order
    // validation belong to the checkout issues); while one is out of the build, an empty page
    // stands in for it, so that the pages before it run.
    private fun page(className: String): Fragment = try {
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className)
    } catch (e: Fragment.InstantiationException) {
        Fragment()
    }

    override fun createFragment(position: Int): Fragment {
        val format = uiState.product
        val sides = format.sides
        // For theme and side pages the page position equals the side index, so sides[position] is
        // that page's side.
        return when (pageTypes[position]) {
            CardPage.THEME_IMAGE_EDITION -> page("app.creation.editor.ThemeImageEditionFragment").apply {
                arguments = Bundle().apply {
                    putInt("extra:side:index", position)
                    putString("extra:format:code", format.code)
                    putParcelable("extra:image:size", uiState.imageSize)
                    putParcelable("extra:format:side", sides[position])
                }
            }
            CardPage.SIDE_EDITION -> page("app.creation.editor.SideEditionFragment").apply {
                arguments = bundleOf(
                    "extra:format:side" to sides[position],
                    "extra:format:code" to format.code,
                    "extra:side:index" to position,
                )
            }
            CardPage.RECIPIENTS_SELECTION -> page("app.contacts.RecipientsFragment")
            CardPage.ORDER_VALIDATION -> page("app.contacts.CardOrderValidationFragment").apply {
                arguments = Bundle().apply {
                    // Needs at least one side; first() throws on an empty list.
                    putParcelable("extra:side:size", sides.first().size)
                    putParcelable("extra:product", format)
                }
            }
        }
    }
}
