/*
 * Checks, under Robolectric, that settings rows load their stored values when a screen is built
 * and write them back when changed. Each test seeds the shared preferences from PrefsLoader,
 * builds a PreferenceScreen through screenOf, then checks row state and stored keys. Building the
 * screen is the step that attaches rows and reads values, so row getters are checked only after
 * screenOf.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the settings rows rest on: attaching reads the stored values, toggling writes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests seed and check this store, so they pass only if the rows read and write the same
     * preferences.
     */
    private final SharedPreferences prefs = PrefsLoaderKt.PrefsLoader(context);

    /**
     * Adds the rows in argument order and builds; the assertions rely on build attaching each row
     * to the returned screen.
     */
    private PreferenceScreen screenOf(ClickablePreference... rows) {
        PreferenceScreen.Builder builder = new PreferenceScreen.Builder(context, "test");
        for (ClickablePreference row : rows) builder.add(row);
        return builder.build();
    }

    @Test
    public void toggleLoadsAndWritesItsKeyUnlessTheListenerRefuses() {
        // commit rather than apply, so the value is written before the row is attached and loads
        // it.
        prefs.edit().putBoolean("k.labels", true).commit();
        MapSwitchPreference labels = new MapSwitchPreference("k.labels");
        MapSwitchPreference dots = new MapSwitchPreference("k.dots");
        PreferenceScreen screen = screenOf(labels, dots);
        assertSame(screen, labels.screen);
        assertTrue(labels.getChecked());

        // With no listener set and a null holder, the change is written straight to the row's key.
        labels.changeChecked(null, false);
        assertFalse(prefs.getBoolean("k.labels", true));

        // A listener that returns false refuses the change: the row stays unchecked and the key is
        // never created.
        dots.setOnChangeListener((pref, holder, value) -> false);
        dots.changeChecked(null, true);
        assertFalse(dots.getChecked());
        assertFalse(prefs.contains("k.dots"));
    }

    @Test
    public void seekBarReadsItsIntWithinItsRangeAndCountsSteps() {
        prefs.edit().putInt("k.size", 35).commit();
        SeekBarPreference size = new SeekBarPreference("k.size");
        size.setMin(10);
        size.setMax(60);
        size.setStep(5);
        screenOf(size);
        assertEquals(35, size.getProgress());
        // 5 matches (37 - 10) / 5 = 5.4 with the fraction of a step dropped, while 35 inside
        // 10..60 loads unchanged.
        assertEquals(5, size.toProgress(37));

        SeekBarPreference bad = new SeekBarPreference("k.bad");
        bad.setMin(10);
        bad.setMax(20);
        // A default of 30 lies past the max of 20, so attaching the row during build throws
        // IllegalStateException.
        bad.setDefaultValue(30);
        assertThrows(IllegalStateException.class, () -> screenOf(bad));
    }
}
