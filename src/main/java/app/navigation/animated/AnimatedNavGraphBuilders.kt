/*
 * Adds a route to a navigation graph as an AnimatedDestination bound to the provider's
 * AnimatedComposeNavigator, with its arguments and deep links attached before the destination
 * joins the graph.
 */
package app.navigation.animated

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NamedNavArgument

fun NavGraphBuilder.addComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit,
) {
    // getNavigator throws if no AnimatedComposeNavigator was registered with the provider first.
    val navigator = provider.getNavigator(AnimatedComposeNavigator::class.java)
    val destination = AnimatedComposeNavigator.AnimatedDestination(navigator, content).apply {
        this.route = route
        arguments.forEach { (argumentName, argument) ->
            addArgument(argumentName, argument)
        }
        deepLinks.forEach { deepLink ->
            addDeepLink(deepLink)
        }
    }
    addDestination(destination)
}
