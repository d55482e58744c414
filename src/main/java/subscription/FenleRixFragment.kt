/*
 * Family space version of the current-subscription screen, filling the parent's hooks with its own
 * title, taglines and actions. The title comes from the arguments or a default string. The third
 * tagline's info button opens a benefits sheet that is built on first use and fed prices from the
 * view model's subscriptionStatus. showError opens the quit-subscription confirmation for the
 * current subscription id, and resetUi starts the family space FAQ presentation.
 */
package subscription

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import binding.FenleRixBenefitsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.widgets.TaglineView
import kotlinx.coroutines.launch

internal class FenleRixFragment : CurrentSubscriptionFragment() {
    private val title = lazy {
        // Bundle.getString returns null both when there are no arguments and when the key is
        // missing, so either case shows the default title.
        arguments?.getString("FAMILY_SPACE_NAME")
            ?: getString(R.string.family_space_subscription_title)
    }

    // Benefits sheet; null while the fragment has no context.
    private val bottomSheet = lazy {
        context?.let {
            BottomSheetDialog(it).apply {
                val binding = FenleRixBenefitsBinding.inflate(LayoutInflater.from(it))
                setContentView(binding.root)
                binding.benefitsButton.setOnClickListener { dismiss() }
                // The observer uses viewLifecycleOwner, so the sheet must first be built while the
                // view exists. That holds because only the info button below reads it.
                viewModel.subscriptionStatus.observe(viewLifecycleOwner, TaglinePriceBinder(binding, this@FenleRixFragment))
            }
        }
    }

    override fun bindTaglines(
        tagline1: TaglineView,
        tagline2: TaglineView,
        tagline3: TaglineView,
        tagline3InfoButton: ImageButton
    ) {
        // Only the first tagline is parsed as HTML, so only its string may carry markup.
        tagline1.text = Html.fromHtml(getString(R.string.family_space_tagline_1))
        tagline2.text = getString(R.string.family_space_tagline_2)
        tagline3.text = getString(R.string.family_space_tagline_3)
        tagline3InfoButton.visibility = View.VISIBLE
        tagline3InfoButton.setOnClickListener { bottomSheet.value?.show() }
    }

    override fun showError() {
        val subscriptionId = subscriptionId.value
        QuitSubscriptionSheet()
            .apply { arguments = bundleOf("SUBSCRIPTION_ID_ARG" to subscriptionId) }
            .show(childFragmentManager, null)
    }

    override fun getSubscriptionTitle(): String = title.value

    // Opens the family space FAQ presentation priced in the user's currency.
    override fun resetUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext()
            startActivity(
                ProductPresentationActivity.createIntent(
                    context,
                    "family_space-faq",
                    ProductPresentationActivity.buildPreviewUrl(context, "family_space-faq", viewModel.analyticsLazy.value.getCurrency(), false)
                )
            )
        }
    }

    @DrawableRes
    override fun getLogoResId(): Int? = null
}
