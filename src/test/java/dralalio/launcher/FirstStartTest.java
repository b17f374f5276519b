/*
 * Exercises the first-start dialog. Each test removes the onboarding-done preference before
 * starting the home activity, then steps the main looper with runFor so the dialog's delays, fades
 * and animation move on. The tests read the dialog manager's current state, the dialog's views and
 * the intents the app started. One test holds a database transaction open, which keeps the first
 * start's storing from finishing. Robolectric gives each test a fresh application, so preferences
 * changed in one test don't reach the next.
 */
package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.launcher.DialogState;
import app.launcher.LauncherReceiverSetup;
import com.airbnb.lottie.LottieAnimationView;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The first-start dialog: shown on a first start with its logo, closed by accepting, not shown again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstStartTest {
    /**
     * Field initialisers run for each test instance, so every test reads its own fresh
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        return home;
    }

    /** Lets the dialog's timed steps run (delays, fades, the logo's animation). */
    private static void runFor(int seconds) throws InterruptedException {
        // Four 250 ms looper steps per second asked for, for example 32 steps for runFor(8). The
        // short real sleeps give work on other threads wall time to progress between steps.
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aFirstStartShowsTheDialogWithItsLogoAndAcceptingEndsItForGood() throws Exception {
        install(app, "org.example.mail", "Mail");
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .remove("dralalio.launcher.key.ONBOARDING_DONE").commit();
        HomeActivity home = startHome();
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        // A DialogState is current right after start, before any timed step has run.
        assertTrue(hub.dialogManager.getCurrent() instanceof DialogState);
        LottieAnimationView logo = home.findViewById(R.id.logo);
        View accept = home.findViewById(R.id.button_positive);
        // Eight seconds of steps let the logo load its composition and the accept button fade in
        // fully, which the alpha check below expects.
        runFor(8);
        assertTrue(logo.getComposition() != null && logo.isShown());
        // Meanwhile the first start stored the apps anew (one row for Mail, the items read again) and its time.
        assertEquals(1, hub.appInfos.getAppInfoItems().size());
        assertEquals("org.example.mail", HomeScreenStartTest.item(hub, "org.example.mail").container.packageName);
        // Read from the default preferences file, named after the package. The stored time must
        // fall within the last minute.
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", 0)
                .getLong("dralalio.launcher.key.FIRST_START_TIME", 0) > System.currentTimeMillis() - 60_000);
        assertEquals(1f, accept.getAlpha(), 0.01f);

        // The contact button writes to the makers while the dialog shows.
        home.findViewById(R.id.button_negative).performClick();
        // Only the action is checked, not who the message goes to.
        assertEquals(Intent.ACTION_SENDTO, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getAction());

        accept.performClick();
        runFor(3);
        // Three seconds cover the closing steps. After them no dialog is current and the logo view
        // has left the window.
        assertNull(hub.dialogManager.getCurrent());
        assertNull(home.findViewById(R.id.logo));

        startHome();
        // A second start on the same application finds onboarding done and shows no dialog.
        assertNull(hub.dialogManager.getCurrent());
    }
    /** Accepted while the apps are still being stored, the button gives way to the progress bar until they are. */
    @Test
    public void acceptingBeforeTheSetupIsReadyShowsTheProgressBarUntilItIs() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .remove("dralalio.launcher.key.ONBOARDING_DONE").commit();
        // The test holds the database, so the first start's storing of the apps waits.
        androidx.sqlite.db.SupportSQLiteDatabase db = LauncherApplication.from(app).database.getOpenHelper().getWritableDatabase();
        // The transaction is begun on the test thread before startHome, so the storing begins
        // already blocked and stays blocked until endTransaction.
        db.beginTransaction();
        HomeActivity home = startHome();
        home.findViewById(R.id.button_positive).performClick();
        // 300 ms is long enough for the button to give way to the progress bar, while the storing
        // still waits.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(LauncherApplication.from(app).dialogManager.getCurrent() instanceof DialogState);
        // Ending the transaction lets the storing finish. The dialog then closes by itself within
        // three seconds, with no second tap.
        db.endTransaction();
        runFor(3);
        assertNull(LauncherApplication.from(app).dialogManager.getCurrent());
    }

    /** The legal text's links open the privacy policy and the terms of service. */
    @Test
    public void theLegalTextsLinksOpenThePrivacyPolicyAndTheTerms() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .remove("dralalio.launcher.key.ONBOARDING_DONE").commit();
        HomeActivity home = startHome();
        // Three seconds let the legal text be set before its spans are read.
        runFor(3);
        android.widget.TextView legal = home.findViewById(R.id.legal_text);
        android.text.Spanned text = (android.text.Spanned) legal.getText();
        java.util.List<String> opened = new java.util.ArrayList<>();
        // Each span is clicked and its started intent popped at once, so every address collected
        // belongs to its own span.
        for (android.text.style.ClickableSpan link : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
            link.onClick(legal);
            opened.add(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        }
        // Sorted so the check does not depend on the order the spans have in the text.
        java.util.Collections.sort(opened);
        assertEquals(java.util.List.of("https://app.example/privacy", "https://app.example/terms"), opened);
    }
}
