package io.valribex.android.app.application

import android.app.Application
import app.geometry.PreferenceStore
import com.stripe.android.PaymentConfiguration
import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.analytics.AppsFlyerTracker
import io.valribex.android.app.analytics.FacebookTracker
import io.valribex.android.app.analytics.ValvoNorTracker
import io.valribex.android.app.utils.UserDefaults

/**
 * The application: runs the set-up that the rest of the code expects before any screen opens.
 */
class ValribexApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Read by every UserDefaults / PreferenceStore call that takes no Context.
        UserDefaults.context = this
        PreferenceStore.appContext = this
        utils.ContextHolder.context = this

        CrashHandler.init()
        DatabaseHandler.init(this)
        Analytics.addTrackers(AppsFlyerTracker(this), FacebookTracker(this), ValvoNorTracker())
        PushHandler.init(this)
        // The payment screens build their Stripe client from this key (the valribex.stripe.key
        // setting).
        PaymentConfiguration.init(this, System.getProperty("valribex.stripe.key") ?: "pk_test_valribex")

        // The install event goes out once, on the first launch.
        if (!UserDefaults.getAppAlreadyLaunchedOnce()) {
            PushHandler.registerPushToken(this)
            UserDefaults.updateAppAlreadyLaunchedOnce()
        }
    }
}
