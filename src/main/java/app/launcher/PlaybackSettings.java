/*
 * Protocol-buffer-lite style message for playback values: each optional field has a presence bit
 * in bitField0_ (startTime 1, name 2, label 4, durationMs 8, ratio 0x20), which the static setters
 * turn on and the clear methods turn off while restoring the default value. The builder edits its
 * instance through those static setters, and dynamicMethod answers runtime requests for new
 * messages, builders, schema info, the shared default and a lazily made parser.
 */
package app.launcher;

import java.util.Objects;

public final class PlaybackSettings extends
        ProtoBase<PlaybackSettings, PlaybackSettings.SettingsBuilder>
        implements ValueProvider2 {
    /**
     * Created and registered in the static block; both builder constructors and newBuilder start
     * from it.
     */
    private static final PlaybackSettings DEFAULT_INSTANCE;
    private long durationMs_;
    private float floatValue_;
    private double ratio_;
    private long startTime_;
    private int bitField0_;
    private String name_ = "";
    private String label_ = "";
    /**
     * Volatile so the double-checked locking in dynamicMethod publishes a fully built parser.
     */
    private static volatile MessageMarker<PlaybackSettings> parser;

    public static PlaybackSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class SettingsBuilder extends
            ProtoBase.BaseBuilder<
                    PlaybackSettings, PlaybackSettings.SettingsBuilder>
            implements ValueProvider2 {
        public SettingsBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * dynamicMethod calls this with null; like the no-argument constructor it starts from
         * DEFAULT_INSTANCE.
         */
        public SettingsBuilder(MethodToInvoke methodSwitch) {
            super(DEFAULT_INSTANCE);
        }

        public SettingsBuilder setDurationMs(long value) {
            // When isBuilt is set, copyOnWrite runs before the write and the flag is cleared, so
            // only the first setter after that makes a copy.
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            PlaybackSettings.setDurationMs(
                    this.instance, value);
            return this;
        }

        public SettingsBuilder setStartTime(long value) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            PlaybackSettings.setStartTime(
                    this.instance, value);
            return this;
        }

        public SettingsBuilder setName(String value) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            PlaybackSettings.setName(
                    this.instance, value);
            return this;
        }
    }

    public static void clearLabel(PlaybackSettings playbackSettings) {
        // Clearing drops bit 4 and restores the default's label, so hasLabel turns false.
        playbackSettings.bitField0_ &= ~4;
        playbackSettings.label_ = DEFAULT_INSTANCE.label_;
    }

    public static void setStartTime(PlaybackSettings playbackSettings, long startTime_) {
        playbackSettings.bitField0_ |= 1;
        playbackSettings.startTime_ = startTime_;
    }

    public static void clearRatio(PlaybackSettings playbackSettings) {
        playbackSettings.bitField0_ &= ~0x20;
        playbackSettings.ratio_ = 0.0d;
    }

    public static void setLabel(PlaybackSettings playbackSettings, String value) {
        Objects.requireNonNull(playbackSettings);
        // value.getClass() throws a NullPointerException on null before any field changes, so a
        // null value never sets the presence bit.
        value.getClass();
        playbackSettings.bitField0_ |= 4;
        playbackSettings.label_ = value;
    }

    public static void setName(PlaybackSettings playbackSettings, String value) {
        Objects.requireNonNull(playbackSettings);
        value.getClass();
        playbackSettings.bitField0_ |= 2;
        playbackSettings.name_ = value;
    }

    public static void setRatio(PlaybackSettings playbackSettings, double ratio_) {
        playbackSettings.bitField0_ |= 0x20;
        playbackSettings.ratio_ = ratio_;
    }

    public static void clearDurationMs(PlaybackSettings playbackSettings) {
        playbackSettings.bitField0_ &= ~8;
        playbackSettings.durationMs_ = 0L;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method code is shifted to a zero-based index into ORDINAL_MAP, whose entry picks the
        // case; an entry outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodToInvoke.ORDINAL_MAP[method - 1]) {
            case 1:
                return new PlaybackSettings();
            case 2:
                return new PlaybackSettings.SettingsBuilder(null);
            case 3: {
                Object[] objects = {"", "", "", "", "", "", ""};
                PlaybackSettings defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageMarker<PlaybackSettings> messageMarker = parser;
                // Double-checked: the unlocked read skips the lock once a parser exists, and the
                // second read under the class lock stops two threads from each installing one.
                if (messageMarker == null) {
                    synchronized (PlaybackSettings.class) {
                        messageMarker = parser;
                        if (messageMarker == null) {
                            messageMarker = new ProtoBase.DefaultParser<>(DEFAULT_INSTANCE);
                            parser = messageMarker;
                        }
                    }
                }
                return messageMarker;
            case 6:
                return (byte)1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final double getRatio() {
        return this.ratio_;
    }

    public final boolean hasStartTime() {
        // Presence comes from the bit, not the value: setStartTime(x, 0) sets bit 1, so
        // hasStartTime returns true even though getStartTime returns 0.
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 4) != 0;
    }

    public final long getStartTime() {
        return this.startTime_;
    }

    public final boolean hasDurationMs() {
        return (this.bitField0_ & 8) != 0;
    }

    public final String getName() {
        return this.name_;
    }

    public final long getDurationMs() {
        return this.durationMs_;
    }

    public final boolean hasRatio() {
        // 32 is 0x20, the same bit setRatio and clearRatio use.
        return (this.bitField0_ & 32) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }

    public static PlaybackSettings.SettingsBuilder newBuilder() {
        // Builders start from the shared default, so an unset field reads as the default's value.
        return (PlaybackSettings.SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setDurationMs(PlaybackSettings playbackSettings, long durationMs) {
        playbackSettings.bitField0_ |= 8;
        playbackSettings.durationMs_ = durationMs;
    }

    static {
        // The default must exist before any builder, since both builder constructors read
        // DEFAULT_INSTANCE; registering it lets ProtoBase find it by class.
        PlaybackSettings playbackSettings = new PlaybackSettings();
        DEFAULT_INSTANCE = playbackSettings;
        ProtoBase.registerDefaultInstance(PlaybackSettings.class, playbackSettings);
    }

}
