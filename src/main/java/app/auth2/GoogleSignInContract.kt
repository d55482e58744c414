package app.auth2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import signin.SignInIntents

/**
 * The input is the server client id. The output is a Task of GoogleSignInAccount, or null when the
 * result code is not RESULT_OK.
 */
class GoogleSignInContract : ActivityResultContract<String, Any?>() {
    override fun createIntent(context: Context, input: String): Intent {
        val serverClientId = input
        val options = GoogleSignInOptions.l

        val scopes = hashSetOf<Scope>()
        val extensions = hashMapOf<Any, Any>()
        Preconditions.checkNotNull(options)

        // The scopes are copied into a new set, so the additions below leave options untouched.
        val set: MutableSet<Scope> = HashSet(options.b)
        val serverAuthCodeRequested = options.e
        val forceCodeForRefreshToken = options.f
        val defaultAccount = options.c
        val hostedDomain = options.h
        val map = GoogleSignInOptions.H(options.i)
        val logSessionId = options.j

        // The id must be non-empty and must match any id the options already hold. Otherwise
        // checkArgument throws IllegalArgumentException.
        Preconditions.checkNotEmpty(serverClientId)
        val existingServerClientId: String? = options.g
        Preconditions.checkArgument(
            existingServerClientId == null || existingServerClientId == serverClientId,
            "two different server client ids provided"
        )

        set.add(GoogleSignInOptions.o)

        set.add(GoogleSignInOptions.n)
        set.add(GoogleSignInOptions.m)
        if (set.contains(GoogleSignInOptions.q)) {
            val account: Scope = GoogleSignInOptions.p
            if (set.contains(account)) {
                set.remove(account)
            }
        }

        if (defaultAccount == null || !set.isEmpty()) {
            set.add(GoogleSignInOptions.o)
        }

        val clientOptions = GoogleSignInOptions(
            3,
            ArrayList(set),
            defaultAccount,
            true,
            serverAuthCodeRequested,
            forceCodeForRefreshToken,
            serverClientId,
            hostedDomain,
            map,
            logSessionId
        )

        val client = GoogleSignInClient(context, clientOptions)
        val api = client.d()
        // Zero is rejected before matching. Cases match api - 1, so 3 gives the APPAUTH intent, 4
        // the plain one, and any other value the NO_IMPL action.
        if (api == 0) {
            throw NullPointerException()
        }

        // The sign-in intent depends on which sign-in implementation is available
        return when (api - 1) {
            2 -> {
                SignInIntents.logger.a(
                    "getFallbackSignInIntent()",
                    *arrayOfNulls<Any>(0)
                )
                val context: Context = client.a
                val options1: GoogleSignInOptions =
                    client.d as GoogleSignInOptions
                val intent = SignInIntents.createSignInIntent(context, options1)
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN")
                intent
            }
            3 -> {
                SignInIntents.createSignInIntent(
                    client.a,
                    client.d as GoogleSignInOptions
                )
            }
            else -> {
                val options1: GoogleSignInOptions =
                    client.d as GoogleSignInOptions
                SignInIntents.logger.a(
                    "getNoImplementationSignInIntent()",
                    *arrayOfNulls<Any>(0)
                )
                val intent = SignInIntents.createSignInIntent(client.a, options1)
                intent.setAction("com.google.android.gms.auth.NO_IMPL")
                intent
            }
        }
    }

    /**
     * Any non-OK result code, including a cancel, returns null. Callers must handle null as well
     * as a Task.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        var result: Task<GoogleSignInAccount>? = null
        if (resultCode == Activity.RESULT_OK) {
            val account: GoogleSignInResult
            account = if (intent == null) {
                GoogleSignInResult(null, Status.h)
            } else {
                val status = intent.getParcelableExtra<Status>("googleSignInStatus")
                val googleSignInAccount =
                    intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                // An account extra takes precedence over any status extra.
                if (googleSignInAccount != null) {
                    GoogleSignInResult(googleSignInAccount, Status.f)
                } else {
                    GoogleSignInResult(null, status ?: Status.h)
                }
            }

            val status = account.a
            // Success needs both a passing status and an account. Anything else becomes a failed
            // Task whose ApiException googleTokenCoroutine rethrows.
            if (status.w()) {
                val account2: GoogleSignInAccount? = account.b
                if (account2 != null) {
                    return Tasks.forResult(account2)
                }
            }
            result = Tasks.forException(ApiExceptionUtil.fromStatus(status))
        }

        return result
    }
}
