package app.ui.systembars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.compositeOver

object ScrimColors {
    // Black scrim at 30% alpha
    val scrimColor = Color(0f, 0f, 0f, 0.3f, ColorSpaces.Srgb)
    /**
     * A function value, so it can be passed directly as transformColorForLightContent.
     */
    val contrastScrimTransform: (Color) -> Color = ScrimTransform
}

// Composites the scrim over the given color.
internal object ScrimTransform : Function1<Color, Color> {
    override fun invoke(c: Color): Color {
        // Example: over opaque white, 0 × 0.3 + 1 × 0.7 gives about (0.7, 0.7, 0.7).
        return ScrimColors.scrimColor.compositeOver(c)
    }
}
