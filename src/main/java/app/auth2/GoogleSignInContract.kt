package app.auth2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

/**
 * The input is the server client id. The output is a Task of GoogleSignInAccount, or null when the
 * result code is not RESULT_OK.
 */
class GoogleSignInContract : ActivityResultContract<String, Task<GoogleSignInAccount>?>() {
    override fun createIntent(context: Context, input: String): Intent {
        // The default sign-in with the e-mail, and an ID token for this server. The id must be
        // non-empty, or the builder throws IllegalArgumentException.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(input)
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(context, options).signInIntent
    }

    /**
     * Any non-OK result code, including a cancel, returns null. Callers must handle null as well
     * as a Task.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Task<GoogleSignInAccount>? {
        if (resultCode != Activity.RESULT_OK) return null
        // Success needs both a passing status and an account. Anything else becomes a failed Task
        // whose ApiException googleTokenCoroutine rethrows.
        return GoogleSignIn.getSignedInAccountFromIntent(intent)
    }
}
