/*
 * Subtype of Provider that adds no members; the factories here implement it.
 */
package providers;

import inject.Provider;

public interface ProviderSource<T> extends Provider<T> {
}
