/*
 * Acts as both an Action and a dialog negative-click listener, and reads its two untyped fields
 * differently in each role: run() sets AskResendCardActivity to the COMPLETE step, refreshes it,
 * then dismisses the progress dialog, while a negative click passes both fields, recast, to
 * another handler.
 */
package com.paypal.pyplcheckout.ui.feature.home.customviews

import android.app.ProgressDialog

import com.paypal.pyplcheckout.instrumentation.constants.PEnums
import com.paypal.pyplcheckout.ui.utils.DialogMaker

import io.valribex.android.app.ui.activities.resend.AskResendCardActivity

import callbacks.Action

class ResendCardRunnable(val activity: Any, val dialog: Any?) : Action,
    DialogMaker.NegativeClickListener {
    override fun run() {
        (activity as AskResendCardActivity).apply {
            step = AskResendCardActivity.ResendStep.COMPLETE
            updateForStep()
        }
        (dialog as ProgressDialog).dismiss()
    }
    override fun onNegativeClick(maker: DialogMaker) {
        PayPalSnappingRecyclerView.r(activity as PEnums.TransitionName, dialog as String, maker)
    }
}
