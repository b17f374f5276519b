/*
 * Message type built on ProtoBase with one byte-string field, keyType_, which starts as
 * ByteString2.EMPTY. A static block registers the shared DEFAULT_INSTANCE in
 * ProtoBase.defaultInstances so the base class can find it by class. ProtoBase drives the type
 * through dynamicMethod, which answers each operation by its ordinal, and Builder starts from
 * DEFAULT_INSTANCE.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class KeyValueEntry extends ProtoBase<KeyValueEntry, KeyValueEntry.Builder> implements ValueProvider2 {
    public static volatile MessageMarker<KeyValueEntry> PARSER;
    public static final KeyValueEntry DEFAULT_INSTANCE = new KeyValueEntry();
    public ByteString2 keyType_ = ByteString2.EMPTY;

    static {
        ProtoBase.defaultInstances.put(KeyValueEntry.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends ProtoBase.BaseBuilder<KeyValueEntry, Builder> implements ValueProvider2 {
        public Builder(DefaultConstructorMarker marker) {
            super(KeyValueEntry.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(ProtoBase.Operation method, Object arg0, Object arg1) {
        // Cases depend on the declaration order of ProtoBase.Operation, so reordering that enum
        // would change what each case returns.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"bitField0_", "key_", "value_"};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeyValueEntry();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily creates the shared parser with double-checked locking
                MessageMarker<KeyValueEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueEntry.class) {
                        // Re-reading inside the lock lets a thread that lost the race reuse the
                        // parser another thread just published, so only one parser is shared;
                        // volatile makes that write visible to unlocked reads.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoBase.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
