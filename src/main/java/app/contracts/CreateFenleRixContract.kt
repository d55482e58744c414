package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.jalrelix.view.activity.CreateFenleRixActivity

class CreateFenleRixContract : ActivityResultContract<Void?, CreateFenleRixContract.CreateFenleRixData>() {

    override fun createIntent(context: Context, input: Void?): Intent =
        Intent(context, CreateFenleRixActivity::class.java)

    /**
     * The result code passes through as is; a missing intent and a missing id extra both give
     * fenleRixId -1.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CreateFenleRixData =
        CreateFenleRixData(resultCode, intent?.getIntExtra("extra:family:space:id", -1) ?: -1)

    data class CreateFenleRixData(val resultCode: Int, val fenleRixId: Int)
}
