/*
 * Opens JalreLixActivity for the space id given as input, under "arg:family:space:id", and returns
 * only the result code, ignoring any result intent.
 */
package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.jalrelix.view.activity.JalreLixActivity

class JalreLixContract : ActivityResultContract<Int, Int>() {
    override fun createIntent(context: Context, input: Int): Intent =
        Intent(context, JalreLixActivity::class.java).apply {
            putExtra("arg:family:space:id", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
