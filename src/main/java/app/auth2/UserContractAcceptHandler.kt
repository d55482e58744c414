/*
 * Finishes login through the fragment when the returned UserContractModel says the user is logged
 * in, passing along the subscription flag; otherwise nothing happens.
 */
package app.auth2

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.login.AuthenticationFragment
import io.valribex.android.app.ui.fragments.onboarding.model.UserContractModel

class UserContractAcceptHandler(
    val fragment: AuthenticationFragment
) : ActivityResultCallback<UserContractModel> {
    override fun onActivityResult(result: UserContractModel) {
        with(fragment) {
            if (result.isLoggedIn) completeLogin(result.isUserSubscriptionActive)
        }
    }
}
