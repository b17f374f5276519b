/*
 * Keeps the launcher theme in step with the wallpaper. The constructor restores the saved palette
 * from shared preferences, turns the stored background mode into an AppCompat night mode and the
 * text mode into the darkText flag, and getThemeStyle picks a style from those flags. When the
 * system wallpaper changes, setDirty starts a forced WallpaperColorsLoader run; refreshTheme
 * starts an unforced one. The loader's result handler writes the palette and flags back to
 * preferences, reapplies night and text mode, recreates home activities when dark text flips, and
 * publishes the palette through colorsState. The instance registers itself with the host's
 * updatables and as ThemeSettings.current.
 */
package app.launcher;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.util.SwitchCaseException;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class WallpaperThemeManager implements Updatable {
    /**
     * Stateless helper that reads night mode from a context's configuration.
     */
    public static final NightModeChecker Companion = new NightModeChecker(null);
    public final AppDependencies host;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Palette last restored or loaded; colorsState is what observers see, and the two can differ
     * because the result handler publishes only when they still matched.
     */
    public ThemeColors colors;
    public final ObservableValue<ThemeColors> colorsState;
    public final WallpaperManager wallpaperManager;
    public boolean useBlackAsDarkTheme;
    public boolean darkText;
    /** Whether the launcher shows its dark theme now: the night mode updateBackgroundMode sets (the system's when it follows it). */
    public boolean darkTheme;

    public WallpaperThemeManager(AppDependencies host) {
        this.host = host;
        this.context = this.host.appContext;
        this.prefs = this.host.preferences;
        // A stored primary colour of 0 counts as nothing saved, so a fresh install starts from the
        // default palette.
        int primaryColor = this.prefs.getInt("dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR", 0);
        ThemeColors savedColors;
        if (primaryColor == 0) {
            savedColors = ThemeColors.Companion.defaultColors(this.context);
        } else {
            int titleTextColor = this.prefs.getInt("dralalio.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR", 0);
            int bodyTextColor = this.prefs.getInt("dralalio.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR", 0);
            int backgroundColor = this.prefs.getInt("dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND", 0);
            // The saved set is used as is only when all three other colours are non-zero; a single
            // 0 means the set is incomplete.
            if (titleTextColor != 0 && bodyTextColor != 0 && backgroundColor != 0) {
                savedColors = new ThemeColors(primaryColor, titleTextColor, bodyTextColor, backgroundColor, null);
            } else {
                // Derive the missing colors from the primary one and store them
                savedColors = ThemeColors.Companion.fromPrimaryColor(this.context, primaryColor);
                // fromPrimaryColor can return null; the defaults are then used and nothing is
                // written back.
                if (savedColors != null) {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    savedColors.save(editor);
                    editor.apply();
                } else {
                    savedColors = ThemeColors.Companion.defaultColors(this.context);
                }
            }
        }
        this.colors = savedColors;
        this.useBlackAsDarkTheme = this.prefs.getBoolean("dralalio.launcher.key.USE_BLACK_AS_DARK_THEME", false);
        // Built after colors is settled, so it starts equal to colors and the first loader result
        // is allowed to publish.
        this.colorsState = new ObservableValue<>(this.colors);
        this.wallpaperManager = WallpaperManager.getInstance(this.context);
        // From API 27 the system tells wallpaper colour changes itself (SystemEvents listens for
        // the broadcast only below it).
        if (FeatureFlags.wallpaperEnabled) {
            // Runs on the main looper; only changes that include the system wallpaper flag trigger
            // a forced reload.
            this.wallpaperManager.addOnColorsChangedListener((wallpaperColors, which) -> {
                if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                    setDirty(true);
                }
            }, new android.os.Handler(android.os.Looper.getMainLooper()));
        }
        this.host.updatables.add(this);
        ThemeSettings.current = this;
        // Night mode is applied before the text mode; both read preferences restored above.
        updateBackgroundMode();
        updateDarkText$default(this, 0, 1, null);
    }

    /**
     * Default-argument bridge: when bit 0 of i2 is set, the stored text mode replaces i. Callers
     * pass (0, 1), so 1 & 1 != 0 and getDarkTextMode() is used.
     */
    public static void updateDarkText$default(WallpaperThemeManager wallpaperThemeManager, int i, int i2, Object obj) {
        wallpaperThemeManager.updateDarkText((i2 & 1) != 0 ? wallpaperThemeManager.getDarkTextMode() : i);
    }

    /**
     * Four styles: black or plain dark theme, each with or without dark text.
     */
    public final int getThemeStyle() {
        if (this.useBlackAsDarkTheme) {
            return this.darkText ? R.style.BaseHomeTheme_Extras_Colors_DarkText_Black : R.style.BaseHomeTheme_Extras_Colors_Black;
        }
        return this.darkText ? R.style.BaseHomeTheme_Extras_Colors_DarkText : R.style.BaseHomeTheme_Extras_Colors;
    }

    /**
     * Maps stored mode to an AppCompat night mode: 1 gives MODE_NIGHT_NO, 2 gives MODE_NIGHT_YES,
     * 0 or 3 follow the wallpaper's dark flag, and anything else throws. Example: mode 0,
     * followSystem off, wallpaper dark true gives 2; the same with the flag false and autoMode on
     * gives -1 (follow system).
     */
    public final void updateBackgroundMode() {
        int darkBackgroundMode = getDarkBackgroundMode();
        int nightMode;
        if (darkBackgroundMode == 1) {
            nightMode = 1;
        } else if (darkBackgroundMode == 2) {
            nightMode = 2;
        } else if (darkBackgroundMode != 0 && darkBackgroundMode != 3) {
            throw new SwitchCaseException(Integer.valueOf(darkBackgroundMode));
        } else if ((!FeatureFlags.followSystem || darkBackgroundMode == 3)
                && this.prefs.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false)) {
            // Mode 3 always honours the wallpaper flag; mode 0 does so only when followSystem is
            // off.
            nightMode = 2;
        } else if (FeatureFlags.autoMode) {
            nightMode = -1;
        } else {
            nightMode = 1;
        }
        // For -1 the result depends on the current configuration's night bit, so darkTheme
        // reflects what the system shows now.
        darkTheme = nightMode == 2 || (nightMode == -1 && (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES);
        // Store the new mode and apply it to every activity delegate that is still alive
        if ((nightMode == -1 || nightMode == 0 || nightMode == 1 || nightMode == 2 || nightMode == 3)
                && AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    /**
     * Stored background mode 0 to 3, with 0 when unset.
     */
    public final int getDarkBackgroundMode() {
        return this.prefs.getInt("dralalio.launcher.key.DARK_BACKGROUND_MODE", 0);
    }

    /**
     * Routes the updatable refresh to onColorsChanged, empty here, so overriding it is how a
     * subclass reacts.
     */
    @Override
    public void refresh() {
        onColorsChanged();
    }

    /**
     * Label for a background mode; mode 0 is named by the feature flags, matching how
     * updateBackgroundMode treats it.
     */
    public final CharSequence getBackgroundModeLabel(int i) {
        int id;
        switch (i) {
            case 0:
                if (FeatureFlags.followSystem) {
                    id = R.string.background_color_system;
                } else {
                    id = FeatureFlags.autoMode ? R.string.background_color_hybrid : R.string.background_color_automatic;
                }
                return this.context.getText(id);
            case 1:
                return this.context.getText(R.string.background_color_light);
            case 2:
                return this.context.getText(R.string.background_color_dark);
            case 3:
                return this.context.getText(R.string.background_color_hybrid);
            default:
                throw new SwitchCaseException(Integer.valueOf(i));
        }
    }

    /**
     * Unforced reload, which the loader can skip when the wallpaper id is unchanged.
     */
    public void refreshTheme() {
        updateWallpaperTheme(false);
    }

    public final void updateWallpaperTheme(boolean force) {
        final class ColorsResultHandler extends Lambda implements Function1 {
            public ColorsResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                WallpaperColorsLoader.ColorsResult colorsResult = (WallpaperColorsLoader.ColorsResult) o;
                // Both changes are judged against the stored values before the editor overwrites
                // them, so the follow-up steps below run only for real flips.
                boolean darkBackgroundChanged = WallpaperThemeManager.this.prefs.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false) != colorsResult.darkTheme;
                boolean darkTextChanged = WallpaperThemeManager.this.prefs.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false) != colorsResult.darkText;
                SharedPreferences.Editor edit = WallpaperThemeManager.this.prefs.edit();
                // Id and palette go into one editor so they are stored together.
                edit.putInt("dralalio.launcher.key.WALLPAPER_ID", colorsResult.wallpaperId);
                colorsResult.palette.save(edit);
                if (darkBackgroundChanged) {
                    edit.putBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", colorsResult.darkTheme);
                }
                if (darkTextChanged) {
                    edit.putBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", colorsResult.darkText);
                }
                edit.apply();
                // Runs after apply, whose in-memory update is immediate, so updateBackgroundMode
                // and updateDarkText read the new flags.
                if (darkBackgroundChanged) {
                    WallpaperThemeManager.this.updateBackgroundMode();
                }
                if (darkTextChanged) {
                    WallpaperThemeManager.updateDarkText$default(WallpaperThemeManager.this, 0, 1, null);
                    // A dark-text change alters the theme style, so the home screen is recreated.
                    WallpaperThemeManager.this.host.statusBarController.activities.updateAll(reference -> {
                        // Collected references yield null, which fails instanceof and is skipped.
                        Object activity = ((WeakReference<?>) reference).get();
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).recreate();
                        }
                        return Unit.INSTANCE;
                    });
                }
                WallpaperThemeManager manager = WallpaperThemeManager.this;
                ThemeColors palette = colorsResult.palette;
                // Only publish the new palette if the observed value still matched the stored colors
                boolean stateWasCurrent = StringUtils.equalColors(manager.colorsState.get(), manager.colors);
                manager.colors = palette;
                if (stateWasCurrent && !StringUtils.equalColors(palette, manager.colorsState.get())) {
                    manager.colorsState.set(palette);
                }
                return Unit.INSTANCE;
            }
        }
        // Constructing the loader is enough to start it; the handler above receives its result.
        new WallpaperColorsLoader(this.host, this.wallpaperManager, force, new ColorsResultHandler());
    }

    public void onColorsChanged() {
    }

    public final int getDarkTextMode() {
        return this.prefs.getInt("dralalio.launcher.key.DARK_TEXT_MODE", 0);
    }

    /**
     * Text mode 0 follows the wallpaper's stored dark-text flag, 1 forces light text, 2 forces
     * dark text.
     */
    public final void updateDarkText(int i) {
        boolean z;
        switch (i) {
            case 0:
                z = this.prefs.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false);
                break;
            case 1:
                z = false;
                break;
            case 2:
                z = true;
                break;
            default:
                throw new SwitchCaseException(Integer.valueOf(getDarkBackgroundMode()));
        }
        this.darkText = z;
    }

    /**
     * Label for each text mode, with the same 0 to 2 range as updateDarkText.
     */
    public final CharSequence getDarkTextLabel(int i) {
        int id;
        switch (i) {
            case 0:
                id = R.string.text_color_automatic;
                break;
            case 1:
                id = R.string.text_color_light;
                break;
            case 2:
                id = R.string.text_color_dark;
                break;
            default:
                throw new SwitchCaseException(Integer.valueOf(i));
        }
        return this.context.getText(id);
    }

    public static final class NightModeChecker {
        public NightModeChecker(DefaultConstructorMarker marker) {
        }

        /**
         * An Application context is rejected; for others, uiMode masked with 0x30
         * (UI_MODE_NIGHT_MASK) equal to 32 (UI_MODE_NIGHT_YES) means night.
         */
        public final boolean isNightMode(Context context) {
            if (context instanceof Application) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            return (context.getResources().getConfiguration().uiMode & 0x30) == 32;
        }
    }

    /** Set when the wallpaper changed: its colours are loaded again, forced past the id check. */
    public boolean dirty;

    /**
     * A true value is cleared at once and starts a forced reload, so the flag is false again
     * whenever this returns.
     */
    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (dirty) {
            this.dirty = false;
            updateWallpaperTheme(true);
        }
    }
}
