package app.injection.internal;

import java.util.Collections;
import java.util.Map;

/**
 * A builder of maps to be used in factories.
 *
 * <p>The {@link #build()} method will return an empty map if no {@code put} calls have been
 * made.
 */
public final class MapBuilder<K, V> {
  /**
   * Filled by put and handed out by build without a copy, so later puts still show in maps already
   * built.
   */
  private final Map<K, V> map;

  private MapBuilder(int size) {
    this.map = MapFactory.newMap(size);
  }

  public static <K, V> MapBuilder<K, V> builder(int size) {
    return new MapBuilder<>(size);
  }

  /**
   * Returns an empty map if no {@code put} calls were made, or else an {@link
   * Collections#unmodifiableMap(Map)} instance.
   */
  public Map<K, V> build() {
    // An empty builder gives the shared empty map instead of wrapping its own map.
    switch (map.size()) {
      case 0:
        return Collections.emptyMap();
      default:
        return Collections.unmodifiableMap(map);
    }
  }

  /**
   * A repeated key overwrites the earlier value; the last put wins.
   */
  public MapBuilder<K, V> put(K key, V value) {
    this.map.put(key, value);
    return this;
  }
}
