/*
 * Builds a new, empty LinkedHashSet on each construct call, so elements keep their insertion
 * order.
 */
package app.launcher;

import java.util.LinkedHashSet;

public class LinkedHashSetFactory implements ObjectMaker {
    public LinkedHashSetFactory(ObjectConstructorFactory objectConstructorFactory) {
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }
}
