/*
 * Shows the profile menu, where most rows start the home activity through launchHomeActivity with
 * an action. Three rows share the subscriptions action and differ only by the default-tab key put
 * in the extras. The help, settings, sponsorship and credits rows take their action from
 * MyPeacockAppFragmentDirections, while the rate row starts an in-app review flow. Which rows show
 * depends on the view model's subscriptions list, observed while the view lives.
 */
package io.valribex.android.app.ui.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.valribex.android.R
import io.valribex.android.databinding.FragmentMenuBinding
import app.offers2.SubscriptionViewModel
import viewbinding.viewBinding

class MenuFragment : Fragment(R.layout.fragment_menu) {

    /**
     * Created from the inflated fragment_menu view, and only read inside onViewCreated and its
     * observer.
     */
    private val binding: FragmentMenuBinding by viewBinding(FragmentMenuBinding::bind)

    /**
     * viewModels() gives a view model scoped to this fragment rather than to the activity.
     */
    private val viewModel: SubscriptionViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the subscriptions destination with the MY_SUBSCRIPTIONS key as its default tab.
        binding.subscriptions.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ACTION
                putExtras(
                    Bundle().apply {
                        putString(
                            MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ARG_DEFAULT_TAB,
                            SubscriptionState.MY_SUBSCRIPTIONS.key
                        )
                    }
                )
            }
        }
        // Same subscriptions action, but the SUBSCRIPTION_PRODUCT key selects a different tab.
        binding.clubValribex.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ACTION
                putExtras(
                    Bundle().apply {
                        putString(
                            MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ARG_DEFAULT_TAB,
                            SubscriptionState.SUBSCRIPTION_PRODUCT.key
                        )
                    }
                )
            }
        }
        // Gift row picks the SUBSCRIPTION_GIFT tab key.
        binding.gift.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ACTION
                putExtras(
                    Bundle().apply {
                        putString(
                            MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ARG_DEFAULT_TAB,
                            SubscriptionState.SUBSCRIPTION_GIFT.key
                        )
                    }
                )
            }
        }

        // Only the action string of the generated direction is used, with no extras.
        binding.help.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MyPeacockAppFragmentDirections.openFragmentHelpAction().action
            }
        }

        binding.rate.setOnClickListener {
            // The review flow receives both the context and the hosting activity.
            requireContext().launchInAppReviewFlow(requireActivity())
        }

        binding.settings.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MyPeacockAppFragmentDirections.openFragmentSettingsAction().action
            }
        }

        binding.sponsorship.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MyPeacockAppFragmentDirections.openFragmentSponsorshipAction().action
            }
        }

        binding.buyCredits.setOnClickListener {
            requireContext().launchHomeActivity {
                action = MyPeacockAppFragmentDirections.openFragmentCreditsAction().action
            }
        }

        // Version name and code are fixed literals formatted into the peacock_menu_version string.
        binding.version.text = getString(
            R.string.peacock_menu_version,
            "12.2.0",
            "5402"
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched after that.
        viewModel.subscriptions.observe(viewLifecycleOwner) { userActiveSubscriptions ->
            val userHasActiveSubscription = userActiveSubscriptions.isNotEmpty()
            // Rows toggle in opposite pairs: an empty list hides subscriptions and its separator
            // and shows sponsorship, buy credits and club rows, while one or more subscriptions
            // does the reverse.
            binding.subscriptions.isVisible = userHasActiveSubscription
            binding.subscriptionsSeparator.isVisible = userHasActiveSubscription
            binding.sponsorship.isVisible = !userHasActiveSubscription
            binding.sponsorshipSeparator.isVisible = !userHasActiveSubscription
            binding.buyCredits.isVisible = !userHasActiveSubscription
            // Text is reset on every emission, whatever the list holds.
            binding.buyCredits.setText(R.string.buy_credits)
            binding.clubValribex.isVisible = !userHasActiveSubscription
        }
    }
}
