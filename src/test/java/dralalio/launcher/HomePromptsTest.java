/*
 * Checks the prompt cards in the home list. startHome installs one app and starts the home
 * activity. Each test finds a card by its text, taps its button, and reads the started intent, the
 * dialog manager or the stored preferences. otherDefaultHome makes another package answer the HOME
 * intent. tap climbs from a label to its nearest clickable ancestor, so the tests don't depend on
 * how a card nests its views. Whatever should bring or hide a card is set before startHome; one
 * test changes it afterwards to watch a card leave.
 */
package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.collectTexts;
import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;


import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The prompt cards the home list shows from its start: update, set as the default home app, the basics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePromptsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity on the same application, so calling it twice in one test
     * acts as the restart the last test relies on.
     */
    private View startHome() {
        install(app, "org.example.mail", "Mail");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        return root;
    }

    /** Another app answers the HOME intent: this launcher is not the default one. */
    private void otherDefaultHome() {
        // A ResolveInfo with just a package and class name is enough for the package manager to
        // return it for the HOME intent.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.home";
        other.activityInfo.name = "org.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
    }

    /** Taps the button labelled so in the home list. */
    private static void tap(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View button = found.get(0);
        // Climbs to the first ancestor with a click listener. A label with no clickable ancestor
        // would reach the root and fail on the cast.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    @Test
    public void anOutdatedBuildShowsTheUpdateCardWhichOpensTheDownloadPage() {
        View root = startHome();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.update_prompt_title)));
        // Cleared so the popped intent is the tap's, not one from start-up.
        shadowOf(app).clearNextStartedActivities();
        tap(root, app.getString(R.string.update_prompt_positive));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://downloads.example/launcher/releases", started.getDataString());
    }

    @Test
    public void anotherDefaultHomeAppShowsTheSetDefaultCardWhichOpensTheHomeSettings() {
        otherDefaultHome();
        View root = startHome();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.select_home_first_time)));
        shadowOf(app).clearNextStartedActivities();
        tap(root, app.getString(R.string.button_sure));
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        settle();

        // The user picks this launcher: the card leaves at the next look, a second later.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "org.example.home");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        HomeScreenStartTest.layout(root);
        texts.clear();
        collectTexts(root, texts);
        assertFalse(texts.toString(), texts.contains(app.getString(R.string.select_home_first_time)));
    }

    @Test
    public void theBasicsCardOpensTheLeftAlphabetStepWhichShowsItsGuide() {
        View root = startHome();
        // The basics card's button opens the left alphabet step. Its guide text is read only after
        // settle and layout.
        tap(root, app.getString(R.string.button_show_me_how));
        settle();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.left_alphabet_onboarding_message)));
        tap(root, app.getString(R.string.button_okay));
        settle();
        // After okay, the left handle view is present in the window.
        assertTrue(root.findViewById(R.id.handle_left) != null);
    }

    @Test
    public void afterAnUpgradeTheChangelogCardOpensWhatsNewOnce() {
        // The version the install came from, stored before this start.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 440).commit();
        View root = startHome();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.changelog_weather_update_2_title)));
        // button_more opens the changelog dialog, whose message the next collect finds.
        tap(root, app.getString(R.string.button_more));
        settle();
        texts.clear();
        collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.changelog_weather_update_2_message)));
        // the weather animation is set shortly after the dialog shows (weatherAnimation)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        settle();
        // A composition set on the animation view shows the animation loaded within that second.
        assertTrue(((com.airbnb.lottie.LottieAnimationView) root.findViewById(R.id.animation_view)).getComposition() != null);
        // The stored version code moves from 440 to 460 after the card is opened.
        assertEquals(460, LauncherApplication.from(app).preferences.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0));
    }

    @Test
    public void aSuppressedSetDefaultPromptStaysAway() {
        // Suppression is stored before the other home app is added and before the activity starts.
        LauncherApplication.from(app).preferences.edit().putBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", true).commit();
        otherDefaultHome();
        List<String> texts = new ArrayList<>();
        collectTexts(startHome(), texts);
        // The update card still shows, which proves the list was built; only the set-default card
        // is left out.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.update_prompt_title)));
        assertFalse(texts.toString(), texts.contains(app.getString(R.string.select_home_first_time)));
    }

    /** The shortcut app's pro card opens the integration dialog; once that closes the card is gone, after a restart too. */
    @Test
    public void theShortcutAppsProCardLeavesOnceItsDialogWasSeen() {
        // The package named by the bridge library's constant is installed before the first start.
        install(app, ninja.sesame.lib.bridge.v1.SesameFrontend.SESAME_PACKAGE, "Shortcuts");
        String title = app.getString(R.string.sesame_pro_promotion_title);
        View root = startHome();
        tap(root, title);
        settle();
        dralalio.launcher.dialog.DialogManager dialogs = LauncherApplication.from(app).dialogManager;
        assertTrue(dialogs.isShowing());
        // dismiss(false) closes the dialog from the test side. The card must be gone after this
        // close alone.
        dialogs.dismiss(false);
        settle();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertFalse(texts.toString(), texts.contains(title));
        texts.clear();
        // A second startHome builds a new activity on the same application. The card missing there
        // shows that the seen state outlives the first activity.
        collectTexts(startHome(), texts);
        assertFalse(texts.toString(), texts.contains(title));
    }
}
