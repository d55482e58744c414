/*
 * Runs the shared subscription checkout for this subscription, using its own view model as the
 * payment controller. In onCreate it passes the id from the arguments to that controller and sets
 * the screen title. On a successful payment it posts a success flag as a fragment result to
 * whichever listener watches that key. It then navigates to the welcome-subscription screen with
 * the subscription type.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import checkout.FamilySpaceCheckoutViewModel
import androidx.fragment.app.setFragmentResult
import io.valribex.android.R
import subscription.CheckoutSubscriptionFragment
import subscription.CheckoutViewModel

class FenleRixCheckoutSubscriptionFragment : CheckoutSubscriptionFragment() {

    private val paymentController by viewModels<FamilySpaceCheckoutViewModel>()

    override fun getPaymentController(): CheckoutViewModel = paymentController

    /**
     * Lazy, so arguments are read on first use in onCreate; absent arguments or an absent key both
     * give 0.
     */
    private val subscriptionId: Int by lazy {
        arguments?.getInt("FAMILY_SPACE_ID") ?: 0
    }

    override fun getRefundDescriptionResId(): Int = R.string.family_space_checkout_subscription_credit_refund_dialog_description

    override fun onPaymentSucceeded() {
        setFragmentResult(
            "family:space:checkout:subscription:key",
            bundleOf("arg:subscription:successful" to true)
        )

        // Navigation comes after the result is set, so a listener still waiting on the back stack
        // receives the result.
        findNavController().navigate(
            R.id.action_family_space_checkout_subscription_fragment_to_welcome_subscription,
            bundleOf(Pair(
                "SUBSCRIPTION_TYPE_ARG", "FAMILY_SPACE_SUBSCRIPTION")
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the controller has its id before later lifecycle steps
        // start the payment flow.
        paymentController.fenleRixId = subscriptionId
        requireActivity().title = getString(R.string.checkout_subscription_title)
    }
}
