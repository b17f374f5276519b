/*
 * A single ContentProviderHolder built from a context and preferences. Its constructor publishes
 * it as instance, and store and settings are the same object.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The prompt registry under the name the components resolve it by (see ContentProviderHolder);
 * the container makes one instance, read as contentProvider, prompts and startupPrompts.
 */
public final class StartupPromptManager extends ContentProviderHolder {
    /** Where the prompts keep their flags (store.prefs, settings.prefs: the app's preferences). */
    public final StartupPromptManager store = this, settings = this;

    public StartupPromptManager(Context context, SharedPreferences prefs) {
        super(context, prefs);
        // Assigns the inherited instance reference, so the most recently constructed manager is
        // the one it names.
        instance = this;
    }
}
