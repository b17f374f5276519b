/*
 * Every construct call returns a new, empty, mutable ArrayList, so callers never share one.
 */
package app.launcher;

import java.util.ArrayList;

/**
 * Makes an empty list (ArrayList) to read JSON into.
 */
public final class ListFactory implements ObjectMaker {
    public ListFactory(ObjectConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new ArrayList<>();
    }
}
