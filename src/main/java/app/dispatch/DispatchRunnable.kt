/*
 * Runs one of three deferred jobs chosen by kind, casting target to the type that job needs. Kind
 * 0 delivers a ResultTask's stored result, kind 1 merges a Bundle into UserDataStore and caches
 * both of its maps under CrashShield's guard, and any other kind hides the autofill view of an
 * IxritraPagesFragment.
 */
package app.dispatch

import android.os.Bundle
import android.util.Log
import android.view.View
import app.analytics.UserDataStore
import app.crash.shield.CrashShield
import app.log.Logger
import app.ixritra.ui2.IxritraPagesFragment
import app.reporting.ReportingState
import app.task.FailureListener
import app.task.ResultTask
import java.util.ArrayList

class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (val case = kind) {
            0 -> {
                val task = target as ResultTask
                // With no stored result there is nothing to deliver, so the run ends without
                // notifying anyone.
                val result = task.result ?: return

                val value = result.value
                // A non-null value counts as success; only a null value leads to the failure
                // listeners.
                if (value != null) {
                    task.notifySuccess(value)
                } else {
                    val throwable = result.throwable
                    synchronized(task) {
                        // The listeners are copied while the task's lock is held, so the loop
                        // walks a snapshot; with no listeners, the error is only logged as a
                        // warning.
                        val listeners: List<FailureListener> = ArrayList(task.failureListeners)
                        if (listeners.isEmpty()) {
                            Logger.warning("Lottie encountered an error but no failure listener was added:", throwable)
                        } else {
                            for (failureListener: FailureListener in listeners) {
                                failureListener.onFailure(throwable)
                            }
                        }
                    }
                }
            }
            1 -> {
                val bundle = target as Bundle
                // The job is skipped once CrashShield marks UserDataStore as crashing, and any
                // throwable raised inside is handed to CrashShield instead of propagating.
                if (!CrashShield.isObjectCrashing(UserDataStore::class.java)) {
                    try {
                        if (!UserDataStore.initialized.get()) {
                            Log.w(UserDataStore.TAG, "initStore should have been called before calling setUserData")
                            UserDataStore.initStore()
                        }
                        UserDataStore.updateUserData(bundle)
                        // Both maps are turned into JSON strings and cached under separate keys
                        // after the bundle is merged, so the cache holds the updated data.
                        UserDataStore.writeDataIntoCache(
                            "com.facebook.appevents.UserDataStore.userData",
                            ReportingState.mapToJsonStr(UserDataStore.userData)
                        )
                        UserDataStore.writeDataIntoCache(
                            "com.facebook.appevents.UserDataStore.internalUserData",
                            ReportingState.mapToJsonStr(UserDataStore.internalUserData)
                        )
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(UserDataStore::class.java, e)
                    }
                }
            }
            else -> {
                val autofill = target as IxritraPagesFragment
                // GONE also removes the autofill view from layout, so it takes up no space.
                autofill.binding.autofill.visibility = View.GONE
            }
        }
    }
}
