/*
 * ObjectMaker that ignores its factory argument and returns a new empty LinkedTreeMap on every
 * construct call.
 */
package app.launcher;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Makes an empty map with string keys (Gson's LinkedTreeMap, insertion order) to read JSON into.
 */
public final class StringKeyMapFactory implements ObjectMaker {
    public StringKeyMapFactory(ObjectConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }
}
