/*
 * Provider and Lazy that always returns the value given at construction. ofInstance rejects null,
 * while NULL_INSTANCE holds null because it calls the constructor directly.
 */
package providers;

import lazyvalue.Lazy;

public final class InstanceFactory<T> implements ProviderSource<T>, Lazy<T> {
    public static final InstanceFactory<Object> NULL_INSTANCE = new InstanceFactory<>(null);
    public final T value;

    public InstanceFactory(T value) {
        this.value = value;
    }

    public static InstanceFactory ofInstance(Object instance) {
        if (instance != null) {
            return new InstanceFactory(instance);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final T get() {
        return this.value;
    }
}
