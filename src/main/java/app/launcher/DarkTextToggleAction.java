/*
 * Handles a choice of exactly one dark-text mode. When the mode differs from the current one, it
 * applies it and saves it to shared preferences. If the dark-text flag flips as a result, it also
 * launches a coroutine that recreates the home screen.
 */
package app.launcher;

import android.content.SharedPreferences;

import java.util.Collection;

public final class DarkTextToggleAction extends LambdaBase implements Callback {
    public final ThemeSettings settings;

    public DarkTextToggleAction(final ThemeSettings settings) {
        super(1);
        this.settings = settings;
    }

    @Override
    public Object invoke(final Object value) {
        final Collection integers = (Collection) value;

        if (integers.size() != 1) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        // This is read before updateDarkText so that the later comparison can tell whether the new
        // mode actually changed the flag.
        final boolean originalDarkText = settings.manager.darkText;

        final int mode = ((Number) CollectionUtils.first(integers)).intValue();

        if (settings.currentMode != mode) {
            settings.manager.updateDarkText(mode);

            final SharedPreferences.Editor editor = settings.manager.prefs.edit();
            editor.putInt("dralalio.launcher.key.DARK_TEXT_MODE", mode);
            editor.apply();

            if (originalDarkText != settings.manager.darkText) {
                CoroutineUtils.launch(settings.manager.host, null, 0, new RecreateHomeBlock(this, null), 3, null);
            }
        }

        return Unit.INSTANCE;
    }
}
