/*
 * Starts the screen from AddressableActivity.Launcher with no input and reads back the id of an
 * added contact as the result.
 */
package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.ui.activities.contacts.AddressableActivity

class AddContactContract : ActivityResultContract<Void?, Int>() {

    override fun createIntent(context: Context, input: Void?): Intent =
        AddressableActivity.Launcher.newIntent(context)

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The result code is ignored, and a missing intent or a missing "extra:addedContact" extra
        // both give -1.
        val resultIntent = intent ?: return -1
        return resultIntent.getIntExtra("extra:addedContact", -1)
    }
}
