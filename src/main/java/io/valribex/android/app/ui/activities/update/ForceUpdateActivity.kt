/*
 * Shows a forced-update screen whose only interactive control is a button handled by
 * UpdateClickListener. The lazy binding inflates the layout and checks eight child views in a
 * fixed order, recording each ID before its lookup. The first absent view aborts inflation with
 * its resource name. Of all the views checked, only the root and the button are kept in the
 * binding.
 */
package io.valribex.android.app.ui.activities.update

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.valribex.android.app.ui.activities.common.BaseActivity
import binding.ConstraintButtonBinding
import com.airbnb.lottie.LottieAnimationView
import app.checkout.ViewInflater
import io.valribex.android.R
import listeners.UpdateClickListener
import views.ViewLookup

class ForceUpdateActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    // Inflates the layout and checks that every required child view is present
    private val binding: ConstraintButtonBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = ViewInflater.inflate(this, "layoutInflater", R.layout.view_force_update, null, false)
        // missingId tracks the view being checked, so the exception always names the first missing
        // one, such as backgroundCloud when the animation view exists but the cloud image does
        // not.
        var missingId = R.id.animation_view
        if (ViewLookup.findChildViewById(R.id.animation_view, view) as LottieAnimationView? != null) {
            missingId = R.id.backgroundCloud
            if (ViewLookup.findChildViewById(R.id.backgroundCloud, view) as ImageView? != null) {
                missingId = R.id.backgroundGalaxy
                if (ViewLookup.findChildViewById(R.id.backgroundGalaxy, view) as ImageView? != null) {
                    missingId = R.id.buttonForceUpdate
                    val button = ViewLookup.findChildViewById(R.id.buttonForceUpdate, view) as Button?
                    if (button != null) {
                        missingId = R.id.subtitle1ForceUpdate
                        if (ViewLookup.findChildViewById(R.id.subtitle1ForceUpdate, view) as TextView? != null) {
                            missingId = R.id.subtitle2ForceUpdate
                            if (ViewLookup.findChildViewById(R.id.subtitle2ForceUpdate, view) as TextView? != null) {
                                missingId = R.id.subtitle3ForceUpdate
                                if (ViewLookup.findChildViewById(R.id.subtitle3ForceUpdate, view) as TextView? != null) {
                                    missingId = R.id.titleForceUpdate
                                    if (ViewLookup.findChildViewById(R.id.titleForceUpdate, view) as TextView? != null) {
                                        // The root must be a ConstraintLayout or this cast throws
                                        // ClassCastException rather than the missing-view error.
                                        return@lazy ConstraintButtonBinding(view as ConstraintLayout, button)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding inflates and validates the layout here, so a missing view throws before
        // any listener is attached.
        setContentView(binding.root)
        // The click is delegated entirely to UpdateClickListener, built with 1 and this activity.
        binding.button.setOnClickListener(UpdateClickListener(1, this))
    }
}
