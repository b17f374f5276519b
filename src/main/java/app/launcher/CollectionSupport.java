/*
 * A non-instantiable holder of the UTF-8 constant used to encode string fields, and of the list
 * interface that repeated float fields use.
 */
package app.launcher;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of string fields, and the list type of repeated float fields.
 */
public final class CollectionSupport {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CollectionSupport() {
    }

    /** A repeated float field's list. */
    @SuppressWarnings("rawtypes")
    public interface MutableFloatList extends ProtoList {
        /**
         * Overridden so that a copy of a float list is typed as a float list.
         */
        @Override
        MutableFloatList mutableCopyWithCapacity(int capacity);
    }
}
