package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class KeyValueEntry extends LiteMessage<KeyValueEntry, KeyValueEntry.Builder> implements MessageAccessor {
    public static volatile MessageParser<KeyValueEntry> PARSER;
    public static final KeyValueEntry DEFAULT_INSTANCE = new KeyValueEntry();
    public EntryValue keyType_ = EntryValue.DEFAULT;

    static {
        LiteMessage.defaultInstances.put(KeyValueEntry.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<KeyValueEntry, Builder> implements MessageAccessor {
        public Builder(DefaultConstructorMarker marker) {
            super(KeyValueEntry.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(LiteMessage.Operation method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"bitField0_", "key_", "value_"};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeyValueEntry();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily creates the shared parser with double-checked locking
                MessageParser<KeyValueEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueEntry.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.InstanceParser<>(DEFAULT_INSTANCE);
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
