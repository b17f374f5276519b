/*
 * Protobuf-lite style message holding a name, label, timestamp, score, rate and a nested list of
 * child items of the same type. The static setters and clearers change fields directly and track
 * presence in bitField0, while Builder sends its setters to those statics. dynamicMethod is the
 * single entry point through which the ProtoBase runtime asks for new instances, builders, schema
 * info, the default instance and the parser.
 */
package app.launcher;

import java.util.List;

public final class ShortcutItem3 extends ProtoBase<ShortcutItem3, ShortcutItem3.Builder> implements ValueProvider2 {
    private static final ShortcutItem3 DEFAULT_INSTANCE;
    private static volatile MessageMarker<ShortcutItem3> PARSER;
    /**
     * Presence bits: 1 name, 2 label, 4 timestamp, 8 score, 16 rate; the items list has no bit.
     */
    private int bitField0;
    private double rate;
    private String name = "";
    private String label = "";
    /**
     * Starts as the shared empty list; addItems and addAllItems swap in a mutable copy before the
     * first write.
     */
    private ProtoList<ShortcutItem3> items = (ProtoList<ShortcutItem3>) (ProtoList) ProtoArrayList.EMPTY;
    private float score;
    private long timestamp;

    /**
     * Each setter copies the instance first if build has already run, then clears isBuilt so later
     * setters in the same run skip the copy.
     */
    public static final class Builder extends ProtoBase.BaseBuilder<ShortcutItem3, Builder> implements ValueProvider2 {
        public Builder(MethodToInvoke methodToInvoke) {
            super(ShortcutItem3.getDefaultInstance());
        }

        public final Builder setName(String str) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            ShortcutItem3.setName(this.instance, str);
            return this;
        }

        public final Builder setRate(double d) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            ShortcutItem3.setRate(this.instance, d);
            return this;
        }

        public final Builder setTimestamp(long j) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            ShortcutItem3.setTimestamp(this.instance, j);
            return this;
        }

        public final Builder setLabel(String str) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            ShortcutItem3.setLabel(this.instance, str);
            return this;
        }

        public Builder() {
            super(ShortcutItem3.getDefaultInstance());
        }
    }

    static {
        // The one default instance is created at class load and registered with ProtoBase;
        // getDefaultInstance and newBuilder both start from it.
        ShortcutItem3 shortcutItem3 = new ShortcutItem3();
        DEFAULT_INSTANCE = shortcutItem3;
        ProtoBase.registerDefaultInstance(ShortcutItem3.class, shortcutItem3);
    }

    public static void clearLabel(ShortcutItem3 shortcutItem3) {
        // -3 is ~2, so only the label bit is cleared; for bitField0 = 7 (name, label, timestamp)
        // the result is 5.
        shortcutItem3.bitField0 &= -3;
        shortcutItem3.label = getDefaultInstance().label;
    }

    public static void setTimestamp(ShortcutItem3 shortcutItem3, long j) {
        shortcutItem3.bitField0 |= 4;
        shortcutItem3.timestamp = j;
    }

    public static void clearRate(ShortcutItem3 shortcutItem3) {
        // -17 is ~16, clearing only the rate bit; the value is reset to 0.0.
        shortcutItem3.bitField0 &= -17;
        shortcutItem3.rate = 0.0d;
    }

    public static void addAllItems(ShortcutItem3 shortcutItem3, Iterable iterable) {
        ProtoList<ShortcutItem3> items = shortcutItem3.items;
        if (!items.isMutable()) {
            // A list that is not mutable, such as the shared empty one, is copied and stored back
            // before adding, so the default instance's list is never modified.
            items = ProtoBase.mutableCopy(items);
            shortcutItem3.items = items;
        }
        ProtoBase.addAll(iterable, items);
    }

    public static void setName(ShortcutItem3 shortcutItem3, String value) {
        // getClass() is used as a null check: a null message or a null value throws
        // NullPointerException before any field changes.
        shortcutItem3.getClass();
        value.getClass();
        shortcutItem3.bitField0 |= 1;
        shortcutItem3.name = value;
    }

    public static void clearTimestamp(ShortcutItem3 shortcutItem3) {
        // -5 is ~4, clearing only the timestamp bit.
        shortcutItem3.bitField0 &= -5;
        shortcutItem3.timestamp = 0L;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearItems(ShortcutItem3 shortcutItem3) {
        shortcutItem3.getClass();
        // Resets to the shared empty list rather than clearing in place; no presence bit needs
        // changing.
        shortcutItem3.items = (ProtoList<ShortcutItem3>) (ProtoList) ProtoArrayList.EMPTY;
    }

    public static void setLabel(ShortcutItem3 shortcutItem3, String value) {
        shortcutItem3.getClass();
        value.getClass();
        shortcutItem3.bitField0 |= 2;
        shortcutItem3.label = value;
    }

    public static ShortcutItem3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addItems(ShortcutItem3 shortcutItem3, ShortcutItem3 value) {
        // Only the message is null-checked here, not the added value.
        shortcutItem3.getClass();
        ProtoList<ShortcutItem3> items = shortcutItem3.items;
        if (!items.isMutable()) {
            items = ProtoBase.mutableCopy(items);
            shortcutItem3.items = items;
        }
        items.add(value);
    }

    public static void setRate(ShortcutItem3 shortcutItem3, double d) {
        shortcutItem3.bitField0 |= 16;
        shortcutItem3.rate = d;
    }

    public final List<ShortcutItem3> getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    /**
     * True once setRate has run and until clearRate; a rate of 0.0 that was set explicitly still
     * counts as present.
     */
    public final boolean hasRate() {
        return (this.bitField0 & 16) != 0;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The runtime's action code is translated through ORDINAL_MAP. Actions 1 to 4 return a new
        // empty message, a new Builder, the MessageInfo schema and the default instance.
        int action = MethodToInvoke.ORDINAL_MAP[i - 1];
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action != 4) {
                        if (action == 5) {
                            // The parser is created lazily with double-checked locking on the
                            // class; PARSER is volatile, so a thread outside the lock sees a fully
                            // published parser.
                            MessageMarker<ShortcutItem3> messageMarker = PARSER;
                            if (messageMarker == null) {
                                synchronized (ShortcutItem3.class) {
                                    MessageMarker<ShortcutItem3> messageMarker2 = PARSER;
                                    messageMarker = messageMarker2;
                                    if (messageMarker2 == null) {
                                        MessageMarker<ShortcutItem3> messageMarker3 = new ProtoBase.DefaultParser<>(DEFAULT_INSTANCE);
                                        PARSER = messageMarker3;
                                        messageMarker = messageMarker3;
                                    }
                                }
                            }
                            return messageMarker;
                        } else if (action == 6) {
                            // Always reports 1 for this action, since the message has no required
                            // fields to check.
                            return (byte) 1;
                        } else {
                            if (action == 7) {
                                // Action 7 needs no stored state and returns null; any code
                                // outside 1 to 7 throws.
                                return null;
                            }
                            throw new UnsupportedOperationException();
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ShortcutItem3.class});
            }
            return new Builder(null);
        }
        return new ShortcutItem3();
    }

    public final String getName() {
        return this.name;
    }

    public final double getRate() {
        return this.rate;
    }

    /**
     * Bit 8 marks the score; no setter for it appears in this class.
     */
    public final boolean hasScore() {
        return (this.bitField0 & 8) != 0;
    }

    public final float getScore() {
        return this.score;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }
}
