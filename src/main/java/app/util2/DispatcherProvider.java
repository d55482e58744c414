/*
 * Lets callers obtain the main and default coroutine dispatchers through one replaceable type.
 */
package app.util2;

import kotlinx.coroutines.v1_2;

public interface DispatcherProvider {
    v1_2 mainDispatcher();

    kotlinx.coroutines.scheduling.b_2 defaultDispatcher();
}
