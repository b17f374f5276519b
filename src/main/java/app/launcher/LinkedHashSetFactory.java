package app.launcher;

import java.util.LinkedHashSet;

public class LinkedHashSetFactory implements Factory {
    public LinkedHashSetFactory(ObjectConstructorFactory objectConstructorFactory) {
    }

    @Override // app.launcher.Factory
    public Object create() {
        // Each call returns a new empty set that keeps insertion order.
        return new LinkedHashSet<>();
    }
}
