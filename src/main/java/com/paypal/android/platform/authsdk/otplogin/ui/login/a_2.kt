/*
 * Dispatches a view click to one of six handlers chosen by a, casting b to the type that handler
 * needs, so one listener class serves several screens. Any a outside 0 to 4 takes the last branch.
 * If b's type does not match its code, the click fails with ClassCastException.
 */
package com.paypal.android.platform.authsdk.otplogin.ui.login

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardNoFIHeader
import com.paypal.pyplcheckout.ui.feature.home.customviews.LinkTextView
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.carteblanche.WelcomeToSubscriptionFragment
import io.valribex.android.app.jalrelix.view.fragment.DeleteFenleRixFragment
import kotlinx.coroutines.launch
import app.ixritra.ui.IxritraValidationFragment
import state.UiState
import app.jalrelix.viewmodel.JalreLixViewModel
import app.jalrelix.viewmodel.FamilyUserLoader

// Shared click listener: [a] selects the handler, [b] is the object it acts on
class a_2(@JvmField val a: Int, @JvmField val b: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (a) {
            // Cases 0 to 2 hand the object and the clicked view to a static method on its class.
            0 -> OtpLoginFragment.z(b as OtpLoginFragment, view)
            1 -> { PayPalAddCardNoFIHeader.b(b as PayPalAddCardNoFIHeader, view) }
            2 -> { LinkTextView.c(b as LinkTextView, view) }
            3 -> (b as WelcomeToSubscriptionFragment).navigateToHome()
            4 -> {
                val fragment = b as DeleteFenleRixFragment
                val viewModel = fragment.viewModelLazy.value as JalreLixViewModel
                // The state is set to Loading first, then FamilyUserLoader is launched in the
                // scope that unnamed.a_2.c gives for the view model.
                viewModel.deletionState.postValue(UiState.Loading())
                unnamed.a_2.c(viewModel).launch(block = FamilyUserLoader(viewModel, null))
            }
            else -> {
                val fragment: Fragment = b as IxritraValidationFragment
                val context: Context = fragment.requireContext()
                // The intent is built from the fragment's context, and requireContext throws if
                // the fragment is not attached.
                fragment.startActivity(SubscriptionFlowActivity.Companion.createIntent(context))
            }
        }
    }
}
