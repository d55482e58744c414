/*
 * Opens the space FAQ in ProductPresentationActivity. Both the intent and the preview URL are
 * built from the context of the clicked view.
 */
package fenlerix

import android.view.View
import io.valribex.android.app.ui.activities.ProductPresentationActivity

internal fun FenleRixDetailsSettingsFragment.openFaq(view: View) {
    val context = view.context
    startActivity(
            ProductPresentationActivity.createIntent(
                    context,
                    "family_space-faq",
                    ProductPresentationActivity.buildPreviewUrl(
                            context,
                            "family_space-faq",
                            "",
                            false
                    )
            )
    )
}
