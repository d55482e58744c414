/*
 * Shows the purchasable credit plans, lets the user redeem a coupon code and launches payment,
 * closing the host activity once the user has enough credits. onCreate hands the optional price
 * state to the activity-scoped PlansViewModel. onViewCreated then wires the views, assigns
 * plansAdapter before observePlans can submit lists to it, and observes the user and plan
 * LiveData. A coupon goes from addCoupon to the API, then to couponAdded or handleErrorCoupon,
 * which both style the field through setCouponResult; any edit undoes that styling through
 * resetCoupon. A payment result opens a dialog whose dismissal may finish the activity.
 */
package io.valribex.android.app.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kennyc.view.MultiStateView

import io.valribex.android.R
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.Coupon
import io.valribex.android.app.data.model.CouponRequest
import io.valribex.android.app.data.model.CouponResponse
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.data.model.User
import io.valribex.android.app.home.UserViewModel
import io.valribex.android.app.services.ApiUtils
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.ui.fragments.common.BaseFragment
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setError
import io.valribex.android.app.utils.extensions.setLoading
import io.valribex.android.app.utils.getNullableInt
import io.valribex.android.app.utils.text
import io.valribex.android.app.widgets.ControlledTextInputLayout

import java.text.NumberFormat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class PlansFragment : BaseFragment() {

    companion object {
        const val ARG_NEEDED_CREDITS = "arg:totalNeededCredits"
        const val ARG_COUPON_TO_ADD = "arg:couponToAdd"
        const val ARG_IXRITRA_PRICE_STATE = "arg:ixritra:price:state"

        @JvmStatic
        fun newInstance() = PlansFragment()

        /**
         * The price state is stored only when non-null, so onCreate reads null from the arguments
         * otherwise.
         */
        @JvmStatic
        fun newInstance(neededCredits: Int, justPriceState: JustPriceState? = null) =
            PlansFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_NEEDED_CREDITS, neededCredits)
                    if (justPriceState != null) {
                        this.putParcelable(ARG_IXRITRA_PRICE_STATE, justPriceState)
                    }
                }
            }

        /**
         * The code is filled into the field and submitted by checkAddCoupon once the view exists.
         */
        @JvmStatic
        fun newInstance(couponCode: String) = PlansFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_COUPON_TO_ADD, couponCode)
            }
        }
    }

    /**
     * Resolves to -1 when the argument is absent; any value of 0 or less turns needed-credits mode
     * off.
     */
    private val neededCredits by lazy {
        arguments?.getNullableInt(ARG_NEEDED_CREDITS) ?: -1
    }
    private fun isNeededCreditsMode() = neededCredits > 0

    /**
     * Created on first access, which is the first coupon request.
     */
    private val apiService by lazy { ValribexApiService.create() }
    private val userViewModel by activityViewModels<UserViewModel>()
    private val plansViewModel by activityViewModels<PlansViewModel>()
    private lateinit var plansAdapter: PlansAdapter

    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment starts; a null result means nothing was paid, so no dialog is shown.
     */
    private val paymentLauncher = registerForActivityResult(PayResultContract()) {
        if (it != null) {
            showPaymentDoneDialog(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, and passes null when no price state was
        // given.
        plansViewModel.init(arguments?.getParcelable(ARG_IXRITRA_PRICE_STATE))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_plans, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so the observer is dropped with the view.
        userViewModel.user.observe(this.viewLifecycleOwner) {
            displayUserCredit(it)
        }
        view.findViewById<Button>(R.id.retry_error).setOnClickListener { _ ->
            plansViewModel.loadPlans()
        }
        // The button has two roles: with no error on the field it submits; when setCouponResult
        // has put text in the error slot (a failure, or the green "applied" state) it clears the
        // field and restores the add state.
        view.findViewById<Button>(R.id.add_coupon).setOnClickListener {
            if (view.findViewById<ControlledTextInputLayout>(R.id.promo_edit).error == null) {
                addCoupon()
            } else {
                resetCoupon()
                view.findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText?.setText(null)
            }
        }
        // Runs before the text watcher and AllCaps filter are attached, so filling in the argument
        // code triggers no resetCoupon and is sent without being upper-cased.
        checkAddCoupon()

        view.findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText!!.addTextChangedListener(object :
                TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

            // Any edit drops the result styling, so a stale applied or error state never sits next
            // to new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resetCoupon()
            }
        })
        view.findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText!!.setFilters(arrayOf<InputFilter>(
                InputFilter.AllCaps()
        ))
        // The keyboard Done action always submits, without the error check that the button makes.
        view.findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText!!.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                addCoupon()
                true
            } else false
        }

        // After a selection the scroll view scrolls by its own height, which the scroll clamps to
        // its end, bringing the pay button into view.
        plansAdapter = PlansAdapter { plan ->
            plansViewModel.selectPlan(plan)
            view.findViewById<NestedScrollView>(R.id.scroll_view).apply {
                smoothScrollTo(0, height)
            }
        }
        view.findViewById<RecyclerView>(R.id.plans_container).adapter = plansAdapter
        view.findViewById<Button>(R.id.pay).setOnClickListener {
            // The pay data comes from the currently selected plan state held by PlansViewModel.
            paymentLauncher.launch(plansViewModel.getPayData())
        }
        observePlans()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the credit text reflects purchases made elsewhere.
        userViewModel.loadUser()
    }

    private fun observePlans() {
        // Loading is requested before observing; the LiveData still delivers its latest value to
        // the new observer.
        plansViewModel.loadPlans()
        plansViewModel.plans.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    requireView().findViewById<MultiStateView>(R.id.state_view).setLoading()
                }
                is Resource.Success -> {
                    requireView().findViewById<MultiStateView>(R.id.state_view).setContent()
                    plansAdapter.submitList(it.data)
                    // Pay stays disabled unless some plan is selected, including when the list is
                    // empty.
                    requireView().findViewById<Button>(R.id.pay).isEnabled = it.data.any { plan -> plan.selected }
                }
                is Resource.Error -> {
                    requireView().findViewById<MultiStateView>(R.id.state_view).setError()
                }
            }
        }
    }

    private fun checkAddCoupon() {
        arguments?.getString(ARG_COUPON_TO_ADD)?.let {
            requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText!!.setText(it)
            addCoupon()
        }
    }

    private fun close() {
        // RESULT_OK tells the caller credits were obtained before the activity finishes.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    // Coupon methods

    private fun addCoupon() {
        // An empty field shows the mandatory-field message in red with a Clear label and sends no
        // request.
        val text = requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).text
        if (text.isEmpty()) {
            setCouponResult(
                    getString(R.string.mandatory_field),
                    ContextCompat.getColor(requireContext(), R.color.red),
                    null,
                    R.string.clear
            )
        } else {
            setCouponLoading()
            // Scoped to the view lifecycle so the request is cancelled with the view; cancellation
            // is rethrown rather than shown as a coupon error, which also skips endCouponLoading
            // on a view that is gone.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    couponAdded(apiService.addCoupon(AddCouponRequest(CouponRequest(text))))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    handleErrorCoupon(e)
                }
                // Runs after both success and handled failure, re-enabling the field and button.
                endCouponLoading()
            }
        }
    }

    private fun setCouponLoading() {
        requireView().findViewById<Button>(R.id.add_coupon).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.coupon_loading).visibility = View.VISIBLE
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).isEnabled = false
    }

    private fun endCouponLoading() {
        requireView().findViewById<Button>(R.id.add_coupon).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.coupon_loading).visibility = View.INVISIBLE
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).isEnabled = true
    }

    override fun onLockUI() {
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).isEnabled = false
    }

    override fun onUnlockUI() {
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).isEnabled = true
    }

    /**
     * The positive button has no listener and only dismisses; the dismiss listener runs on every
     * dismissal, including back or an outside tap.
     */
    private fun showConfirmationDialog(title: String, message: String, dismissListener: DialogInterface.OnDismissListener) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setView(R.layout.dialog_coupon_added)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener(dismissListener)
            .show()
    }

    /**
     * A null icon leaves the current error icon in place, and a null buttonCTA leaves the button's
     * label and color unchanged.
     */
    private fun setCouponResult(error: String, color: Int, @DrawableRes icon: Int?, @StringRes buttonCTA: Int?) {
        icon?.let { requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).setErrorIconDrawable(it) }
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).error = error
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText!!.setTextColor(color)
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).setErrorTextColor(ColorStateList.valueOf(color))
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).setErrorIconTintList(ColorStateList.valueOf(color))
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).setBoxStrokeErrorColor(ColorStateList.valueOf(color))
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).setBoxStrokeColor(color)
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).hintTextColor = ColorStateList.valueOf(color)
        buttonCTA?.let {
            requireView().findViewById<Button>(R.id.add_coupon).setText(it)
            requireView().findViewById<Button>(R.id.add_coupon).setBackgroundColor(color)
        }
    }

    private fun resetCoupon() {
        // Restores the idle colors and the Add label but leaves the error icon set by a previous
        // result.
        val color = ContextCompat.getColor(requireContext(), R.color.blue)
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).error = null
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).editText!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.nightBlue))
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).setBoxStrokeColor(color)
        requireView().findViewById<ControlledTextInputLayout>(R.id.promo_edit).hintTextColor = ColorStateList.valueOf(color)
        requireView().findViewById<Button>(R.id.add_coupon).setBackgroundColor(color)
        requireView().findViewById<Button>(R.id.add_coupon).setText(R.string.add)
    }

    // Success and failure

    private fun showPaymentDoneDialog(plan: CreditPlan) {
        val dialogTitle = getString(R.string.payment_done)
        // The credit count is both the plural quantity and the format argument, so for example 10
        // credits picks the plural form and prints 10.
        val dialogMessage = resources.getQuantityString(
            R.plurals.coupon_discovery_added,
            plan.credits,
            plan.credits
        )
        showConfirmationDialog(dialogTitle, dialogMessage) {
            // Outside needed-credits mode any payment closes; in that mode the activity stays open
            // until the refreshed user holds enough credits.
            if (!isNeededCreditsMode() || userViewModel.hasEnoughCredits(neededCredits)) {
                close()
            }
        }
    }

    private fun showCouponAddedDialog(coupon: Coupon) {
        // A discount is stored as a whole percent: 15 becomes 0.15 and is formatted by the
        // locale's percent format. Discovery and gift coupons must carry credits, and a null type
        // yields an empty message.
        val dialogMessage = when (coupon.type) {
            Coupon.Type.DISCOVERY,
            Coupon.Type.GIFT -> {
                resources.getQuantityString(
                    R.plurals.coupon_discovery_added,
                    coupon.credits!!,
                    coupon.credits
                )
            }
            Coupon.Type.DISCOUNT -> getString(
                R.string.coupon_discount_added,
                NumberFormat.getPercentInstance().format(coupon.discount!!.toDouble() / 100)
            )
            Coupon.Type.REFERRAL -> getString(R.string.coupon_referral_added)
            null -> ""
        }
        val dialogTitle = getString(R.string.coupon_validated)
        showConfirmationDialog(dialogTitle, dialogMessage) {
            // Unlike a payment, a coupon closes the activity only in needed-credits mode, only for
            // credit-bearing types and only when the balance now suffices.
            if (coupon.type?.hasCredits() == true && isNeededCreditsMode() && userViewModel.hasEnoughCredits(neededCredits)) {
                close()
            }
        }
    }

    private fun couponAdded(couponAdded: CouponResponse) {
        showCouponAddedDialog(couponAdded.coupon)
        // Credits are added locally at once, before loadUser refreshes the user from the server.
        if (couponAdded.coupon.type?.hasCredits() == true) {
            userViewModel.addCredits(couponAdded.coupon.credits!!)
        }
        userViewModel.loadUser()
        plansViewModel.loadPlans()
        // Success is shown through the error slot in green with a check icon; because the error is
        // then non-null, the next button press clears instead of resubmitting.
        setCouponResult(
                getString(R.string.applied),
                ContextCompat.getColor(requireContext(), R.color.green),
                R.drawable.ic_check, null
        )
    }

    private fun handleErrorCoupon(error: Throwable) {
        val errorMessage = ApiUtils.getCouponErrorMessage(error)
        // An already-added code is shown as applied, but with no dialog, credit update or reload.
        if (errorMessage == R.string.add_coupon_error_already_added) {
            setCouponResult(
                    getString(R.string.applied),
                    ContextCompat.getColor(requireContext(), R.color.green),
                    R.drawable.ic_check, null
            )
        } else {
            setCouponResult(
                    getString(errorMessage),
                    ContextCompat.getColor(requireContext(), R.color.red), null,
                    R.string.clear
            )
        }
    }

    // UI method

    private fun displayUserCredit(user: User) {
        val userCredits = user.credits
        // With 12 needed and 5 held the text reads as needing 7; with 12 or more held, or outside
        // needed-credits mode, the balance itself is shown.
        if (isNeededCreditsMode() && userCredits - neededCredits < 0) {
            requireView().findViewById<TextView>(R.id.credits_text).text = Html.fromHtml(
                    resources.getQuantityString(
                            R.plurals.you_need_x_credits,
                            neededCredits - userCredits,
                            (neededCredits - userCredits)
                    )
            )
        } else {
            // The plural strings contain HTML markup, so the formatted text is parsed before
            // display.
            requireView().findViewById<TextView>(R.id.credits_text).text = Html.fromHtml(
                    resources.getQuantityString(R.plurals.you_have_x_credits, userCredits, userCredits)
            )
        }
    }
}
