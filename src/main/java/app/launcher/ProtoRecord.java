/*
 * Defines a small protobuf-style message with a timestamp, a name and a presence bit field. The
 * static block registers the default instance with ProtoBase. ProtoBase then reaches the factory,
 * builder, schema, default instance and parser through invokeMethod. The parser is made lazily and
 * shared.
 */
package app.launcher;

public final class ProtoRecord extends ProtoBase<ProtoRecord, ProtoRecord.Builder> implements ValueProvider2 {
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private static volatile MessageMarker<ProtoRecord> PARSER;
    private int bitField0;
    private long timeMillis;
    /**
     * Defaults to the empty string, so the name is never null.
     */
    private String name_ = "";

    static {
        ProtoBase.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object invokeMethod(int method, Object arg0, Object arg1) {
        // ORDINAL_MAP turns the 1-based method number into the case to run; numbers it does not
        // map reach the exception.
        switch (MethodToInvoke.ORDINAL_MAP[method - 1]) {
            case 1:
                return new ProtoRecord();
            case 2:
                return new ProtoRecord.Builder(null);
            case 3:
                {
                    Object[] objects = {"", "", ""};
                    ProtoRecord defaultInstance = ProtoRecord.DEFAULT_INSTANCE;
                    return new MessageInfo(defaultInstance,
                            "", objects);
                }
            case 4:
                return ProtoRecord.DEFAULT_INSTANCE;
            case 5:
                {
                    // Double-checked locking: the volatile PARSER is read once without the lock,
                    // then again inside it, so at most one parser is stored even under races.
                    MessageMarker parser = ProtoRecord.PARSER;
                    if (parser == null) {
                        synchronized (ProtoRecord.class) {
                            parser = ProtoRecord.PARSER;
                            if (parser == null) {
                                parser = new ProtoBase.DefaultParser<>(ProtoRecord.DEFAULT_INSTANCE);
                                ProtoRecord.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                // Returns byte 1 for this request.
                return (byte) 1;
            case 7:
                return null;
            default:
                // Requests outside the mapped cases are not supported.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends ProtoBase.BaseBuilder<ProtoRecord, ProtoRecord.Builder> implements ValueProvider2 {
        public Builder(MethodToInvoke marker) {
            // The marker is ignored; every builder starts from the shared default instance.
            super(ProtoRecord.getDefaultInstance());
        }
    }
}
