/*
 * Shows one subscription's current details as an abstract base screen that concrete fragments
 * complete with their logo or title, taglines and two click handlers. In onCreate it asks the
 * activity-scoped SubscriptionViewModel to load details for the id from the arguments. In
 * onViewCreated it binds the header and taglines, then observes detailsState to switch the state
 * view between loading, content and error. Because the view model belongs to the activity, the
 * load request and detailsState are shared with anything else in that activity using the same view
 * model.
 */
package subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.common.Result2 as Result
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import binding.FragmentCurrentSubscriptionBinding
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.app.subscription.model.SubscriptionDetailsUiModel
import io.valribex.android.app.widgets.TaglineView
import kotlinx.coroutines.launch

// Currently supported states:
// - Loading, when details are retrieved
// - Success
// - Error
abstract class CurrentSubscriptionFragment : Fragment(R.layout.fragment_current_subscription) {

    private val binding by viewBinding(FragmentCurrentSubscriptionBinding::bind)
    protected val viewModel: SubscriptionViewModel by activityViewModels()

    /**
     * Lazy, read through .value, so arguments are only read on first use. A null arguments bundle
     * yields -2. A bundle without the key yields 0, because getInt returns 0 when the key is
     * absent.
     */
    protected val subscriptionId = lazy {
        arguments?.getInt(SUBSCRIPTION_ID_ARG)
            ?: SUBSCRIPTION_ID_ARG_DEFAULT
    }

    /**
     * A null result switches the header from the logo to the text from getSubscriptionTitle.
     */
    @DrawableRes
    abstract fun getLogoResId(): Int?

    abstract fun getSubscriptionTitle(): String

    /**
     * Called once per view creation, before any details state arrives, so tagline content cannot
     * depend on loaded details.
     */
    abstract fun bindTaglines(
        tagline1: TaglineView,
        tagline2: TaglineView,
        tagline3: TaglineView,
        tagline3InfoButton: ImageButton
    )

    abstract fun showError()

    abstract fun resetUi()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched in the view model's scope rather than the fragment's, so the load keeps running
        // if the fragment is destroyed first.
        viewModel.viewModelScope.launch {
            viewModel.loadDetails(subscriptionId.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val logoResId = getLogoResId()

        // For example, a non-null logo shows the image and hides the title. Null hides the logo
        // and shows the title text, so exactly one header is visible.
        if (logoResId != null) {
            binding.currentSubscriptionLogo.apply {
                visibility = View.VISIBLE
                setImageResource(logoResId)
            }
            binding.currentSubscriptionTitle.visibility = View.GONE
        } else {
            binding.currentSubscriptionLogo.visibility = View.GONE
            binding.currentSubscriptionTitle.apply {
                visibility = View.VISIBLE
                text = getSubscriptionTitle()
            }
        }

        bindTaglines(
            binding.tagline1,
            binding.tagline2,
            binding.tagline3,
            binding.tagline3InfoButton
        )
        binding.findOutMore.setOnClickListener { findNavController().navigate(R.id.action_global_fenleRixCheckout)}

        // Tied to viewLifecycleOwner, so the observer stops with the view and is registered again
        // for each new view.
        viewModel.detailsState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    binding.subscriptionStateView.showLoading()
                }
                is Result.Success -> {
                    binding.subscriptionStateView.showContent()
                    when (val details = it.data) {
                        is SubscriptionDetailsUiModel.UiModel -> {
                            // These sections are shown again explicitly because the free branch
                            // may have hidden them on an earlier emission to the same view.
                            binding.subscription.visibility = View.VISIBLE
                            binding.subscriptionDivider.visibility = View.VISIBLE
                            binding.subscriptionStateView.visibility = View.VISIBLE
                            binding.apply {
                                currentSubscriptionPriceTitle.text = details.priceTitle
                                currentSubscriptionPrice.text = details.price
                                currentSubscriptionDate.text = details.date
                                currentSubscriptionDateTitle.text = details.dateTitle
                                currentSubscriptionEndDate.text = details.endDate
                                // The single isEndDateVisible flag drives the end date, the
                                // come-back text, the contact button and the end-date divider
                                // together.
                                currentSubscriptionEndDate.visibility = if (details.isEndDateVisible) View.VISIBLE else View.GONE
                                quitSubscriptionComeBack.visibility = if (details.isEndDateVisible) View.VISIBLE else View.GONE
                                quitSubscriptionComeBack.text =
                                    details.quitSubscriptionComeBackText
                                contactUs.visibility =
                                    if (details.isEndDateVisible) View.VISIBLE else View.GONE
                                // Listeners are reassigned on every successful emission, each one
                                // replacing the previous listener.
                                contactUs.setOnClickListener { resetUi() }
                                currentSubscriptionEndDateDivider.visibility = if (details.isEndDateVisible) View.VISIBLE else View.GONE
                                binding.quitSubscription.text = details.quitSubscriptionText
                                quitSubscription.visibility = if (details.isQuitButtonVisible) View.VISIBLE else View.GONE
                                quitSubscriptionDivider.visibility = if (details.isQuitButtonVisible) View.VISIBLE else View.GONE
                                quitSubscription.setOnClickListener { showError() }
                                alertPaymentMethod.visibility = if (details.isAlertPaymentVisible) View.VISIBLE else View.GONE
                            }
                        }
                        // The free-club case hides the paid details and the state view itself,
                        // leaving only the free section visible.
                        SubscriptionDetailsUiModel.FREE_CLUB_VALRIBEX -> {
                            binding.apply {
                                freeSubscription.visibility = View.VISIBLE
                                subscription.visibility = View.GONE
                                subscriptionDivider.visibility = View.GONE
                                subscriptionStateView.visibility = View.GONE
                            }
                        }
                    }
                }
                is Result.Error -> {
                    // showError() opens the quit sheet; the state view shows the error and retry.
                    binding.subscriptionStateView.showError()
                    // Retry calls loadDetails outside a coroutine, and its result reaches the UI
                    // through the same detailsState observer.
                    binding.subscriptionStateView.bindErrorView().retryButton.setOnClickListener { viewModel.loadDetails(subscriptionId.value) }
                }
            }
        }
    }

    companion object {
        private const val SUBSCRIPTION_ID_ARG_DEFAULT = -2
        const val SUBSCRIPTION_ID_ARG = "SUBSCRIPTION_ID_ARG"
    }
}
