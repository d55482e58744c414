/*
 * Routes a chosen product offer to its creation flow by its family, with the fragment's
 * productsViewModel building the creation input. Cards go to theme selection, first through a
 * quantity dialog when bundled. IXRITRA offers first collect options in a dialog whose result
 * drives photo selection. GAZETTE goes straight to photo selection and FAMILY_SPACE to the
 * fragment's navigation callback, while other families are ignored.
 */
package app.offers2

import androidx.lifecycle.lifecycleScope
import results.FragmentResultSender
import app.offers.QuantityDialogFragment
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.onepunch.QuantityResultListener
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.options.OptionsSelectorDialogFragment
import io.valribex.android.app.set.models.OfferViewItem
import kotlinx.coroutines.launch

 suspend fun OfferSelectionJob(product: OfferViewItem.WithProduct, fragment: OffersFragment) {

    val offerViewModel = fragment.productsViewModel

    when (product.family) {
        Product.Family.CARD -> {
            val input = offerViewModel.toCardCreationInput(product)
            // Bundled offers ask for a quantity before the theme selection
            val hasBundle = product.options.firstOrNull { it.code == "bundle" }?.value
            // A missing bundle option and a value other than true both count as unbundled.
            if (hasBundle != true) {
                fragment.startActivity(
                    ThemeSelectionActivity.createIntent(
                        fragment.requireContext(),
                        input,
                        product.previewUrl
                    )
                )
            } else {
                // Hands FragmentResultSender a QuantityResultListener holding the input and
                // preview URL under this key before the dialog is shown.
                FragmentResultSender.sendResult(
                    fragment,
                    "QUANTITY:REQUEST:KEY",
                    QuantityResultListener(fragment, input, product.previewUrl)
                )
                QuantityDialogFragment.newInstance(
                    product.product,
                    null,
                    input.presentation
                ).show(fragment.parentFragmentManager, null)
            }
        }

        Product.Family.IXRITRA -> {
            // This first input has null options; the options chosen in the dialog rebuild it
            // below.
            val greetingInput = offerViewModel.toIxritraCreationInput(product, null)
            val dialog = OptionsSelectorDialogFragment.newInstance(greetingInput)
            dialog.show(fragment.parentFragmentManager, null)
            FragmentResultSender.sendResult(
                fragment, "options:result"
            ) { _, args ->
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val options =
                        OptionsSelectorDialogFragment.decodeOptions(args)
                    val input =
                        fragment.productsViewModel.toIxritraCreationInput(
                            product,
                            options
                        )

                    fragment.startPhotosSelection(
                        input
                    )
                }
            }
        }

        Product.Family.GAZETTE -> {
            // There is no options step here, so the input is built with null options.
            val input = offerViewModel.toIxritraCreationInput(product, null)

            fragment.startPhotosSelection(
                input
            )
        }

        Product.Family.FAMILY_SPACE -> {
            fragment.familySpacesNavigation.invoke()
        }

        else -> {}
    }
}
