/*
 * Decides whether the app must be updated by asking the server for the latest version and storing
 * the latest mandatory version in preferences. It opens ForceUpdateActivity when the stored
 * version is newer than the built-in 12.2.0. When offline, on an unsuccessful response or on an
 * error, it falls back to whatever version was stored earlier, so a previous mandatory result
 * still forces the update. The observer of the latest request is kept in disposable and disposed
 * once the check finishes.
 */
package update

import android.content.Context
import android.content.Intent
import android.util.Log
import app.api.ApiClient
import app.geometry.NetworkUtils
import app.geometry.PreferenceStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import io.valribex.android.app.data.model.AppVersionResponse
import io.valribex.android.app.ui.activities.update.ForceUpdateActivity

object ForceUpdateChecker {
    /**
     * Assigned only after subscribe returns, and disposed by forceUpdateIfOutdated or when a
     * successful response has no body.
     */
    var disposable: ConsumerSingleObserver<*>? = null

    @JvmStatic
    fun checkForceUpdate(context: Context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            forceUpdateIfOutdated(context)
        } else {

            val request = ApiClient.getInstance(context).getMyAppVersion_1("android", "12.2.0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver<Response<AppVersionResponse>>({ response ->
                        if (response.isSuccessful) {
                            val appVersion = response.body() as AppVersionResponse?
                            appVersion?.let { version ->
                                val latestVersion = version.latestVersion
                                val defaultLatestVersion = "0.0.0"

                                // A non-mandatory release stores 0.0.0, which compares lower than
                                // 12.2.0, so it also clears an earlier forced update.
                                if (version.isMandatory) {
                                    PreferenceStore.putStringPref(
                                        PreferenceStore.appContext,
                                        "UserDefaults:latestMandatoryAppVersion", latestVersion)
                                } else {
                                    PreferenceStore.putStringPref(
                                        PreferenceStore.appContext,
                                        "UserDefaults:latestMandatoryAppVersion", defaultLatestVersion)
                                }

                                forceUpdateIfOutdated(context)
                            } ?: run {
                                if (disposable != null && !disposable!!.isDisposed
                                ) DisposableHelper.dispose(disposable)
                            }
                        } else {
                            forceUpdateIfOutdated(context)
                        }
                    }, { error: Throwable? ->
                        forceUpdateIfOutdated(context)
                    })
            request.subscribe(observer)
            disposable = observer
        }
    }

    fun forceUpdateIfOutdated(context: Context) {
        val latestVersion = PreferenceStore.getStringPref(
            PreferenceStore.appContext,
            "UserDefaults:latestMandatoryAppVersion", "12.2.0")
        // The default equals the built-in version, so with nothing stored the comparison returns 0
        // and no update screen opens.
        val result = appVersionCompare(latestVersion, "12.2.0") > 0


        if (result) {
            val intent = Intent(context, ForceUpdateActivity::class.java)
            // NEW_TASK lets a non-Activity context start the screen, and together with CLEAR_TASK
            // it empties the existing task, so the user cannot go back past it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
        if (disposable != null && !disposable!!.isDisposed) DisposableHelper.dispose(disposable)
    }


    /**
     * Compares dotted numeric versions part by part and treats missing parts as 0. For example,
     * 12.10 against 12.2.0 gives 1 because 10 > 2, and 12.2 against 12.2.0 gives 0. A non-numeric
     * part makes toInt throw; the error is logged and 0 is returned, so no update is forced.
     */
    private fun appVersionCompare(str1: String, str2: String): Int {
        var result = 0
        try {
            val vals1 = str1.split("\\.".toRegex()).toTypedArray()
            val vals2 = str2.split("\\.".toRegex()).toTypedArray()
            val parts1: MutableList<Int> = ArrayList()
            val parts2: MutableList<Int> = ArrayList()
            for (str in vals1) {
                parts1.add(str.toInt())
            }
            for (str in vals2) {
                parts2.add(str.toInt())
            }
            val versionSize1 = parts1.size
            val versionSize2 = parts2.size
            for (i in 0 until maxOf(versionSize1, versionSize2)) {
                val v1 = if (i < versionSize1) parts1[i] else 0
                val v2 = if (i < versionSize2) parts2[i] else 0
                if (v1 > v2) {
                    result = 1
                    break
                }
                if (v1 < v2) {
                    result = -1
                    break
                }
            }
        } catch (e: Exception) {
            Log.e("AppVersionUtils", e.toString())
        }
        return result
    }
}
