/*
 * Serves as a disposable effect body. Only when shouldLaunch is false does it pass the scope and
 * an InteractionStateCollector over controller and effectState to g_2.b. Whatever the flag, it
 * returns a new LaunchEffectDispose.
 */
package app.compose.draw

import interaction.Interaction
import interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.g_2
import runtime.DisposableEffectScope
import runtime.MutableState

class DisposableLaunchEffect(
    val shouldLaunch: Boolean,
    val scope: CoroutineScope,
    val effectState: MutableState<Interaction?>,
    val controller: MutableInteractionSource
) : (DisposableEffectScope) -> LaunchEffectDispose {
    override fun invoke(disposableEffectScope: DisposableEffectScope): LaunchEffectDispose {
        if (!shouldLaunch) {
            g_2.b(
                scope,
                null,
                null,
                InteractionStateCollector(controller, effectState, null),
                3
            )
        }
        return LaunchEffectDispose()
    }
}
