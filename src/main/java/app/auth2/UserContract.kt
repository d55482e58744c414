package app.auth2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.ui.fragments.onboarding.model.UserContractModel
import io.valribex.android.app.user.data.NetworkLoggedInUser

/**
 * Starts an e-mail log-in or sign-up screen (the input is its intent) for the login-gate sheet;
 * the result tells whether someone logged in there and whether their subscription is active.
 */
class UserContract : ActivityResultContract<Intent, UserContractModel>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): UserContractModel = UserContractModel(
        resultCode == Activity.RESULT_OK,
        intent?.getBooleanExtra(EXTRA_SUBSCRIPTION_ACTIVE, false) == true
    )

    companion object {
        private const val EXTRA_SUBSCRIPTION_ACTIVE = "extra:subscriptionActive"

        /**
         * When the screen was started for a result, hands the logged-in user back and closes it;
         * false when nobody waits for the result.
         */
        @JvmStatic
        fun handBack(activity: Activity, user: NetworkLoggedInUser): Boolean {
            if (activity.callingActivity == null) return false
            activity.setResult(Activity.RESULT_OK,
                Intent().putExtra(EXTRA_SUBSCRIPTION_ACTIVE, user.subscription.isActive()))
            activity.finish()
            return true
        }
    }
}
