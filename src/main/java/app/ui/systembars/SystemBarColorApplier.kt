package app.ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import i3.j4_2

class SystemBarColorApplier(
    view: View,
    private val window: Window?,
) : SystemBarStyler {
    /**
     * With no window there is no controller, and every setter then changes nothing.
     */
    private val controller: j4_2? = when {
        window != null -> j4_2(view, window)
        else -> null
    }

    override fun setNavigationBarColor(
        availableColor: Color,
        useDarkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // The icon appearance is requested before the color so the check below can see whether it
        // took effect.
        controller?.a?.d(useDarkIcons)
        if (
            Build.VERSION.SDK_INT >= 29 &&
            window != null
        ) {
            // isNavigationBarContrastEnforced exists only from API 29.
            window.isNavigationBarContrastEnforced = navigationBarContrastEnforced
        }
        window?.navigationBarColor = when {
            // A missing controller counts as not applied, so the color is transformed.
            useDarkIcons && controller?.a?.b() != true -> {
                // If we're set to use dark icons, but our windowInsetsController call didn't
                // succeed, we instead transform the color to maintain contrast
                transformColorForLightContent(availableColor)
            }
            else -> availableColor
        }.toArgb()
    }

    override fun setStatusBarColor(
        availableColor: Color,
        useDarkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // Same ordering as the navigation bar: request icons first, then pick the color.
        controller?.a?.e(useDarkIcons)
        window?.statusBarColor = when {
            useDarkIcons && controller?.a?.c() != true -> {
                // If we're set to use dark icons, but our windowInsetsController call didn't
                // succeed, we instead transform the color to maintain contrast
                transformColorForLightContent(availableColor)
            }
            else -> availableColor
        }.toArgb()
    }
}
