package giftplans

import android.content.DialogInterface

/**
 * The gift card screen's discount dialog: the discount applies to the next purchase, so closing
 * the dialog has nothing left to do.
 */
class CouponDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {}
}
