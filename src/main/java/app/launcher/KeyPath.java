/*
 * Key paths behave as values here: addKey builds a new path on a copy of the keys, one key longer,
 * and resolve returns a fresh path carrying the matched element, so the receiver is left as it
 * was.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/** Another name of AnimationKeyPath, the key path the repeater's contents are searched by. */
public class KeyPath extends AnimationKeyPath {
    private KeyPath(List<String> keys) {
        super(keys);
    }

    @Override
    public KeyPath addKey(String key) {
        List<String> longer = new ArrayList<>(keys);
        longer.add(key);
        return new KeyPath(longer);
    }

    @Override
    public KeyPath resolve(Object element) {
        KeyPath resolved = new KeyPath(keys);
        resolved.resolvedElement = element;
        return resolved;
    }
}
