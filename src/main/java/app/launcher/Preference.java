/*
 * Base class for a preference entry identified by an immutable key, with public display fields
 * where -1 for order and for the resource and state ids means no value is set.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public abstract class Preference {
    public final String key;
    public int order = -1;
    public CharSequence title;
    public CharSequence summary;
    public CharSequence label = "";
    public int layoutResId = -1;
    public int widgetLayoutResId = -1;
    public Drawable icon;
    public int iconResId = -1;
    public CharSequence footer;
    public int stateId = -1;
    public boolean enabled = true;
    public int titleResId = -1;
    public int summaryResId = -1;

    public Preference(String key) {
        this.key = key;
    }

    /** The title text; empty when none is set. */
    public CharSequence getTitleText() {
        return title == null ? "" : title;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        // Two preferences are equal only when their runtime classes and their keys both match
        // through StringUtils2.equal, so two different subclasses with the same key are not equal.
        return StringUtils2.equal(getClass(), obj.getClass())
            && StringUtils2.equal(key, ((Preference) obj).key);
    }

    @Override
    public int hashCode() {
        // The hash comes from the key alone and needs it to be non-null.
        return key.hashCode();
    }
}
