/*
 * Caches one snapshot of settings, built from the preferences plus the pro state. current() builds
 * it on first use and then subscribes to preference changes and pro-state changes, both of which
 * call refresh() to rebuild it. The accents flag is carried across rebuilds and changed only by
 * enableAccents. The snapshot is replaced whole, never changed in place.
 */
package app.launcher;

import android.content.SharedPreferences;

/**
 * The launcher's own settings the items read: the icon key the items of folders share, and the
 * settings snapshot (State) its parts read through the hub's settings.
 */
public final class LauncherSettings {
    public final SharedPreferences preferences;
    public final IconKey defaultIcon = new IconKey("default_icon");

    public LauncherSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The settings the launcher's parts read as one snapshot (current(), and under the names its
     * readers use: calendarPermission(), preferences()), read again by refresh() and on every change
     * of the preferences or of the pro state; accents is set while the home page is shown.
     */
    public static final class State {
        /** The pro features (the glance sources: weather, battery, calendar) are on. */
        public final boolean enabled;
        /** The shortcut bridge's shortcuts listed with an app's own. */
        public final boolean sesameShortcuts;
        /** The forecast dialog's events reach 30 days ahead rather than 3. */
        public final boolean extendedRange;
        public final boolean accents;
        /** The flash marks on the home page's favorites. */
        public final boolean flashEnabled;

        /**
         * Reads its three preferences once here, so a State never changes after it is built.
         */
        public State(SharedPreferences preferences, boolean enabled, boolean accents) {
            this.enabled = enabled;
            // Defaults when a key was never stored: the shortcut listing is on, and the extended
            // range and flash are off.
            this.sesameShortcuts = preferences.getBoolean("dralalio.launcher.key.SESAME_SHORTCUTS", true);
            this.extendedRange = preferences.getBoolean("dralalio.launcher.key.CALENDAR_EXTENDED_RANGE", false);
            this.accents = accents;
            this.flashEnabled = preferences.getBoolean("dralalio.launcher.key.FLASH_ENABLED", false);
        }
    }

    /**
     * Volatile, so a snapshot replaced on one thread is seen by readers on another.
     */
    private volatile State state;
    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly. Any key change,
     * even one that State does not read, rebuilds the snapshot.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = (prefs, key) -> refresh();

    private ProPurchaseManager proManager() {
        // Looked up from the global container's root scope on every call and never cached here.
        return (ProPurchaseManager) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope()
                .resolve(TypeReference.of(ProPurchaseManager.class), null, null);
    }

    private State read(boolean accents) {
        return new State(preferences, proManager().getState().enabled, accents);
    }

    public State current() {
        State current = state;
        if (current == null) {
            // The first snapshot starts with accents off, and only this first call registers the
            // listeners.
            current = state = read(false);
            preferences.registerOnSharedPreferenceChangeListener(changeListener);
            // first of the pro state's listeners, so those after it read the new state
            proManager().getStateListeners().add(0, pro -> refresh());
        }
        return current;
    }

    public State calendarPermission() {
        return current();
    }

    public State preferences() {
        return current();
    }

    /** Reads the settings again (the pro state with them). */
    public void refresh() {
        // current() runs first, so a refresh before any read still subscribes the listeners; the
        // accents flag survives the rebuild.
        state = read(current().accents);
    }

    /** The home page takes the accents while it is shown and hands them back when it goes. */
    public void enableAccents(boolean enabled) {
        if (current().accents != enabled) {
            // Skipped when the flag already matches; a rebuild here also picks up any other
            // changed setting.
            state = read(enabled);
        }
    }

    /** The media apps suggested while headphones are connected. */
    public boolean getMediaEnabled() {
        return preferences.getBoolean("dralalio.launcher.key.MEDIA_SUGGESTIONS_ENABLED", true);
    }

    /** The settings as the app pop-up reads them (app editing follows the pro state). */
    public State getAppSettings() {
        return current();
    }

    /** The usage count the usage tracker last stored as high usage: apps launched more often count as often used. */
    public int getUsageThreshold() {
        // Returns 0 when the tracker has never stored a count.
        return preferences.getInt("dralalio.launcher.key.HIGH_USAGE_COUNT_v2", 0);
    }
}
