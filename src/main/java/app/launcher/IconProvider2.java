/*
 * Declares a single call that yields a Drawable for a ShortcutInfo2.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public interface IconProvider2 {
    Drawable provideIcon(ShortcutInfo2 shortcutInfo2);
}
