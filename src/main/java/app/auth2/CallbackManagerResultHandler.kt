/*
 * Takes an i_2.a_2 activity result and passes its a, b and c fields, in that order, to the
 * fragment's callbackManager.a.
 */
package app.auth2

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.login.AuthenticationFragment
import x7.i_2

class CallbackManagerResultHandler(
    val fragment: AuthenticationFragment
) : ActivityResultCallback<i_2.a_2> {
    override fun onActivityResult(result: i_2.a_2) {
        with(fragment) { callbackManager.a(result.a, result.b, result.c) }
    }
}
