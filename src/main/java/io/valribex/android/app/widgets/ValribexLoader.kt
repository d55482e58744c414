/*
 * A Lottie view that starts playing the loader animation as soon as it is constructed, with its
 * images read from the loader_images assets folder.
 */
package io.valribex.android.app.widgets

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import io.valribex.android.R

class ValribexLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    init {
        setAnimation(R.raw.loader)
        imageAssetsFolder = "loader_images"
        // -1 is Lottie's infinite repeat count, so the animation loops until it is stopped.
        repeatCount = -1
        playAnimation()
    }
}
