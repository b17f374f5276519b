/*
 * Maps a containing-type instance and a field number to a message extension, so a parser can look
 * up an extension by the message it extends and its field number; initialize always returns one
 * shared instance that starts empty.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Map;

/**
 * The extensions known by containing type and field number.
 */
public final class ExtensionRegistry {
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    /** The shared registry without extensions, which parsers read with. */
    public static ExtensionRegistry initialize() {
        return EMPTY;
    }

    public final Map<Key, Messages.MessageExtension<?, ?>> extensions = new HashMap<>();

    public void add(Messages.MessageExtension<?, ?> extension) {
        // A second extension with the same containing type and number replaces the first.
        extensions.put(new Key(extension.containingTypeDefaultInstance, extension.descriptor.number), extension);
    }

    public static final class Key {
        public final Object containingType;
        public final int number;

        public Key(Object containingType, int number) {
            this.containingType = containingType;
            this.number = number;
        }

        @Override
        public boolean equals(Object other) {
            // Containing types compare by identity, not by equals, to match the identity hash
            // below; two distinct but equal instances give different keys.
            return other instanceof Key && ((Key) other).containingType == containingType && ((Key) other).number == number;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(containingType) * 65535 + number;
        }
    }
}
