package com.paypal.pyplcheckout.ui.feature.auth

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import app.geometry.ViewUtils
import subscription.CheckoutSubscriptionFragment
import subscription.PaymentConfirmation

/** Shared click listener: [a] selects the handler, [b] is the fragment it acts on. */
class b_2(
  @JvmField val b: Fragment,
  @JvmField val a: Int
): android.view.View.OnClickListener
{
  override fun onClick(view: View) {
    when (a) {
      0 -> NativeAuthParentFragment.y(b as NativeAuthParentFragment, view)
      1 -> {
        val fragment = b as CheckoutSubscriptionFragment
        val context = view.context
        // The keyboard is hidden first, using the clicked view's context.
        ViewUtils.hideKeyboard(context, view)
        val viewModel = fragment.getPaymentController()
        val planId = fragment.selectedPlanId
        // The card input must yield create params here; a null throws before any payment is
        // launched.
        val params = fragment.binding.cardWidget.paymentMethodCreateParams!!
        // Launched in the view model's scope, so confirmation continues past this click and ends
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { PaymentConfirmation(viewModel, planId, params, fragment).run() }
      }
      else -> {
        // MenuFragment's gift entry; typed as its Fragment base, all that the branch uses.
        val fragment = b
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, GiftCardsActivity::class.java))
      }
    }
  }
}
