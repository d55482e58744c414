/*
 * Decides whether the app must force an update. When online, checkLatestVersion asks the API for
 * the latest version and records it in UserDefaults as the mandatory version, or "0.0.0" when the
 * update is optional. isMandatoryUpdateExist then compares the stored value with the running
 * version and opens ForceUpdateActivity if compareVersions ranks the stored one higher. When
 * offline, or when the request fails, the check uses the value saved earlier. The request's
 * Disposable is shared state and is released once a check finishes.
 */
package io.valribex.android.app.managers.services

import android.content.Context

import io.valribex.android.app.data.model.AppVersionResponse
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.ui.activities.update.ForceUpdateActivity
import io.valribex.android.app.utils.AppVersionUtils
import io.valribex.android.app.utils.NetworkUtils
import io.valribex.android.app.utils.UserDefaults
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

object AppVersionManager {

    private var disposable: Disposable? = null

    @JvmStatic
    fun checkLatestVersion(context: Context) {

        // Without a connection the check still runs, using the mandatory version saved by an
        // earlier successful response.
        if (!NetworkUtils.hasInternet(context)) {
            isMandatoryUpdateExist(context)
            return
        }

        // The request runs on the IO scheduler and its results arrive on the main thread, where
        // startActivity is called.
        ValribexApiService.create()
            .checkAppVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                successAppVersion(context, it)
            }) {
                failure(context, it)
            }
            .let {
                disposable = it
            }
    }

    /**
     * The error is not reported to anyone, and the previously stored version decides the outcome.
     */
    private fun failure(context: Context, error: Throwable) {
        isMandatoryUpdateExist(context)
    }

    private fun successAppVersion(context: Context, appVersionResponse: Response<AppVersionResponse>) {
        if (appVersionResponse.isSuccessful) {
            val response = appVersionResponse.body()
            if (response != null) {
                val latestMandatoryVersion = response.latestVersion
                if (response.isMandatory) {
                    UserDefaults.updateLatestMandatoryAppVersion(latestMandatoryVersion)
                } else {
                    // No mandatory update pending
                    UserDefaults.updateLatestMandatoryAppVersion("0.0.0")
                }
                isMandatoryUpdateExist(context)
            } else {
                // An empty body ends the subscription without running the check or changing the
                // stored version.
                if (disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
            }
        } else {
            isMandatoryUpdateExist(context)
        }
    }

    private fun isMandatoryUpdateExist(context: Context) {
        val currentVersionString = "8.4.2"
        val latestMandatoryVersionString = UserDefaults.getLatestMandatoryAppVersion()

        // Only a positive compareVersions result for the stored version against the fixed current
        // version starts ForceUpdateActivity.
        if (AppVersionUtils.compareVersions(latestMandatoryVersionString, currentVersionString) > 0) {
            context.startActivity(ForceUpdateActivity.newIntent(context))
        }

        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

}
