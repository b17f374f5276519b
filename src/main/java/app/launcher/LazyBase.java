/*
 * getValue adopts the given default only while value is null, so the first non-null default sticks
 * and later ones are ignored; getValue does not touch the two byte-string fields.
 */
package app.launcher;

/**
 * A message field whose message is set later: it holds the message once given, and answers the
 * default instance until then. delayed and memoizedBytes are the encoded forms a set value
 * replaces.
 */
public class LazyBase {
    public MessageLite value;
    public ByteString2 delayed;
    public ByteString2 memoizedBytes;

    public MessageLite getValue(MessageLite defaultInstance) {
        // With a null default and no value yet, the method returns null.
        if (value == null && defaultInstance != null) {
            value = defaultInstance;
        }
        return value;
    }
}
