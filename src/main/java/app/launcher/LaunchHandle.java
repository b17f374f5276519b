/*
 * Wraps one ShortcutInfo. Titles, icon presence and immutability are read from the wrapped
 * shortcut itself, and the remaining attributes come from abstract getters that a subclass
 * supplies. getFlags and key combine those getters into a row's flag bits and its match key.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

import java.util.Set;

/**
 * One app shortcut as the launcher reads it.
 */
public abstract class LaunchHandle {
    public final ShortcutInfo shortcut;

    public LaunchHandle(ShortcutInfo shortcut) {
        this.shortcut = shortcut;
    }

    /** The short label. */
    public CharSequence getTitle() {
        // Read straight from the wrapped shortcut, while getShortLabel is left to the subclass, so
        // the two can differ.
        return shortcut.getShortLabel();
    }

    /** The long label. */
    public CharSequence getDescription() {
        return shortcut.getLongLabel();
    }

    // What each shortcut tells (see ShortcutInfoWrapper, the system's shortcuts).
    public abstract Drawable getIcon(int density);

    public abstract Intent[] getIntents();

    public abstract boolean isDefaultPinned();

    /** The serial number of the shortcut's user. */
    public abstract long getUserId();

    public abstract Set<String> getCategories();

    public abstract boolean isPinned();

    public abstract CharSequence getLongLabel();

    public abstract CharSequence getDisabledMessage();

    public abstract String getId();

    public abstract CharSequence getShortLabel();

    public abstract ComponentName getActivity();

    public abstract boolean isEnabled();

    public abstract String getPackageName();

    public abstract boolean isDynamic();

    public abstract boolean isDeclaredInManifest();

    public abstract long getLastChanged();

    public abstract int getRank();

    /** Whether the shortcut carries an icon of its own (resource, file, URI or in memory). */
    public boolean hasIcon() {
        // Any one of the four sources is enough; the in-memory icon is tested first.
        return shortcut.getIcon() != null || shortcut.hasIconResource() || shortcut.hasIconFile() || shortcut.hasIconUri();
    }

    public boolean isImmutable() {
        return shortcut.isImmutable();
    }

    /** The Shortcut row's flags: 2 pinned, 4 dynamic, 8 disabled, 16 declared in the manifest, 32 immutable. */
    public int getFlags() {
        // Each bit is set independently, so a pinned dynamic shortcut gives 2|4 = 6 and a disabled
        // manifest one gives 8|16 = 24; bit 1 is never set.
        return (isDynamic() ? 4 : 0) | (!isEnabled() ? 8 : 0) | (isDeclaredInManifest() ? 16 : 0) | (isPinned() ? 2 : 0)
                | (isImmutable() ? 32 : 0);
    }

    /** Shown on the home screen: an enabled shortcut (a disabled one is kept but hidden). */
    public boolean isVisible() {
        return isEnabled();
    }

    /** The key a Shortcut row is matched by: package, shortcut id and user serial (ShortcutInfo2.getKey). */
    public String key() {
        // A shortcut "compose" of package p, for user serial 0, gives "p/compose/0".
        return getPackageName() + "/" + getId() + "/" + getUserId();
    }
}
