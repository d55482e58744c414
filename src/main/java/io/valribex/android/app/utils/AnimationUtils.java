/*
 * Two view animations that run for 300 or 500 ms when enabled and finish at once when not.
 */
package io.valribex.android.app.utils;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {

    public static void slideInToTop(View v, boolean enabled) {
        // Visibility is set first so the view can be seen while it returns to translationY 0 and
        // alpha 1; the animator starts on its own without start().
        v.setVisibility(View.VISIBLE);
        v.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(enabled ? 300 : 0)
                .setInterpolator(new DecelerateInterpolator());
    }

    public static void fadeOutToBottom(View v, boolean enabled) {
        v.animate()
                .translationYBy(v.getHeight())
                .alpha(0f)
                .setDuration(enabled ? 500 : 0)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
