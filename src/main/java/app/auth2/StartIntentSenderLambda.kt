/*
 * Wraps the pending intent's IntentSender from a BeginSignInResult in an IntentSenderRequest and
 * launches it through the fragment's intentSenderLauncher with no options.
 */
package app.auth2

import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import io.valribex.android.app.login.AuthenticationFragment

class StartIntentSenderLambda(val fragment: AuthenticationFragment) : Function1<BeginSignInResult, Unit> {
    override fun invoke(result: BeginSignInResult) {
        fragment.intentSenderLauncher.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).build(), null)
    }
}
