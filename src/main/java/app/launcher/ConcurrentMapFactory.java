/*
 * Object maker for JSON reading that returns a new empty ConcurrentHashMap on each call; the
 * factory argument is ignored.
 */
package app.launcher;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes an empty concurrent map (ConcurrentHashMap) to read JSON into.
 */
public final class ConcurrentMapFactory implements ObjectMaker {
    public ConcurrentMapFactory(ObjectConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}
