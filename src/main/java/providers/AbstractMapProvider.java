/*
 * Base for providers of a map built from per-key providers; MapBuilder collects the entries that a
 * subclass constructor receives.
 */
package providers;

import fragmentresult.FragmentResultSender;
import inject.Provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractMapProvider<K, V, V2> implements ProviderSource<Map<K, V2>> {
    public final Map<K, Provider<V>> providers;

    public AbstractMapProvider(LinkedHashMap map) {
        // unmodifiableMap is a read-only view, not a copy, so later changes to the passed map
        // still show through.
        this.providers = Collections.unmodifiableMap(map);
    }

    public static abstract class MapBuilder<K, V, V2> {
        public final LinkedHashMap<K, Provider<V>> entries = FragmentResultSender.newLinkedHashMap(7);
    }
}
