/*
 * Delivers each value set on this LiveData at most once. setValue raises the shared pending flag,
 * and every observer is wrapped so that it forwards a value only if it atomically clears that
 * flag. Because all observers share one flag, only the first observer dispatched receives each
 * value, and a value already consumed is not replayed to an observer that registers later.
 */
package app.ui.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionAdapter

class SingleEventLiveData<T>() : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        PendingObserverWrapper(this, observer).run {
            super.observe(owner, ObserverAdapter(this))
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    private class PendingObserverWrapper<T>(private val owner: SingleEventLiveData<T>, private val observer: Observer<in T>) : Function1<T, Unit> {

        override fun invoke(value: T) {
            // compareAndSet both checks and clears the flag in one step, so two dispatches of the
            // same value cannot both pass.
            if (owner.pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }

    }

    /**
     * Equality and hash follow the wrapped function. Each observe call creates a new
     * PendingObserverWrapper, so two adapters are equal only when they wrap the same wrapper
     * instance.
     */
    private class ObserverAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.functionDelegate
            } else false
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun onChanged(value: T) {
            function(value)
        }

    }

}
