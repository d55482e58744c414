/*
 * Provider of a read-only map whose values come from calling each stored per-key provider;
 * MapFactoryBuilder collects providers keyed by Class.
 */
package providers;

import fragmentresult.FragmentResultSender;
import inject.Provider;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory<K, V> extends AbstractMapProvider {
    public static final int DEFAULT_SIZE = 0;

    static {
        InstanceFactory.ofInstance(Collections.emptyMap());
    }

    public MapFactory(LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }

    /**
     * Each get builds a new map and calls every provider again, so a provider that does not
     * memoize yields fresh values each time.
     */
    @Override
    public final Object get() {
        Map<K, Provider<V>> providerMap = this.providers;
        Map map = FragmentResultSender.newLinkedHashMap(providerMap.size());
        for (Map.Entry entry : providerMap.entrySet()) {
            map.put(entry.getKey(), ((Provider) entry.getValue()).get());
        }
        return Collections.unmodifiableMap(map);
    }

    public static final class MapFactoryBuilder<K, V> extends AbstractMapProvider.MapBuilder<K, V, V> {
        /**
         * A null provider throws; putting the same class twice keeps only the later provider.
         */
        public final void putProvider(Class cls, Provider provider) {
            AbstractMap entries = this.entries;
            if (provider == null) {
                throw new NullPointerException("provider");
            }
            entries.put(cls, provider);
        }
    }
}
