/*
 * Makes a new empty TreeSet on each construct call; the provider passed to the constructor is not
 * kept.
 */
package app.launcher;

import java.util.TreeSet;

/**
 * Factory for {@link TreeSet}.
 */
public class TreeSetFactory implements ObjectMaker {
    public TreeSetFactory(ObjectConstructorFactory provider) {
    }

    @Override
    public Object construct() {
        return new TreeSet<>();
    }
}
