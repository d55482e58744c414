/*
 * Memoizing provider: the first get calls the wrapped factory under a lock, stores the result and
 * drops the factory, and later calls return the stored value without locking. asLazy and
 * wrapIfNeeded add this wrapper only when the provider is not already Lazy or a DoubleCheck.
 */
package providers;

import inject.Provider;
import lazyvalue.Lazy;

import java.util.Objects;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    /**
     * A private sentinel instead of null marks the empty state, so a factory that returns null is
     * cached too.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> factory;
    /**
     * Volatile so a thread on the lock-free path sees a value fully published by the thread that
     * stored it.
     */
    public volatile Object instance;

    public DoubleCheck(Provider<T> provider) {
        this.instance = UNINITIALIZED;
        this.factory = provider;
    }

    public static <P extends Provider<T>, T> Lazy<T> asLazy(P provider) {
        if (provider instanceof Lazy) {
            return (Lazy) provider;
        }
        Objects.requireNonNull(provider);
        return new DoubleCheck(provider);
    }

    public static Provider wrapIfNeeded(ProviderSource providerSource) {
        providerSource.getClass();
        // An existing DoubleCheck is returned as is, so wrapping twice adds no second layer.
        return (Object) providerSource instanceof DoubleCheck ? providerSource : new DoubleCheck(providerSource);
    }

    @Override
    public final T get() {
        T result = (T) this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // Read again inside the lock because another thread may have stored a value while
                // this one waited.
                result = (T) this.instance;
                if (result == uninitialized) {
                    result = this.factory.get();
                    Object current = this.instance;
                    // A factory that calls get on this same object re-enters the reentrant lock;
                    // if that inner call already stored a different value, this throws.
                    if (!(current == uninitialized) && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // The factory is no longer needed once instance holds a value, so the
                    // reference is dropped.
                    this.factory = null;
                }
            }
        }
        return result;
    }
}
