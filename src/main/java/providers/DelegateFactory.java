/*
 * Provider that forwards get to a delegate supplied later through setDelegate, so it can be handed
 * out before that provider exists.
 */
package providers;

import inject.Provider;

public final class DelegateFactory<T> implements ProviderSource<T> {
    public Provider<T> delegate;

    /**
     * target must be a DelegateFactory or the cast fails; a second call throws, so the delegate is
     * set at most once.
     */
    public static <T> void setDelegate(Provider<T> target, Provider<T> provider) {
        DelegateFactory delegateFactory = (DelegateFactory) target;
        if (delegateFactory.delegate == null) {
            delegateFactory.delegate = provider;
            return;
        }
        throw new IllegalStateException();
    }

    /**
     * Throws until setDelegate has run.
     */
    @Override
    public final T get() {
        Provider<T> provider = this.delegate;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }
}
