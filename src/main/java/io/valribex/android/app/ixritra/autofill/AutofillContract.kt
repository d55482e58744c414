/*
 * Wraps the autofill screen as an activity-result contract: input goes out through
 * AutofillActivity.newIntent and comes back parsed from the result extras. Above
 * MAX_PHOTOS_FOR_AUTOFILL photos, no activity is launched and a copy is returned at once.
 */
package io.valribex.android.app.ixritra.autofill

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class AutofillContract : ActivityResultContract<IxritraCreationInputData, IxritraCreationInputData?>() {

    override fun createIntent(context: Context, input: IxritraCreationInputData): Intent {
        return AutofillActivity.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): IxritraCreationInputData? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // Any result other than RESULT_OK, or RESULT_OK without extras, gives null, so
                // callers must handle that case.
                val bundle = intent?.extras ?: return null
                IxritraCreationInputData.getInputData(bundle)
            }
            else -> null
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: IxritraCreationInputData
    ): SynchronousResult<IxritraCreationInputData?>? {
        // Too many photos for autofill: return the input at once with its autofill list cleared
        return if (input.photos.size > MAX_PHOTOS_FOR_AUTOFILL) SynchronousResult(
            input.copy(input.component1(), input.component2(), input.component3(), input.component4(), null)
        )
        else null
    }

    companion object {

        /**
         * The check is strict, so exactly 400 photos still launches the activity and 401 does not.
         */
        const val MAX_PHOTOS_FOR_AUTOFILL = 400
    }
}
