/*
 * Manages the signed-in user. It reads the user from Realm by the id held in UserDefaults,
 * refreshes it from the profile API, saves profile edits and clears local data on sign-out. Both
 * API paths convert the API user with stored and save it through updateUser, which also persists
 * the token and user ids and tags analytics and crash reports. All members live in the companion,
 * so the subscription handle is shared across every call.
 */
package io.valribex.android.app.managers.services

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.data.model.ProfileData
import io.valribex.android.app.data.model.ProfileRequest
import io.valribex.android.app.data.model.User
import io.valribex.android.app.data.model.UserResponse
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.services.ApiUtils
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.utils.UserDefaults
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Response

class UserManager {

    companion object {

        /**
         * Holds the latest fetchUserAndUpdate subscription, and each call replaces the previous
         * handle.
         */
        private var disposable: Disposable? = null

        @Deprecated(
            message = "using getUser() without a Realm instance creates a new one that is closed instantaneously"
        )
        fun getUser(): User? {
            return getUser(null)
        }

        @JvmStatic
        fun getUser(realm: Realm?): User? {
            // An open Realm returns a live object after refresh picks up writes made elsewhere,
            // while a null or closed one falls through to a temporary instance.
            return if (realm?.isClosed == false) {
                realm.refresh()
                realm
                    .where(User::class.java)
                    .equalTo("id", UserDefaults.getUserId())
                    .findFirst()
            } else {
                // copyFromRealm detaches the result so it stays readable after use closes this
                // instance, and the result is null when no user matches.
                Realm.getDefaultInstance().use { r ->
                    r
                        .where(User::class.java)
                        .equalTo("id", UserDefaults.getUserId())
                        .findFirst()
                        ?.let { r.copyFromRealm(it) }
                }
            }
        }

        /**
         * With no stored user, credits read as 0 and the string getters below return null.
         */
        fun getUserCredits(): Int {
            return getUser()?.credits ?: 0
        }

        fun getUserContactEmail(): String? {
            return getUser()?.contactEmail
        }

        fun getUserReferralCode(): String? {
            return getUser()?.referralCode
        }

        fun getUserCurrencyCode(): String? {
            return getUser()?.currency
        }

        fun deleteUser(context: Context) {
            Realm.getDefaultInstance().use {
                it.executeTransaction { r ->
                    r.delete(User::class.java)
                }
            }
            // The database cleanup runs in a coroutine, so it may still be running when deleteUser
            // returns, and only the Realm delete is done by then.
            GlobalScope.launch {
                val database = ValribexDatabase.getInstance(context)
                database.contactDao().deleteAll()
                database.groupRepository().deleteAllGroups()
                database.orderDao().clearOrders()
            }
        }

        /**
         * Arguments left null go into ProfileData as null, and the user is emitted only after
         * updateUser has stored it.
         */
        fun updateProfile(
            firstName: String? = null,
            lastName: String? = null,
            email: String? = null,
            password: String? = null,
            currency: String? = null
        ): Single<User> =
            ValribexApiService.create().updateProfile(
                ProfileRequest(
                    ProfileData(
                        firstName,
                        lastName,
                        email,
                        password,
                        currency
                    )
                )
            )
                .flatMap {
                    // handleResponse turns the raw response into an Observable, and
                    // Single.fromObservable errors unless that Observable emits exactly one item.
                    Single.fromObservable(ApiUtils.handleResponse(it))
                }.map { stored(it.user) }
                .doOnSuccess(::updateUser)

        fun signOut(context: Context): Completable {
            // onErrorComplete turns a failed server sign-out into completion, so the local logout
            // and data deletion happen either way.
            return ValribexApiService.create()
                .signOutUser()
                .onErrorComplete()
                .doOnComplete {
                    UserDefaults.logOut(context)
                    deleteUser(context)
                }
        }

        /**
         * The profile is fetched on the IO scheduler and reported on the main thread. The listener
         * gets null and null on success, the response on an unsuccessful status, and the Throwable
         * on failure.
         */
        fun fetchUserAndUpdate(listener: DataServiceListeners? = null) {
            ValribexApiService.create()
                .getProfileDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    successProfile(it, listener)
                }) {
                    failure(it, listener)
                }
                .let {
                    disposable = it
                }
        }

        private fun failure(error: Throwable, listener: DataServiceListeners?) {
            listener?.dataServiceDidFinish<Any>(error, null)
        }

        @JvmStatic
        fun updateUser(user: User) {
            Realm.getDefaultInstance().use {
                it.executeTransaction { r ->
                    r.copyToRealmOrUpdate(user)
                }
                Analytics.identify(user)
                // A blank token is skipped, so the token id stored earlier is kept.
                if (user.xTokenUser.isNotBlank()) {
                    UserDefaults.updateTokenID(user.xTokenUser)
                }
                // getUser looks users up by this id, so it must be saved before later reads.
                UserDefaults.updateUserID(user.id)
                FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
            }
        }

        /** The stored (Realm) form of a user the API sent. */
        private fun stored(user: io.valribex.android.app.user.data.User) = User(id = user.id,
            firstName = user.firstName, lastName = user.lastName, email = user.email,
            contactEmail = user.contactEmail, credits = user.credits, referralCode = user.referralCode,
            currency = user.currency)

        private fun successProfile(
            userResponse: Response<UserResponse>,
            listener: DataServiceListeners?
        ) {
            if (userResponse.isSuccessful) {
                // A successful status with an empty body saves nothing, and the listener is never
                // called.
                userResponse.body()?.let {
                    updateUser(stored(it.user))
                    listener?.dataServiceDidFinish<Any>(null, null)
                }
            } else {
                listener?.dataServiceDidFinish(null, userResponse)
            }
        }

    }

}
