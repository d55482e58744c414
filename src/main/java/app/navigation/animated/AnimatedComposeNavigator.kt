/*
 * Navigator for animatedComposable destinations. navigate pushes each entry onto the navigator
 * state in order, popBackStack pops with a transition, and loading records the last direction for
 * Compose observers. Each destination carries a composable content lambda, which
 * AnimatedDestinationContent renders.
 */
package app.navigation.animated

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("animatedComposable")
internal class AnimatedComposeNavigator : Navigator<AnimatedComposeNavigator.AnimatedDestination>() {

    // True after a pop, false after navigating forward
    val loading = mutableStateOf(false)

    /**
     * Destinations made here have empty content; routes with real content are built by
     * addComposable.
     */
    override fun createDestination() = AnimatedDestination(this, AnimatedComposables.defaultContent)


    @SuppressLint("NewApi")
    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        entries.forEach { entry ->
            state.push(entry)
        }
        loading.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        // popWithTransition keeps the popped entries in transition until their exit animation is
        // marked complete.
        state.popWithTransition(popUpTo, savedState)
        loading.value = true
    }

    internal class AnimatedDestination(
        navigator: AnimatedComposeNavigator,
        val content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit,
    ) :
        NavDestination(navigator)
}
