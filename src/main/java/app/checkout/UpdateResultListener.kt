package app.checkout

import android.os.Bundle

class UpdateResultListener(
    val activity: androidx.fragment.app.s_2,
    val viewModel: CheckoutViewModel,
    val giftId: Int,
    val recipients: List<Any>,
) : androidx.fragment.app.k0_2 {
    override fun d(result: Bundle, requestKey: String) {
        // The order is finalized only when "key:update:result" is true; a missing key reads as
        // false and nothing runs.
        if (result.getBoolean(
                "key:update:result", false
            )
        ) {
            kotlinx.coroutines.g_2.b(
                androidx.lifecycle.d0_2.a(activity),
                null, null,
                FinalizeOrderAction(
                    viewModel, giftId,
                    recipients, activity, null
                ),
                3
            )
        }
    }
}
