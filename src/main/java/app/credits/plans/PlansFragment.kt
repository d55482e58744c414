/*
 * Shows the purchasable credit plans, a coupon field and a club section, and starts a purchase for
 * the chosen plan. User, plan and coupon state come from activity-scoped view models. The user
 * observer either finishes the host activity for an active subscriber or refreshes the menu title,
 * club text and pay button layout. The plan adapter stores the tapped item in CreditPlanViewModel,
 * and the pay button reads it from there. Purchases and coupons both go through
 * requireSubscription, and a validated coupon shows a dialog, may add credits, and reloads the
 * user and plans.
 */
package app.credits.plans

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthBottomSheetDialogFragment
import app.geometry.getIntOrNull
import app.geometry.getPluralOrString
import app.offers2.SubscriptionViewModel
import app.ui.state.bindErrorView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.data.model.Coupon.Type.DISCOUNT
import io.valribex.android.app.data.model.Coupon.Type.DISCOVERY
import io.valribex.android.app.data.model.Coupon.Type.GIFT
import io.valribex.android.app.data.model.Coupon.Type.REFERRAL
import io.valribex.android.app.data.model.Coupon.Type.SUBSCRIPTION_DISCOUNT
import io.valribex.android.app.data.model.CouponResponse
import io.valribex.android.app.payment.PlanAdapter
import io.valribex.android.app.payment.model.JustPriceState
import io.valribex.android.app.payment.model.PayPlanData
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.user.data.User
import io.valribex.android.databinding.FragmentPlansBinding
import java.text.NumberFormat
import kotlinx.coroutines.launch
import provider.PlansProvider
import text.fromHtml
import viewbinding.viewBinding

class PlansFragment : Fragment(R.layout.fragment_plans) {

    internal val totalNeededCredits: Int by lazy {
        // Falls back to -1 when there are no arguments or the key is absent, and it is read once
        // on first access.
        arguments?.getIntOrNull("arg:totalNeededCredits") ?: -1
    }

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    internal val contextProvider by lazy { PlansProvider.initialize(requireContext()) }
    internal val binding by viewBinding(FragmentPlansBinding::bind)
    /**
     * Computed on access, because the binding is only valid once the view exists.
     */
    private val stateViewHelper get() = binding.stateView.bindErrorView()

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    internal lateinit var plansAdapter: PlanAdapter

    /**
     * Latest user from observeUser. It stays null until the first emission, so the menu then shows
     * the plural for 0 credits.
     */
    private var user: User? = null

    internal val creditsViewModel: SubscriptionViewModel by activityViewModels()
    private val planViewModel: CreditPlanViewModel by activityViewModels()

    /**
     * Registered as a field initializer, which satisfies the rule that result launchers must be
     * registered before the fragment reaches the created state.
     */
    private val purchaseLauncher =
        registerForActivityResult(PayPlanContract(), PaymentResultCallback(this))

    init {
        // Without this, onCreateOptionsMenu would never be called.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Overwrites the shared price state on every creation, including recreation, with null
        // when the argument is missing.
        planViewModel.selectedPriceState =
            arguments?.getParcelable<JustPriceState>("arg:ixritra:price:state")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_credits, menu)

        val item = menu.findItem(R.id.menu_credits)
        // Active subscribers see the unlimited label. Everyone else sees a plural built from their
        // credits, e.g. 3 uses quantity 3 and formats "3".
        item.title = if (user?.subscription?.isActive() == true) {
            getString(R.string.unlimited_cards)
        } else {
            val credits = user?.credits ?: 0
            resources.getQuantityString(R.plurals.x_credits, credits, credits)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes credits after returning from the purchase screen or
        // another activity.
        creditsViewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        creditsViewModel.observeUser().observe(viewLifecycleOwner) { user ->
            this.user = user
            if (user?.subscription?.isActive() == true) {
                // A subscriber has no use for this screen, so the host activity is closed.
                activity?.finish()
            } else {
                // Forces onCreateOptionsMenu to run again so the title reflects the new user.
                requireActivity().invalidateOptionsMenu()

                val freeMonths = user?.subscription?.getFreeMonths() ?: 0
                binding.clubValribex.descriptionText.text = resources.getPluralOrString(
                    R.plurals.club_valribex_description,
                    R.string.club_valribex_description_zero,
                    freeMonths, freeMonths
                ).fromHtml()
                // Shown when the eligibility check is true, and also when the user or subscription
                // is null, because the elvis defaults to true.
                binding.clubValribex.contentLayout.visibility =
                    if (user?.subscription?.isEligibilityStatus() ?: true) View.VISIBLE else View.GONE

                // Cloning the current constraints means applyTo changes only the pay button's
                // bottom edge.
                val changes = ConstraintSet()
                changes.clone(binding.root)

                // Without the club section, the pay button is pinned to the bottom of the layout
                val contentViewVisible =
                    binding.clubValribex.contentLayout.visibility == View.VISIBLE
                if (!contentViewVisible) {
                    // The old bottom constraint is removed first so that the new connection to the
                    // parent replaces it.
                    changes.clear(binding.pay.id, ConstraintSet.BOTTOM)
                    changes.connect(
                        binding.pay.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
                changes.applyTo(binding.root)
            }
        }

        // Retry simply repeats the initial plan load, whose result arrives through plansLiveData.
        stateViewHelper.retryButton.setOnClickListener { planViewModel.loadPlans() }
        binding.couponView.setCouponEnteredListener { applyCoupon(it) }
        arguments?.getString("arg:couponToAdd")?.let { binding.couponView.setCoupon(it) }

        plansAdapter = PlanAdapter { item ->
            planViewModel.currentPlanItem = item
            planViewModel.buildPlanItems()

            val scrollView = binding.scrollView
            val height = binding.scrollView.height

            // dx cancels any horizontal offset. dy moves the scroll position to the view's height,
            // e.g. height 800 and scrollY 200 scroll down by 600.
            scrollView.smoothScrollBy(
                -scrollView.scrollX,
                height - scrollView.scrollY
            )
        }

        binding.plansContainer.adapter = plansAdapter

        binding.pay.setOnClickListener { selectPlan() }

        // Loading before observing loses nothing, because LiveData delivers its latest value when
        // the observer attaches.
        planViewModel.loadPlans()

        planViewModel.plansLiveData.observe(viewLifecycleOwner, PlanStateObserver(this))

        planViewModel.couponLiveData.observe(viewLifecycleOwner, CouponVisibilityObserver(this))

        binding.clubValribex.actionButton.setOnClickListener(FragmentClickListener(this, 0))
    }

    /**
     * currentPlanItem must already be set by a tap in the adapter, or the !! throws a
     * NullPointerException. Logged-out users who dismiss the auth sheet get no action.
     */
    private fun selectPlan() {
        requireSubscription(
            {
                purchaseLauncher.launch(
                    PayPlanData(
                        planViewModel.currentPlanItem!!,
                        planViewModel.selectedPriceState?.recipientsCount,
                        planViewModel.selectedPriceState?.family,
                        null
                    )
                )
            },
            { }
        )
    }

    /**
     * The coroutine is bound to the view lifecycle and is cancelled when the view is destroyed.
     * Dismissing the auth sheet turns off the coupon field's loading state.
     */
    private fun applyCoupon(couponCode: String) {
        requireSubscription(
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    addCoupon(couponCode)
                }
            },
            { binding.couponView.setLoading(false) }
        )
    }

    // Logged-in users run the action directly; others get the auth sheet first,
    // which either reopens the home screen or runs the action.
    private fun requireSubscription(action: () -> Unit, onLoginAction: () -> Unit) {
        if (!creditsViewModel.isUserLoggedIn()) {
            AuthBottomSheetDialogFragment(onDismissAction = {
                onLoginAction()
            }, onLoginAction = { loggedIn ->
                if (loggedIn)
                    startActivity(HomeActivity.Launcher.newReloadIntent(requireContext()))
                else
                    action()
            }).show(childFragmentManager, null)
        } else {
            action()
        }
    }

    fun handleCouponResponse(response: CouponResponse) {
        val coupon = response.coupon
        // Builds the confirmation text from the coupon type. A null type yields an empty message.
        val message = when (coupon.type) {
            // Both discovery and gift coupons require non-null credits here, or the !! throws.
            DISCOVERY, GIFT -> resources.getQuantityString(
                R.plurals.coupon_discovery_added,
                coupon.credits!!,
                coupon.credits
            )

            // discount is a whole percentage that is divided by 100 for the locale percent
            // formatter, e.g. 25 becomes 0.25 and is shown as 25%.
            DISCOUNT, SUBSCRIPTION_DISCOUNT -> getString(
                R.string.coupon_discount_added,
                NumberFormat.getPercentInstance().format(coupon.discount!!.toDouble() / 100)
            )

            REFERRAL -> getString(R.string.coupon_referral_added, coupon.credits)

            null -> ""
        }

        showCouponDialog(
            title = getString(R.string.coupon_validated),
            message = message,
            onDismiss = CouponDismissListener(this, coupon)
        )

        // Only types whose hasCredits() is true add credits locally. The reloads below run for
        // every type.
        if (response.coupon.type?.hasCredits() == true)
            creditsViewModel.addCredits(response.coupon.credits!!)

        creditsViewModel.reload()
        planViewModel.loadPlans()
        binding.couponView.showApplied()
    }

    internal fun showCouponDialog(
        title: String,
        message: String,
        onDismiss: DialogInterface.OnDismissListener
    ) {
        // The positive button has no listener, so it only dismisses the dialog, and any dismissal
        // runs onDismiss.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setView(R.layout.dialog_coupon_added)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    companion object

}
