/*
 * Abstract base for entries that compare by an int value, which BitHelper.checkBits gives when the
 * object is built. Subclasses supply the label and timestamp, and toString returns the label.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ShortcutDefaults
implements Comparable<ShortcutDefaults> {
    public static final Companion Companion = new Companion(null);
    public static Defaults defaults = new Defaults();
    public final int value;

    public ShortcutDefaults(int n) {
        this.value = BitHelper.checkBits(n);
    }

    @Override
    public int compareTo(ShortcutDefaults shortcutDefaults) {
        return StringUtils2.compare(this.value, shortcutDefaults.value);
    }

    public abstract CharSequence getLabel();

    public abstract long getTimestamp();

    @Override
    public String toString() {
        return this.getLabel().toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
