/*
 * Serves three unrelated callbacks over one untyped delegate. Card-input validity toggles a save
 * button. A fragment result either starts cropping or forwards a customization image. A page
 * transform flips a side page in 3D. Each method casts delegate to a different type, so an
 * instance only works through the interface whose callback matches the delegate's actual class,
 * and any other use throws ClassCastException.
 */
package app.club

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import com.stripe.android.view.CardValidCallback
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.ui.views.product.ProductView
import app.stamp.ComponentDelegate

class ProductViewCallbacks(
    private val delegate: Any
) : CardValidCallback,
    FragmentResultListener,
    ViewPager2.PageTransformer {
    override fun onInputChanged(
        isValid: Boolean,
        invalidFields: Set<CardValidCallback.Fields>,
    ) {
        with(delegate as UpdatePaymentMethodFragment2) {
            binding.saveButton.isEnabled = isValid
        }
    }

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        with(delegate as ComponentDelegate) {
            // Code 1 starts cropping and code 2 forwards the URL. Any other value, including the 0
            // that getInt returns when the key is absent, does nothing.
            when (result.getInt("operation:result")) {
                1 -> {
                    launchCropper()
                }

                2 -> {
                    val data = result.getString("url:result")
                    // A missing URL is passed on as null rather than wrapped in a Customization.
                    notifyChanged(data?.let { Image.Customization(it) })
                }
            }
        }
    }

    override fun transformPage(
        page: View,
        position: Float,
    ) {
        fun View.applyRecursiveClipping() {
            var parent = this.parent

            fun ViewGroup.applyClipping() {
                clipChildren = false
                clipToPadding = false
            }
            // Climbs every ancestor up to the first non-ViewGroup parent, so the rotated page can
            // draw outside its parents' bounds.
            while (parent is ViewGroup) {
                parent.applyClipping()
                parent = parent.parent
            }
        }
        val front = (delegate as ProductView).run {
            if (position > 0f) pageBinding.leftPage else pageBinding.rightPage
        }
        front.applyRecursiveClipping()
        // For positive positions the left page hinges on its right edge, and otherwise the right
        // page hinges on its left edge, at mid-height.
        front.pivotX = if (position > 0f) front.right.toFloat() else 0f
        front.pivotY = (front.bottom - front.top) / 2f
        // Position 0.5 gives 90 degrees (edge-on); position -1 gives -180 (fully turned away).
        front.rotationY = 180 * position
    }
}
