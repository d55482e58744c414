/*
 * Shows the confirmation screen after a subscription, with content chosen by a subscription type
 * argument. The family space type gets a checkmark and a button that navigates up. Any other type
 * gets the club welcome text and a button that starts a new task at the home screen. A back press
 * follows the same split, but family space pops to its detail destination instead. The action bar
 * is hidden while the fragment is resumed and shown again once it stops.
 */
package io.valribex.android.app.carteblanche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.databinding.FragmentWelcomeToSubscriptionBinding

class WelcomeToSubscriptionFragment : Fragment(R.layout.fragment_welcome_to_subscription) {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` uses are valid only while the
     * view exists.
     */
    private var binding: FragmentWelcomeToSubscriptionBinding? = null
    /**
     * Lazy, so arguments are read once on first use; a missing value falls back to the Club Valribex
     * type.
     */
    private val subscriptionType: String by lazy {
        arguments?.getString(SUBSCRIPTION_TYPE_ARG) ?: SUBSCRIPTION_TYPE_CLUB_VALRIBEX
    }

    // Companion object to hold static constants
    companion object {
        // Argument keys
        const val SUBSCRIPTION_TYPE_ARG = "SUBSCRIPTION_TYPE_ARG"

        // Subscription types
        const val SUBSCRIPTION_TYPE_CLUB_VALRIBEX = "CLUB_VALRIBEX_SUBSCRIPTION"
        /**
         * The back-press handler compares against this constant, and onViewCreated compares
         * against the same literal text.
         */
        const val SUBSCRIPTION_TYPE_FAMILY_SPACE = "FAMILY_SPACE_SUBSCRIPTION"

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelcomeToSubscriptionBinding.inflate(inflater, container, false)

        // Non-null here because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle back button press
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)

        // Set up the content for the subscription type
        if (subscriptionType == "FAMILY_SPACE_SUBSCRIPTION") {
            binding!!.apply {
                title.text = getString(R.string.subscription_confirmation_title)
                description.visibility = View.GONE
                logo.setImageResource(R.drawable.ic_yellow_checkmark)
                next.text = getString(R.string.subscription_confirmation_button)

                next.setOnClickListener {
                    // Unlike the back-press path, this goes up one level rather than popping to
                    // the family space detail destination.
                    findNavController().navigateUp()
                }
            }


        } else {
            // Any other value, including the fallback when no argument was given, gets the club
            // welcome content.
            binding!!.apply {
                title.text = getString(R.string.welcome_to_club)
                description.visibility = View.VISIBLE
                description.text = getString(R.string.welcome_to_club_tagline)
                logo.setImageResource(R.drawable.ic_logo_club_valribex_large)
                next.text = getString(R.string.go_back)
                next.setOnClickListener {
                    navigateToHome()
                }
            }
        }
    }

    private fun navigateToHome() {
        // With no attached context, nothing happens. TaskStackBuilder starts the home intent as a
        // new task and clears the existing one, so the welcome screen is not left behind it.
        context?.let { ctx ->
            TaskStackBuilder.create(ctx)
                .addNextIntent(HomeActivity.Launcher.newIntent(ctx))
                .startActivities()
        }
    }

    /**
     * Enabled from creation, so it takes every back press while the view is alive instead of the
     * default pop.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Handle back button press
            if (subscriptionType == SUBSCRIPTION_TYPE_FAMILY_SPACE) {
                // For Family Space, pop back to the family space detail screen
                val navController = this@WelcomeToSubscriptionFragment.findNavController()
                // Non-inclusive, so the family space detail destination stays on top after the
                // pop.
                navController.popBackStack(R.id.family_space_detail_fragment, false)
            } else {
                // For other subscriptions, navigate back to home
                navigateToHome()
            }
        }
    }
}
