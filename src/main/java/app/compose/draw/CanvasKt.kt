/*
 * Emits an EmptyBox whose modifier is a_2.a(modifier, onDraw). It first works out from the
 * composer which of the two inputs changed, and skips the body when neither did. It then registers
 * a restart block that calls drawCanvas again with the same arguments.
 */
package app.compose.draw

import androidx.compose.ui.draw.a_2
import drawing.DrawScope
import layout.EmptyBox
import modifier.Modifier
import runtime.ChangedFlags
import runtime.Composer

fun drawCanvas(
    modifier: Modifier,
    onDraw: (DrawScope) -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-932836462)
    // Recomputes the change flags so the call can be skipped when nothing changed
    var dirty = changed
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onDraw)) 32 else 16)
    }
    // Example: with changed 0 and both inputs unchanged, dirty becomes 2 or 16 = 18, and 18 and
    // 0x5b is 18, so the body is skipped when the composer is skipping.
    if ((dirty and 0x5b) == 18 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        EmptyBox.show(a_2.a(modifier, onDraw), restartComposer, 0)
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            drawCanvas(modifier, onDraw, nextComposer, ChangedFlags.update(changed or 1))
        }
    }
}
