/*
 * Renders a back-stack entry by calling its destination's content with the animation scope and the
 * entry; the cast throws ClassCastException for any other destination type.
 */
package app.navigation.animated

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class AnimatedDestinationContent(
    private val entry: NavBackStackEntry,
    private val scope: AnimatedVisibilityScope
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val destination = entry.destination as AnimatedComposeNavigator.AnimatedDestination
        destination.content.invoke(scope, entry)
    }
}
