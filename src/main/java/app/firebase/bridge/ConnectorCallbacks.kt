/*
 * Adapts one untyped target to three callback interfaces, and each method casts the target to a
 * different type: CrashController when analytics becomes available, DeleteThemesLambda when
 * pending tasks are dispatched, SignupFragment when a response error is accepted. So an instance
 * works only through the method that matches the target it was built with, and any other method
 * throws ClassCastException.
 */
package app.firebase.bridge

import android.util.Log
import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsRegistry
import app.analytics.api.AnalyticsConnector
import app.analytics.impl.AnalyticsEventLogger
import app.analytics.impl.BreadcrumbQueue
import app.analytics.impl.DelayedTimeout
import app.api.ContactResponseCallback
import app.api.DialogType
import app.api.ErrorFeedback
import app.crash.core.CrashAnalyticsListener
import app.crash.core.CrashController
import app.crash.events.BreadcrumbEvent
import app.feedback.FeedbackParams
import app.logging.FirebaseLogger
import app.tasks.TaskScheduler
import app.themes.ThemeItem
import io.valribex.android.app.ui.fragments.onboarding.SignupFragment
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ConnectorCallbacks(val target: Any?) : TaskScheduler.Task<Any?>, AnalyticsRegistry.AvailabilityListener, ContactResponseCallback<Any?> {

    override fun onAnalyticsAvailable(provider: AnalyticsProvider) {
        val controller = target as CrashController
        FirebaseLogger.defaultLogger.debug("AnalyticsConnector now available.")
        
        val connector = provider.get() as AnalyticsConnector
        val analyticsLogger = AnalyticsEventLogger(connector)
        val analyticsListener = CrashAnalyticsListener()
        
        // A listener is registered under the "clx" origin first, with "crash" as the fallback.
        var handle = connector.registerListener("clx", analyticsListener)
        
        if (handle == null) {
            // The value 3 is Log.DEBUG, so this message is written only when debug logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            
            // Fall back to the "crash" origin
            handle = connector.registerListener("crash", analyticsListener)
            handle?.let {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        
        // The block passed to let ends in Unit, which is never null, so the warning after ?: is
        // logged only when both registrations returned null.
        handle?.let {
            FirebaseLogger.defaultLogger.debug("Registered Firebase Analytics listener.")
            val breadcrumbQueue = BreadcrumbQueue()
            val delayedTimeout = DelayedTimeout(analyticsLogger, TimeUnit.MILLISECONDS)
            
            // Because the copy and the four assignments happen under the controller's monitor,
            // other code that synchronizes on the controller sees either none or all of them.
            synchronized(controller) {
                val events = controller.pendingEvents as ArrayList<BreadcrumbEvent>
                var i = 0
                // Pending events are enqueued in list order, so breadcrumbs recorded before
                // analytics became available come first in the queue.
                while (i < events.size) {
                    val event = events[i]
                    breadcrumbQueue.enqueue(event)
                    i++
                }
                
                analyticsListener.breadcrumbQueue = breadcrumbQueue
                analyticsListener.delayedTimeout = delayedTimeout
                controller.breadcrumbQueue = breadcrumbQueue
                controller.delayedTimeout = delayedTimeout
            }
        } ?: FirebaseLogger.defaultLogger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
    }

    /**
     * Schedules every item that the store's loadItems returns, in list order, and always returns
     * null.
     */
    override fun dispatchPending(): Any? {
        val viewModel = this.target as DeleteThemesLambda
        val iterator = (viewModel.store.loadItems() as List<ThemeItem>).iterator()
        
        while (iterator.hasNext()) {
            val item = iterator.next()
            viewModel.scheduler.schedule(item, 1)
        }
        return null
    }

    override fun accept(t: Any?) {
        val fragment = target as SignupFragment
        val ex = t as Throwable
        
        // The result is ignored if the fragment has no view or activity, so nothing touches a
        // detached fragment's UI.
        if (fragment.view == null || fragment.activity == null) return
        
        fragment.setLoading(false)
        
        fragment.context?.let { ctx ->
            ErrorFeedback.showError(ctx, ex, DialogType.TOAST, FeedbackParams(), 8)
        }
    }
}
