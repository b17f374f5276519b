/*
 * Declares operations that treat an untyped object as a map: views, unwrapping, pairing, key index
 * lookup, entries and emptiness.
 */
package app.launcher;

import java.util.Map;

public interface MapDataSource {
  Map<?, ?> asMap(Object source);

  Map<?, ?> asReadOnlyMap(Object source);

  Object unwrap(Object source);

  Object pairWith(Object key, Object value);

  Object getValue(Object adapter);

  int indexOf(int slot, Object key, Object map);

  EntryView<?, ?> entryView(Object source);

  boolean isEmpty(Object adapter);
}
