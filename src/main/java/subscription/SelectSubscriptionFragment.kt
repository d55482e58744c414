/*
 * Shows subscription plans from an activity-scoped view model, lets the user pick one and enter a
 * coupon, and passes the cancel and purchase actions to subclasses. Plans are requested in
 * onCreate and drawn by observing plansState once the view exists. Tapping a plan writes
 * recoloured copies back into that same state, and the observer then resubmits them to the
 * adapter. Coupon entry goes to applyCoupon, and its outcome comes back through couponEvents as a
 * dialog, an applied state or an inline error.
 */
package subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.api.CheckoutSource
import app.api.ApiUtils.ErrorMapper
import binding.CouponBinding
import androidx.appcompat.app.AlertDialog
import io.valribex.android.R
import io.valribex.android.app.subscription.model.SubscriptionPlanUiModel
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.widgets.CouponInputView
import io.valribex.android.app.widgets.TaglineView
import app.club.SubscriptionPlanAdapter
import app.ui.common.Result2 as Resource
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import viewbinding.viewBinding
import java.text.NumberFormat

/**
 * Base fragment that lists the subscription plans together with the taglines and the coupon input;
 * subclasses supply the texts, the taglines and the checkout source.
 */
abstract class SelectSubscriptionFragment : Fragment(R.layout.fragment_select_subscription) {

    protected val binding by viewBinding(CouponBinding::bind)

    /**
     * A computed getter, so bindErrorView is called again on the current binding each time this is
     * read.
     */
    private val errorBinding get() = binding.errorState.bindErrorView()

    /**
     * Shared with the host activity, so loaded plans, the selected id and coupon results outlive a
     * recreated view of this fragment.
     */
    protected val subscriptionViewModel: SubscriptionViewModel by activityViewModels()

    /**
     * When non-null, the logo image is shown and the message is hidden; when null, titleText is
     * shown in the message instead.
     */
    abstract val logoResId: Int?
    abstract val titleText: String?
    abstract fun formatPrice(price: Int?): String
    /**
     * Called once from onViewCreated, before any plan data arrives; tagline4 is rewritten later by
     * bindTagline4 on every successful plan update.
     */
    abstract fun bindTaglines(
        tagline1: TaglineView,
        tagline2: TaglineView,
        tagline3: TaglineView,
        button: ImageButton,
        tagline4: TaglineView
    )

    abstract fun onCancelRequested()
    abstract fun onPurchaseRequested()

    /**
     * Passed to every loadPlans and applyCoupon call, including retries and the two nested
     * callbacks.
     */
    abstract val checkoutSource: CheckoutSource

    private lateinit var planAdapter: SubscriptionPlanAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate rather than onViewCreated, so the load runs once per fragment
        // instance and not on every view recreation.
        subscriptionViewModel.loadPlans(checkoutSource)
    }

    override fun onResume() {
        super.onResume()
        // Resets only an empty input, so a typed or prefilled coupon survives a pause and resume.
        if (binding.couponInput.getCoupon().isNullOrBlank()) {
            binding.couponInput.resetState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bindTaglines()

        val subscribeLogo = logoResId
        if (subscribeLogo != null) {
            binding.image.visibility = View.VISIBLE
            binding.image.setImageResource(subscribeLogo)
            binding.message.visibility = View.GONE
        } else {
            binding.image.visibility = View.GONE
            binding.message.visibility = View.VISIBLE
            binding.message.text = titleText
        }

        binding.applyButton.setOnClickListener {
            onCancelRequested()
        }

        binding.checkoutButton.setOnClickListener {
            onPurchaseRequested()
        }

        errorBinding.retryButton.setOnClickListener { subscriptionViewModel.loadPlans(checkoutSource) }

        val planAdapter = SubscriptionPlanAdapter {
            // Scrolls toward the end of the content after a plan is tapped.
            binding.scrollView.smoothScrollTo(0, binding.scrollView.height)
            // Mark the tapped plan as selected and recolour every plan accordingly
            val viewModel = subscriptionViewModel
            viewModel.selectedPlanId = it
            val plansState = viewModel.plansState
            // Requires that a Success list is current when a plan is tapped; the cast and !! throw
            // if the state is Loading or Error.
            val planList = (plansState.value!! as Resource.Success<List<SubscriptionPlanUiModel>>).data
            val selectedPlanId = viewModel.selectedPlanId
            // Example: with plans A and B and B tapped, B becomes blue on white text and A becomes
            // iceBlue on nightBlue; this write triggers the observer below, which refreshes the
            // list, price and taglines.
            plansState.value = Resource.Success(planList.map { model ->
                val selected = selectedPlanId != null && selectedPlanId == model.id
                model.copy(
                    isSelected = selected,
                    imageColor = if (selected) R.color.blue else R.color.iceBlue,
                    textColor = if (selected) R.color.white else R.color.nightBlue
                )
            })
        }
        binding.recycler.adapter = planAdapter
        // Stored in the field because the plansState observer reads this.planAdapter.
        this.planAdapter = planAdapter

        // Tied to viewLifecycleOwner, so the observer stops with the view and, once reattached,
        // receives the latest state again.
        subscriptionViewModel.plansState.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> binding.errorState.showLoading()
                is Resource.Success -> {
                    binding.errorState.showContent()
                    this.planAdapter.submitList(it.data)
                    // Requires at least one selected plan in each Success list; first throws
                    // NoSuchElementException otherwise.
                    val selectedPlan = it.data.first { model -> model.isSelected }
                    binding.applyButton.text = formatPrice(selectedPlan.billingFrequency)
                    binding.bindTagline4(selectedPlan.tagline4Text, selectedPlan.tagline5Text)
                }

                is Resource.Error -> binding.errorState.showError()
            }
        }

        binding.couponInput.setCouponEnteredListener {
            subscriptionViewModel.applyCoupon(it, checkoutSource)
        }
        subscriptionViewModel.couponEvents.observe(viewLifecycleOwner) {
            // The spinner is on only for Loading; returning early leaves the input untouched until
            // a result arrives.
            binding.couponInput.setLoading(it is Resource.Loading)
            if (it is Resource.Loading) {
                return@observe
            }
            if (it is Resource.Success) {
                val numberFormat = NumberFormat.getPercentInstance()
                // Reads discount as a whole percent: 15 becomes 0.15, formatted as 15% in an
                // English locale. Success must carry a non-null discount.
                val percentage = numberFormat.format(it.data.discount!!.toDouble() / 100)
                val message = getString(R.string.coupon_discount_added, percentage)
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(R.string.coupon_validated)
                    setView(R.layout.dialog_coupon_added)
                    setMessage(message)
                    setPositiveButton(R.string.ok, null)
                    show()
                }
                binding.couponInput.showApplied()
            }

            if (it is Resource.Error) {
                val errorStringId = ErrorMapper.getErrorStringId(it.error)
                // A coupon already on the account is shown as applied rather than as an error.
                if (errorStringId == R.string.add_coupon_error_already_added) {
                    binding.couponInput.showApplied()
                } else {
                    binding.couponInput.setError(errorStringId)
                }
            }
        }

        // An optional argument prefills the coupon field.
        val couponToAdd = arguments?.getString("arg:couponToAdd")
        if (couponToAdd != null) {
            binding.couponInput.setCoupon(couponToAdd)
        }
    }

    private fun CouponBinding.bindTaglines() {
        bindTaglines(tagline1, tagline2, tagline3, closeButton, tagline4)
    }

    /**
     * Hides each view whose text is null, so a plan without that line does not keep the previous
     * plan's text.
     */
    private fun CouponBinding.bindTagline4(
        tagline4Text: String?,
        tagline5Text: String?
    ) {
        if (tagline4Text != null) {
            tagline4.visibility = View.VISIBLE
            tagline4.text = tagline4Text
        } else {
            tagline4.visibility = View.GONE
        }

        if (tagline5Text != null) {
            tagline5.visibility = View.VISIBLE
            tagline5.text = tagline5Text
        } else {
            tagline5.visibility = View.GONE
        }
    }

    /**
     * On success relaunches home with a reload intent; on failure reloads the plans with the same
     * checkout source.
     */
    class HomeRedirectCallback(private val fragment: SelectSubscriptionFragment) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                fragment.startActivity(HomeActivity.Launcher.newReloadIntent(fragment.requireContext()))
            } else {
                fragment.subscriptionViewModel.loadPlans(fragment.checkoutSource)
            }
        }
    }

    class PlanPurchaseCallback(
        private val fragment: SelectSubscriptionFragment,
        private val couponCode: String?
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                fragment.startActivity(HomeActivity.Launcher.newReloadIntent(fragment.requireContext()))
            } else {
                // Retries the coupon on failure, sending an empty string when no code was given.
                fragment.subscriptionViewModel.applyCoupon(couponCode.orEmpty(), fragment.checkoutSource)
            }
        }
    }
}
