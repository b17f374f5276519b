package app.launcher;

/**
 * The item message of the repeated item fields of {@link ProtoMessage} and
 * {@link ItemListMessage}; the first commit names none of its fields.
 */
public final class ProtoItem extends ProtoBase<ProtoItem, ProtoItem.Builder> implements ValueProvider2 {
    private static final ProtoItem DEFAULT_INSTANCE = new ProtoItem();
    private static volatile MessageMarker<ProtoItem> PARSER;

    static {
        ProtoBase.registerDefaultInstance(ProtoItem.class, DEFAULT_INSTANCE);
    }

    public static ProtoItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (MethodToInvoke.ORDINAL_MAP[method - 1]) {
            case 1:
                return new ProtoItem();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "\u0000", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageMarker<ProtoItem> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoBase.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends ProtoBase.BaseBuilder<ProtoItem, Builder> implements ValueProvider2 {
        public Builder() {
            super(ProtoItem.getDefaultInstance());
        }
    }
}
