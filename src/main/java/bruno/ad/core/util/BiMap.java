package bruno.ad.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map that can be read both ways: value from key and key from value.
 */
public class BiMap<K, V> {

  Map<K, V> keyToValue = new HashMap<>();
  Map<V, K> valueToKey = new HashMap<>();

  public void put(K key, V value) {
    keyToValue.put(key, value);
    valueToKey.put(value, key);
  }

  public V getVal(K key) {
    return keyToValue.get(key);
  }

  public K getKey(V value) {
    return valueToKey.get(value);
  }
}
