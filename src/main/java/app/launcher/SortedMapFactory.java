/*
 * Returns a new empty TreeMap on every construct call, so entries read into it keep their keys in
 * natural order.
 */
package app.launcher;

import java.util.TreeMap;

/**
 * Makes an empty sorted map (TreeMap) to read JSON into.
 */
public final class SortedMapFactory implements ObjectMaker {
    public SortedMapFactory(ObjectConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new TreeMap<>();
    }
}
