/*
 * Loads a drawable and, when the hook gives a tint list for its id, returns a mutated, wrapped
 * drawable tinted with that list. Without a hook, or when the hook gives null, the drawable comes
 * back as loaded. It also makes plain color filters from a color and a mode.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Loads drawables with their default tint: the hook names the tint list of a drawable id, and a
 * drawable it names one for comes back tinted with it.
 */
public final class ResourceManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    /**
     * Set from outside after construction; while it is null no drawable is tinted.
     */
    public ResourceHook hook;

    public static ResourceManager newInstance() {
        return new ResourceManager();
    }

    /**
     * Synchronized with getTintList on the same instance, so the hook is read under one lock.
     */
    public synchronized Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // When loading gives null, the hook is not asked and null is returned.
        ColorStateList tint = drawable == null ? null : getTintList(context, resId);
        if (tint != null) {
            // mutate comes first so the tint does not reach other drawables that share the same
            // loaded state.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(drawable, tint);
        }
        return drawable;
    }

    public synchronized ColorStateList getTintList(Context context, int resId) {
        return hook == null ? null : hook.getTintList(context, resId);
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // A new filter on every call; nothing is cached.
        return new PorterDuffColorFilter(color, mode);
    }

    /** Gives the default tint list of a drawable id, or null for none. */
    public interface ResourceHook {
        ColorStateList getTintList(Context context, int resId);
    }
}
