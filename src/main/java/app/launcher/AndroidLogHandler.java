/*
 * Bridges java.util.logging records to Android logcat. publish maps the record's level to a logcat
 * priority, takes the tag from AndroidLogTags' loggerTags map, and returns early if logcat would
 * not log that tag at that priority. A thrown exception's stack trace is appended after a newline,
 * and the text is then written line by line. close and flush do nothing because publish writes
 * each record at once.
 */
package app.launcher;

import android.util.Log;

import kotlin.text.StringsKt;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * The {@link Handler} which redirects log messages to Android's {@link Log}.
 */
public final class AndroidLogHandler extends Handler {

  public static final AndroidLogHandler INSTANCE = new AndroidLogHandler();

  @Override
  public void close() {}

  @Override
  public void flush() {}

  @Override
  public void publish(LogRecord record) {
    AndroidLogTags logStorage = AndroidLogTags.INSTANCE;
    String loggerName = record.getLoggerName();
    // Any level above INFO becomes WARN, INFO stays INFO, and all lower levels become DEBUG. For
    // example, SEVERE (1000) and WARNING (900) both map to WARN, and FINE (500) maps to DEBUG.
    int level = record.getLevel().intValue() > Level.INFO.intValue()
            ? Log.WARN : record.getLevel().intValue() == Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
    String message = record.getMessage();
    Throwable throwable = record.getThrown();
    String tag = logStorage.loggerTags.get(loggerName);
    if (tag == null) {
      // A logger with no registered tag falls back to its own name, passed through truncate with a
      // limit of 23.
      tag = CoroutineUtils.truncate(loggerName, 23);
    }

    if (!Log.isLoggable(tag, level)) {
      return;
    }

    if (throwable != null) {
      message =
              ToastHelper.concatBuilder(message, "\n")
                      .append(Log.getStackTraceString(throwable))
                      .toString();
    }

    int messageLength = message.length();
    int startPos = 0;
    int endPos;

    // Logcat truncates long entries, so each line is written in chunks of at most 4000 characters.
    while (startPos < messageLength) {
      int newlineIndex = StringsKt.indexOf(message, '\n', startPos, false);

      int i = newlineIndex == -1 ? messageLength : newlineIndex;

      while (true) {
        // Each chunk ends at the line's end or 4000 characters past its start, whichever comes
        // first. A 9000-character line prints as 0–4000, 4000–8000 and 8000–9000.
        endPos = Math.min(i, 4000 + startPos);
        String part = message.substring(startPos, endPos);
        Log.println(level, tag, part);
        if (endPos >= i) {
          break;
        }
        startPos = endPos;
      }
      // The newline is skipped, so "a\n\nb" prints "a", "", "b". A trailing newline adds no empty
      // entry, and an empty message prints nothing.
      startPos = endPos + 1;
    }
  }
}
