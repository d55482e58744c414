/*
 * Serves as an effect body. When visible reads true, it stores a handle acquired from source in
 * result, or null when source is null. It then returns a ResultStateDispose over result.
 */
package app.compose.draw

import handles.HandleSource
import runtime.DisposableEffectScope
import runtime.MutableState

class ResultStateEffect(
    val source: HandleSource?,
    val visible: MutableState<Boolean>,
    val result: MutableState<HandleSource.Handle?>
) : (DisposableEffectScope) -> ResultStateDispose {
    override fun invoke(disposableEffectScope: DisposableEffectScope): ResultStateDispose {
        if (BooleanStates.get(visible)) {
            result.value = source?.acquire()
        }
        return ResultStateDispose(result)
    }
}
