/*
 * Supports message extensions: a descriptor ordered by field number, a holder that copies its
 * extension accessor before handing it out for changes, and an extension that ties a descriptor to
 * its containing type's default instance.
 */
package app.launcher;

/**
 * Extendable messages and their extensions.
 */
public final class Messages {
    private Messages() {
    }

    /** An extension's descriptor: its field number and whether it repeats. */
    public static final class Message implements Accessor.Element<Message> {
        public final int number;
        public final boolean repeated;

        public Message(int number, boolean repeated) {
            this.number = number;
            this.repeated = repeated;
        }

        @Override
        public boolean isRepeated() {
            return repeated;
        }

        @Override
        public int compareTo(Message other) {
            // Ordering uses the number alone, so descriptors 3 and 10 sort 3 first, and two
            // descriptors with the same number compare equal whether or not they repeat.
            return Integer.compare(number, other.number);
        }
    }

    /** A message that carries extensions; getItem gives them in a form that can be changed. */
    public abstract static class FieldHolder implements MessageLite {
        public Accessor<Message> accessor = new Accessor<>();

        public Accessor<Message> getItem() {
            // An immutable accessor is replaced by a copy and the field then points at that copy,
            // so later calls reuse it and callers can change the result without touching the
            // immutable one.
            if (accessor.isImmutable) {
                accessor = accessor.copy();
            }
            return accessor;
        }
    }

    /** An extension of a containing message type. */
    public static class MessageExtension<C extends MessageLite, T> {
        public final C containingTypeDefaultInstance;
        public final Message descriptor;

        public MessageExtension(C containingTypeDefaultInstance, Message descriptor) {
            this.containingTypeDefaultInstance = containingTypeDefaultInstance;
            this.descriptor = descriptor;
        }
    }
}
