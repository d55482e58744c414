/*
 * Implements DispatcherProvider by returning static dispatcher fields of kotlinx.coroutines
 * classes, so each call hands back the field's current instance instead of creating one.
 */
package app.util2;

import kotlinx.coroutines.internal.s_2;
import kotlinx.coroutines.t0_2;
import kotlinx.coroutines.v1_2;

public final class DefaultDispatcherProvider implements DispatcherProvider {

    @Override
    public final v1_2 mainDispatcher() {
        kotlinx.coroutines.scheduling.c_2 scheduler = t0_2.a;
        return s_2.a;
    }

    @Override
    public final kotlinx.coroutines.scheduling.b_2 defaultDispatcher() {
        return t0_2.b;
    }
}
