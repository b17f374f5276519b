/*
 * Each construct call returns a new, empty LinkedHashMap, which keeps its keys in the order they
 * are read.
 */
package app.launcher;

import java.util.LinkedHashMap;

/**
 * Makes an empty map whose keys are not strings (LinkedHashMap, insertion order) to read JSON into.
 */
public final class NonStringKeyMapFactory implements ObjectMaker {
    /**
     * The factory argument is ignored.
     */
    public NonStringKeyMapFactory(ObjectConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new LinkedHashMap<>();
    }
}
