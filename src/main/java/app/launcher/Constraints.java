package app.launcher;

import android.os.Build;
import androidx.work.NetworkType;

/**
 * A set of constraints. To create your own Constraints, use the
 * {@link Constraints.Builder Constraints.Builder}.
 */
public final class Constraints {

    /**
     * Whether the device's battery must not be low.
     */
    public boolean batteryNotLow;

    /**
     * Whether the device must be idle.
     */
    public boolean deviceIdle;

    /**
     * The constraint on the necessary type of network.
     */
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

    /**
     * Whether the device's available storage must not be low.
     */
    public boolean storageNotLow;

    /**
     * Set of {@link ContentUriTriggers} for content URI updates.
     */
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    /**
     * Content trigger update delay in milliseconds; -1 when unset.
     */
    public long contentTriggerUpdateDelayMillis = -1L;

    /**
     * Content trigger max delay in milliseconds; -1 when unset.
     */
    public long contentTriggerMaxDelayMillis = -1L;

    /**
     * Whether the device must be charging.
     */
    public boolean charging;

    /**
     * A set of default constraints.  This set has {@link #requiredNetworkType} set to
     * {@link NetworkType#NOT_REQUIRED} and {@link #batteryNotLow},
     * {@link #charging}, {@link #deviceIdle} and {@link #storageNotLow} set to {@code false}.
     */
    public static final Constraints DEFAULT = new Builder().build();

    /**
     * Only network type, battery and idle come from the builder. Charging and storage-not-low are
     * always false here, and both content delays are reset to -1.
     */
    public Constraints(Builder builder) {
        this.batteryNotLow = builder.batteryNotLow;
        this.charging = false;
        this.requiredNetworkType = builder.requiredNetworkType;
        this.deviceIdle = builder.deviceIdle;
        this.storageNotLow = false;
        // Below API N the builder's triggers are ignored, and the field keeps its own empty
        // ContentUriTriggers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            this.contentUriTriggers = builder.contentUriTriggers;
            this.contentTriggerUpdateDelayMillis = -1;
            this.contentTriggerMaxDelayMillis = -1;
        }
    }

    public Constraints() {
    }

    /**
     * Copies the trigger reference, so both instances share one ContentUriTriggers object.
     */
    public Constraints(Constraints other) {
        batteryNotLow = other.batteryNotLow;
        charging = other.charging;
        requiredNetworkType = other.requiredNetworkType;
        deviceIdle = other.deviceIdle;
        storageNotLow = other.storageNotLow;
        contentUriTriggers = other.contentUriTriggers;
    }

        /**
         * A builder for {@link Constraints}.
         */
        public static final class Builder {

            /**
             * The builder has no charging or storage fields, so built constraints never require
             * either.
             */
            public boolean batteryNotLow = false;
            public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
            public boolean deviceIdle = false;
            public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

            /**
             * Builds the {@link Constraints} from the current state.
             *
             * @return The {@link Constraints}
             */
            public Constraints build() {
                return new Constraints(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The class is final, so the getClass check behaves like instanceof.
            if (o == null || getClass() != o.getClass()) return false;

            Constraints that = (Constraints) o;

            if (batteryNotLow != that.batteryNotLow) return false;
            if (charging != that.charging) return false;
            if (deviceIdle != that.deviceIdle) return false;
            if (storageNotLow != that.storageNotLow) return false;
            if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis)
                return false;
            if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false;
            if (requiredNetworkType != that.requiredNetworkType) return false;
            return contentUriTriggers.equals(that.contentUriTriggers);
        }

        @Override
        public int hashCode() {
            // Covers the same fields equals compares. Enum hash codes are identity based, so this
            // value can differ between processes and should not be persisted.
            int result = requiredNetworkType.hashCode();
            result = 31 * result + (batteryNotLow ? 1 : 0);
            result = 31 * result + (charging ? 1 : 0);
            result = 31 * result + (deviceIdle ? 1 : 0);
            result = 31 * result + (storageNotLow ? 1 : 0);
            // Folds the long into an int as Long.hashCode does. For example, the unset value -1
            // folds to 0.
            result = 31 * result + (int) (contentTriggerUpdateDelayMillis ^ (contentTriggerUpdateDelayMillis >>> 32));
            result = 31 * result + (int) (contentTriggerMaxDelayMillis ^ (contentTriggerMaxDelayMillis >>> 32));
            result = 31 * result + contentUriTriggers.hashCode();
            return result;
        }

        /** Whether work under these constraints needs a network connection of any kind. */
        public boolean requiresNetwork() {
            return requiredNetworkType != NetworkType.NOT_REQUIRED;
        }
    }
