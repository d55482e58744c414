package com.paypal.pyplcheckout.ui.feature.auth

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import io.valribex.android.app.ui.fragments.profile.MenuFragment
import app.geometry.ViewUtils
import subscription.CheckoutSubscriptionFragment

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
        val viewModel = fragment.viewModel
        val planId = fragment.planId
        // The card input must yield create params here; a null throws before any payment is
        // launched.
        val params = fragment.binding.cardInput.paymentMethodCreateParams!!
        // Launched in the view model's scope, so confirmation continues past this click and ends
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.confirmPayment(planId, params, fragment) }
      }
      else -> {
        val fragment = b as MenuFragment
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, GiftCardsActivity::class.java))
      }
    }
  }
}
