/*
 * Reacts to a new dark-theme preference selection given as a collection of integers. In it, -1
 * flags "use black as dark theme" and the first other value is the dark background mode. Each
 * setting is persisted to shared preferences only when it differs from the owner's current value.
 */
package app.launcher;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DarkThemePreferenceObserver extends LambdaBase implements OneArgFunction {
    public final ThemeOwner owner;

    public DarkThemePreferenceObserver(ThemeOwner themeOwner) {
        super(1);
        this.owner = themeOwner;
    }

    @Override
    public Object invoke(Object o) {
        Collection newValue = (Collection) o;
        // Example: {-1, 2} turns the black flag on and selects mode 2, while {2} turns it off and
        // selects mode 2.
        boolean newBlackAsDark = newValue.contains(-1);
        WallpaperThemeManager wallpaperThemeManager = this.owner.manager;
        if (newBlackAsDark != wallpaperThemeManager.useBlackAsDarkTheme) {
            wallpaperThemeManager.useBlackAsDarkTheme = newBlackAsDark;
            WallpaperThemeManager wallpaperThemeManager2 = this.owner.manager;
            IntentHelper.putBoolean(wallpaperThemeManager2.prefs, "dralalio.launcher.key.USE_BLACK_AS_DARK_THEME", newBlackAsDark);
            Activity activity = (Activity) this.owner.activityRef.get();
            // The home screen is rebuilt only while night mode is showing, since only then does
            // the flag change what is visible; a cleared activity reference skips the rebuild.
            if (activity != null && WallpaperThemeManager.Companion.isNightMode(activity)) {
                CoroutineUtils.launch(this.owner.manager.host, null, 0, new RecreateHomeBlock(this, null), 3, null);
                activity.recreate();
            }
        }
        Iterator it = newValue.iterator();
        while (true) {
            if (!it.hasNext()) {
                // A collection that is empty or holds only -1 has no mode and ends in this
                // exception, after the flag has already been saved.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            Object element = it.next();
            if (((Number) element).intValue() != -1) {
                int newBackgroundMode = ((Number) element).intValue();
                ThemeOwner themeOwner = this.owner;
                if (themeOwner.backgroundMode != newBackgroundMode) {
                    SharedPreferences prefs = themeOwner.manager.prefs;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("dralalio.launcher.key.DARK_BACKGROUND_MODE", newBackgroundMode);
                    editor.apply();
                    this.owner.manager.updateBackgroundMode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
