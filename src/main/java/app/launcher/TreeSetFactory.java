package app.launcher;

import java.util.TreeSet;

/**
 * Factory for {@link TreeSet}.
 */
public class TreeSetFactory implements Supplier {
    /**
     * The provider is not used; every call returns a new empty set.
     */
    public TreeSetFactory(ConstructorProvider provider) {
    }

    @Override
    public Object create() {
        return new TreeSet<>();
    }
}
