/*
 * Dispatches a click on the integer type, which also fixes what context must be cast to: 0
 * forwards to the crypto conversion view, 1 finishes or snapshots a drawing screen, and any other
 * value dismisses a bottom sheet dialog.
 */
package com.paypal.pyplcheckout.ui.feature.home.customviews

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.valribex.android.app.creation.signature.DrawingActivity

import app.signature.ui.DrawingSnapshotCallback

class DrawingClickListener(val context: KeyEvent.Callback?, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> PayPalCryptoCurrencyConversionView.a(context as PayPalCryptoCurrencyConversionView, v)
            1 -> {
                val activity = context as DrawingActivity
                // With nothing drawn, the activity returns its existing imageUri as the RESULT_OK
                // data; otherwise the snapshot callback gets the free-draw view's current width
                // and height, and the returned task starts with no arguments.
                if (!activity.hasDrawing) {
                    val newIntent = Intent()
                    newIntent.data = activity.imageUri
                    activity.setResult(Activity.RESULT_OK, newIntent)
                    activity.finish()
                } else {
                    activity.binding.freeDrawView.b_2(
                        DrawingSnapshotCallback(activity),
                        activity.binding.freeDrawView.width,
                        activity.binding.freeDrawView.height
                    ).execute(*arrayOfNulls(0))
                }
            }

            else -> {
                val fragment = context as BottomSheetDialog
                fragment.dismiss()
            }
        }
    }
}
