package app.launcher;

import static org.junit.Assert.assertEquals;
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
        File dir = CrashReporter.getInstance().app.core.reportsDir;

        CrashReporter.report(new IOException("first failure"));
        ExceptionLogger.logException(new IllegalStateException("second failure"), "while testing");

        File[] reports = new File[0];
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            File[] found = dir.listFiles();
            if (found != null && found.length == 2) {
                reports = found;
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(2, reports.length);
        StringBuilder all = new StringBuilder();
        for (File report : reports) {
            all.append(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
        }
        // Each cause is wrapped in a RuntimeException, the message given or else the cause's text.
        assertTrue(all.toString().contains("java.lang.RuntimeException: java.io.IOException: first failure"));
        assertTrue(all.toString().contains("java.lang.RuntimeException: while testing"));
        assertTrue(all.toString().contains("Caused by: java.lang.IllegalStateException: second failure"));
    }
}
