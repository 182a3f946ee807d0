/*
 * Wraps a LinkedHashMap in access order, so iteration runs from least to most recently used entry,
 * and rejects null keys and values. Nothing is evicted automatically, because no removal rule is
 * defined.
 */
package collection;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LruMap {
    private final LinkedHashMap map;

    /**
     * A hit moves the key to the end of the iteration order, as put on an existing key does.
     */
    public final Object get(Object key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.map.get(key);
    }

    /**
     * Returns the live entry view, so removals through it reach the map.
     */
    public final Set entries() {
        Set<Object> set = this.map.entrySet();
        Intrinsics.checkNotNullExpressionValue(set, "map.entries");
        return set;
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Object put(Object key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return this.map.put(key, value);
    }

    public final Object remove(Object key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.map.remove(key);
    }

    public LruMap(int initialCapacity, float loadFactor) {
        this.map = new LinkedHashMap(initialCapacity, loadFactor, true);
    }
}
