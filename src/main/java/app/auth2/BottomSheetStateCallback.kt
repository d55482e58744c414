/*
 * Gives the bottom sheet rounded top corners each time its behavior reports a state change. Each
 * call installs a rounded outline with clipping, then replaces the sheet's background with a new
 * MaterialShapeDrawable built from the rounded shape overlay style, copying fill, tint, elevation
 * and stroke from the current background. The fragment is held only to reach its context.
 */
package app.auth2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.core.view.ViewCompat
import io.valribex.android.R
import android.graphics.Outline
import android.view.ViewOutlineProvider

class BottomSheetStateCallback(
    val fragment: AuthBottomSheetDialogFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        bottomSheet.outlineProvider = RoundedOutlineProvider()
        bottomSheet.clipToOutline = true
        with(fragment) {
            // context!! throws if the fragment has no context at that moment, and the background
            // cast below throws unless the sheet's background is a MaterialShapeDrawable.
            ShapeAppearanceModel.builder(
                context!!,
                0,
                R.style.ShapeAppearanceOverlay_Valribex_BottomSheetDialog_Rounded
            ).build().let { shape ->
                (bottomSheet.background as MaterialShapeDrawable).let { current ->
                    // Copy the current background's appearance onto a drawable with the rounded shape
                    MaterialShapeDrawable(shape).run {
                        initializeElevationOverlay(context)
                        fillColor = current.fillColor
                        setTintList(current.tintList)
                        elevation = current.elevation
                        strokeWidth = current.strokeWidth
                        strokeColor = current.strokeColor
                        ViewCompat.setBackground(bottomSheet, this)
                    }
                }
            }
        }
    }

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float
    ) {
    }

    //& Rounded Outline
    class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The height is extended by 16 so the bottom corners fall outside the view and, once
            // clipped, only the top two show rounded; for example a 1080×800 sheet gets the rect
            // 0,0,1080,816 with a 16-pixel radius.
            outline?.setRoundRect(0, 0, view!!.width, (view.height + 16.0f).toInt(), 16.0f)
        }
    }
}
