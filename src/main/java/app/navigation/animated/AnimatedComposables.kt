package app.navigation.animated

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds one shared lambda, so every default destination reuses the same instance.
 */
internal object AnimatedComposables {
    // Empty content for destinations created by the navigator itself
    val defaultContent: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { }
}
