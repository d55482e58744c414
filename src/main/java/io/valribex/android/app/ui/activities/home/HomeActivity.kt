/*
 * Hosts the app's bottom-tab navigation and routes every launching intent to a screen or action.
 * onCreate forces light mode, registers a stored push token, passes the intent to handleIntent,
 * and then builds the navigation graph, whose start destination depends on login state; the action
 * bar and bottom navigation share that graph's NavController. handleIntent runs once at creation
 * and again from onNewIntent, and it takes only the first matching branch. The user observed from
 * UserViewModel is cached in `user`, and each change rebuilds the options menu. Both the credits
 * item's title and its click target depend on whether that user's subscription is active.
 */
package io.valribex.android.app.ui.activities.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import databinding.ActivityHomeBinding
import io.customer.sdk.ValvoNor
import io.customer.sdk.data.request.MetricEvent
import io.valribex.android.R
import app.api.CheckoutSource
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.jalrelix.invitation.JoinFenleRixActivity
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.ui.activities.sponsorship.SponsorshipActivity
import io.valribex.android.app.ui.fragments.profile.MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ACTION
import io.valribex.android.app.ui.fragments.profile.MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ARG_DEFAULT_TAB
import io.valribex.android.app.ui.fragments.profile.MyPeacockAppFragmentDirections
import io.valribex.android.app.ui.fragments.profile.SubscriptionState
import io.valribex.android.app.ui.activities.settings.HelpAndContactActivity
import io.valribex.android.app.ui.activities.settings.MySubscriptionsActivity
import io.valribex.android.app.ui.activities.settings.ProfileActivity
import io.valribex.android.app.user.data.User
import io.valribex.android.app.utils.UserDefaults
import lifecycle.ResumeCallbacks
import logging.ErrorHandler
import session.SessionManager
import viewmodel.UserViewModel
import java.io.Serializable

/**
 * Main activity, hosts the bottom navigation of the app
 */
class HomeActivity : AppCompatActivity() {
    /**
     * Builders for intents that start this activity as the root of a fresh task.
     */
    object Launcher {
        fun newIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK clears the existing task, so this activity
                // becomes its only activity; `flags or` keeps any flags already on the intent.
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun newReloadIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // handleIntent reacts to this extra by calling viewModel.reloadUser(), unless an
                // error-message extra is also present, because that branch is checked first.
                putExtra("extra:reloadUser", true)
            }
        }
    }

    /**
     * Scoped to this activity through the viewModels() delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: UserViewModel by viewModels()
    /**
     * Its isLoggedIn() result picks the graph's start destination and first tab, and it gates
     * push-open tracking and the sponsorship deep link.
     */
    private val featureGate = SessionManager(this)
    /**
     * Assigned in onCreate and read again in onResume to check the selected tab.
     */
    private lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that this activity is created with night mode off; the
        // setting applies app-wide.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // register the stored push token and identify the user with Customer.io
        val userId = UserDefaults.getUserId()
        // Push registration and identify both run only when a token is stored; without one,
        // neither runs.
        UserDefaults.getPushToken()?.let { token ->
            val valvoNor = ValvoNor.instance()
            valvoNor.registerDeviceToken(token)
            valvoNor.identify(userId.toString())
        }

        // handle intent
        handleIntent(intent)

        supportActionBar?.run {
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
        }

        // change destinations based on the currently logged-in user
        navController.run {
            // AppBarConfiguration shows no Up arrow on these destinations; the authentication
            // destination is included so a logged-out start also has none.
            val topLevelDestinations = setOf(
                R.id.offers_fragment,
                R.id.family_spaces_fragment,
                R.id.creations_fragment,
                R.id.contacts_fragment,
                R.id.menu_fragment,
                R.id.authentication_fragment
            )
            val mAppBarConfiguration = AppBarConfiguration(topLevelDestinations)
            // The start destination has to be chosen before the graph is assigned, because
            // assigning the graph navigates to that destination.
            val navGraph = navInflater.inflate(R.navigation.bottom_nav_graph).also {
                it.setStartDestination(
                    if (featureGate.isLoggedIn()) R.id.offers_fragment else R.id.authentication_fragment
                )
            }

            // Only after this assignment can navController.navigate reach destinations in the
            // bottom graph, which is why handleIntent posts its navigations.
            graph = navGraph

            // listen for navigation changes
            addOnDestinationChangedListener { _, _, _ ->
                supportActionBar?.setIcon(R.drawable.ic_valribex_logo)
            }

            this@HomeActivity.setupActionBarWithNavController(this, mAppBarConfiguration)

            with(binding.bottomNavigation) {
                // Installs the navigation library's own item-selected listener; the next block
                // replaces that listener with one that navigates in the same way.
                setupWithNavController(this@run)
            }

            with(binding.bottomNavigation) {
                // The listener returns the result of onNavDestinationSelected, which is false when
                // the item id is not a destination in the graph, so the tab is then not marked
                // selected.
                setOnItemSelectedListener { item ->
                    NavigationUI.onNavDestinationSelected(item, this@run)
                }
            }

            with(binding.bottomNavigation) {
                // Setting this goes through the item-selected listener, so it also navigates.
                // Logged-out users stay on the authentication destination, which has no tab.
                selectedItemId = if (featureGate.isLoggedIn()) R.id.offers_fragment else R.id.authentication_fragment
            }

            supportActionBar?.setIcon(R.drawable.ic_valribex_logo)
        }

        // Each emission caches the user and invalidates the menu, so onCreateOptionsMenu
        // recomputes the credits title from the new data.
        viewModel.userLiveData().observe(this) {
            this@HomeActivity.user = it
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_credits, menu)
        menu.findItem(R.id.menu_credits).run {
            // A null user or null subscription counts as no active subscription.
            val hasSubscription = user?.subscription?.isActive() == true
            title = if (hasSubscription) {
                getString(R.string.unlimited_cards)
            } else {
                // The credits count picks both the plural form and the number shown: 3 credits
                // gives the plural form for 3, formatted with 3, and a null user shows the form
                // for 0.
                resources.getQuantityString(R.plurals.x_credits, user?.credits ?: 0, user?.credits ?: 0)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to a running instance go through the same dispatch as the launching
        // intent.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_credits -> {
                val hasSubscription = user?.subscription?.isActive() == true
                if (hasSubscription) {
                    // Subscribers open subscription management, while everyone else opens the
                    // credit plans.
                    startActivity(
                        Intent(this, ManageSubscriptionActivity::class.java).apply {
                            // The cast selects the Serializable overload of putExtra, so the key
                            // is present with a null value.
                            putExtra("SUBSCRIPTION_ID_ARG", null as Serializable?)
                            putExtra("SUBSCRIPTION_PLAN_KIND_ARG", CheckoutSource.CLUB_VALRIBEX)
                        }
                    )
                } else {
                    val intent = Intent(this, PlansActivity::class.java)
                    startActivity(intent)
                }
                // Returning true consumes the click; any other item is left to the superclass.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        ResumeCallbacks.onActivityResumed(this)

        // when the menu tab is the current one, select it again
        if (binding.bottomNavigation.selectedItemId == R.id.menu_fragment) {
            binding.bottomNavigation.setSelectedItemId(R.id.menu_fragment)
        }
    }

    /**
     * Looks up the host fragment on every access; the cast fails unless the inflated layout
     * contains a NavHostFragment with this id.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home) as NavHostFragment).navController

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false at the top of the back stack, and then the superclass handles
        // Up.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Handle the extras and deep links of a received intent
     */
    private fun handleIntent(intent: Intent) {
        // This is only the login state; it gates the push-open metric and the sponsorship link.
        val isPremium = featureGate.isLoggedIn()
        // The branches are exclusive and checked in this order, so an intent that carries both an
        // error message and the reload flag only shows the toast.
        if (intent.hasExtra("extra::errorMessage")) {
            // The extra holds a string resource id, which the Int overload of makeText resolves.
            Toast.makeText(
                this,
                intent.getIntExtra(
                    "extra::errorMessage",
                    0
                ),
                Toast.LENGTH_LONG
            ).show()
        } else if (intent.hasExtra("extra:reloadUser")) {
            viewModel.reloadUser()
        } else if (intent.hasExtra("CIO-Delivery-Token") && isPremium) {
            // When a delivery token is present, the delivery ID must also be present; both are
            // unwrapped with !!.
            val deliveryToken = intent.extras!!.getString("CIO-Delivery-Token")!!
            val deliveryId = intent.extras!!.getString("CIO-Delivery-ID")!!
            ValvoNor.instance().trackMetric(deliveryId, MetricEvent.opened, deliveryToken)
        } else if ("valribex" == intent.scheme) {
            val title = intent.data!!.path!!
            val host = intent.data!!.host!!
            try {
                when {
                    "subscription-plans" == host -> {
                        startActivity(Intent(this, SubscriptionFlowActivity::class.java))
                    }
                    "credits-plans" == host -> {
                        // Credits are for those without an active subscription, as the credits item has it.
                        if (user?.subscription?.isActive() != true) {
                            startActivity(Intent(this, PlansActivity::class.java))
                        }
                    }
                    "family-space" == host -> {
                        // Without an invitation_code the link only shows an error toast; with one,
                        // the join screen opens.
                        if (intent.data!!.getQueryParameter("invitation_code") == null) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                            }
                        } else if (intent.data!!.getQueryParameter("invitation_code") != null) {
                            val uri: Uri = intent.data!!
                            val intent2 = Intent(this, JoinFenleRixActivity::class.java)
                            // The join screen receives the whole URI, not the extracted code.
                            intent2.putExtra("extra:uri", uri)
                            startActivity(intent2)
                        }
                    }
                    "gift-card" == host -> {
                        startActivity(Intent(this, GiftCardsActivity::class.java))
                    }
                    "sponsorship" == host && isPremium -> {
                        // Reached only when logged in; otherwise no branch of the when matches and
                        // the link does nothing.
                        startActivity(Intent(this, SponsorshipActivity::class.java))
                    }
                    "offer" == host && "/preview" == title -> {
                        val offerId = intent.data?.getQueryParameter("id")
                        // id=42 puts the Int 42 into the bundle, and a missing id puts null; a
                        // non-numeric id throws NumberFormatException, which the catch below
                        // handles.
                        val bundlePushData = bundleOf("DEEPLINK_OFFER_ID" to offerId?.toInt())
                        // Posted so that it runs after onCreate has assigned the graph, because
                        // handleIntent runs before that.
                        Handler(Looper.getMainLooper()).post { navController.navigate(R.id.offers_fragment, bundlePushData, null) }
                    }
                    "card" == host && "/category" == title -> {
                        val entrypointId = intent.data?.getQueryParameter("product_id")
                        val categoryId = intent.data?.getQueryParameter("id")
                        // Either query parameter may be absent and is then stored as null; each
                        // present value must parse as an Int.
                        val bundlePushData = bundleOf("DEEPLINK_PRODUCT_ID" to entrypointId?.toInt(), "DEEPLINK_CATEGORY_ID" to categoryId?.toInt())
                        Handler(Looper.getMainLooper()).post {
                            navController.navigate(R.id.cards_fragment, bundlePushData, null)
                        }
                    }
                }
            } catch (e: Exception) {
                // Parsing failures from any deep-link branch end up here; they are reported
                // wrapped, and no navigation happens.
                ErrorHandler.handle(IllegalStateException("Deeplink - getQueryParameter failed", e))
            }
        } else if (intent.hasExtra("extra:family:space:id")) {
            // The id travels as the FAMILY_SPACE_ID argument to the family spaces destination.
            val bundlePushData = bundleOf("FAMILY_SPACE_ID" to intent.getIntExtra("extra:family:space:id", -1))
            // Posted, as the deep links are: onCreate handles the intent before the graph is set.
            Handler(Looper.getMainLooper()).post { navController.navigate(R.id.family_spaces_fragment, bundlePushData, null) }
        } else if (intent.hasExtra("extra::orderCompleted")) {
            // The flag travels as the ORDER_COMPLETED argument to the creations destination.
            val bundlePushData = bundleOf("ORDER_COMPLETED" to intent.getBooleanExtra("extra::orderCompleted", false))
            Handler(Looper.getMainLooper()).post { navController.navigate(R.id.creations_fragment, bundlePushData, null) }
        } else if (intent.action == MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ACTION) {
            // The menu's entries: the action (and the subscriptions tab) names the screen.
            when (intent.getStringExtra(MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ARG_DEFAULT_TAB)) {
                // A missing or unrecognised tab key matches no entry, so nothing opens.
                SubscriptionState.SUBSCRIPTION_PRODUCT.key -> startActivity(Intent(this, SubscriptionFlowActivity::class.java))
                SubscriptionState.SUBSCRIPTION_GIFT.key -> startActivity(Intent(this, GiftCardsActivity::class.java))
                SubscriptionState.MY_SUBSCRIPTIONS.key -> startActivity(Intent(this, MySubscriptionsActivity::class.java))
            }
        } else if (intent.action == MyPeacockAppFragmentDirections.HELP_ACTION) {
            // The remaining branches each map one action from the menu directions to the activity
            // it names.
            startActivity(Intent(this, HelpAndContactActivity::class.java))
        } else if (intent.action == MyPeacockAppFragmentDirections.SPONSORSHIP_ACTION) {
            startActivity(Intent(this, SponsorshipActivity::class.java))
        } else if (intent.action == MyPeacockAppFragmentDirections.CREDITS_ACTION) {
            startActivity(Intent(this, PlansActivity::class.java))
        } else if (intent.action == MyPeacockAppFragmentDirections.SETTINGS_ACTION) {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
    }

    /**
     * Null until the first LiveData emission; until then the menu shows zero credits and treats
     * the user as having no subscription.
     */
    private var user: User? = null

    companion object {
        const val UNSET = 0
    }
}
