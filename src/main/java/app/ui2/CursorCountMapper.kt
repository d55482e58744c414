package app.ui2

import android.database.Cursor
import androidx.compose.ui.platform.j5_2
import k0.i_2
import k0.l3_2
import k0.s2_2
import kotlin.jvm.internal.Intrinsics
import p1.`g_2$a_2$e`
import app.ui2.c0_2

class CursorCountMapper : c0_2.a_2 {
    /**
     * True when the cursor has at least one row; an empty cursor gives false.
     */
    override fun apply(c: Any?): Any? {
        val cursor = c as Cursor
        return cursor.count > 0
    }

    companion object {
        /**
         * Sets a value on the current node, ends the node, checks [checkedValue]
         * and wraps [updaterComposer] in an updater.
         */
        @JvmStatic
        fun updateNode(
            composer: i_2,
            value: j5_2,
            setter: `g_2$a_2$e`,
            checkedValue: i_2?,
            paramName: String,
            updaterComposer: i_2
        ): s2_2<Any?> {
            l3_2.a(composer, value, setter)
            composer.h()
            // Throws NullPointerException naming paramName when checkedValue is null, after the
            // node has already been set and ended.
            Intrinsics.checkNotNullParameter(checkedValue, paramName)
            return s2_2(updaterComposer)
        }
    }
}
