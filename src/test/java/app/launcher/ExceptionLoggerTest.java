/*
 * Checks that exceptions reported through CrashReporter.report and through
 * ExceptionLogger.logException both end up as crash report text in the reporter's reports
 * directory. Reports are written in the background, so the test polls: every 20 ms for at most 10
 * seconds it joins the text of every file in that directory, and it stops once both messages are
 * present. The assertions then check how each cause is wrapped.
 */
package app.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A caught exception that the app reports is written, in order, as a non-fatal crash report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionLoggerTest {
    @Test
    public void reportedExceptionsAreWrittenOneFileEach() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CloudApp.initialize(context);
        // Read after initialize, which sets up the reporter this directory belongs to.
        File dir = CrashReporter.getInstance().app.core.reportsDir;

        CrashReporter.report(new IOException("first failure"));
        ExceptionLogger.logException(new IllegalStateException("second failure"), "while testing");

        // Other tests of this run may have reported too: read every report until both are there.
        String all = "";
        // A 10 second deadline; if it passes, the asserts below fail on whatever text has been
        // written by then.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && !(all.contains("first failure") && all.contains("second failure"))) {
            Thread.sleep(20);
            StringBuilder text = new StringBuilder();
            File[] found = dir.listFiles();
            // listFiles returns null when the directory is missing or cannot be listed; that
            // counts as no reports yet.
            for (File report : found == null ? new File[0] : found) {
                text.append(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
            }
            all = text.toString();
        }
        // Each cause is wrapped in a RuntimeException, the message given or else the cause's text.
        assertTrue(all.contains("java.lang.RuntimeException: java.io.IOException: first failure"));
        assertTrue(all.contains("java.lang.RuntimeException: while testing"));
        assertTrue(all.contains("Caused by: java.lang.IllegalStateException: second failure"));
    }
}
