/*
 * Gathers small static helpers for SQL batches, string building, arithmetic steps, preferences and
 * toasts. As an instance, it opens the app database once with its migrations. Most builder methods
 * are aliases that end in builder, so all of them produce the same kind of fresh StringBuilder.
 * showToastWithException forwards to showErrorToast, which reports the failure before showing the
 * toast.
 */
package app.launcher;

import android.content.SharedPreferences;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * App-wide static helpers.
 */
public final class ToastHelper {
    /** Runs the statements on db one after another. */
    public static void execute(SupportSQLiteDatabase db, String... statements) {
        // Statements run in the given order, each as a separate execSQL with no transaction opened
        // here; a failing one throws and later ones do not run, and an empty list does nothing.
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /** A StringBuilder that starts with prefix, as the generated toString methods use it. */
    public static StringBuilder builder(String prefix) {
        // Each call returns a new builder, so callers never share one.
        return new StringBuilder(prefix);
    }

    /** As builder: a StringBuilder that starts with prefix. */
    public static StringBuilder newBuilder(String prefix) {
        return builder(prefix);
    }

    /** A string builder that starts with the given text. */
    public static StringBuilder idOffset(String prefix) {
        return builder(prefix);
    }

    /** Adds the square of one component's difference to a running squared distance. */
    public static float accumulateDistance(float a, float b, float difference, float sum) {
        // The sum grows by the square of the difference: for differences 3 and 4 over two calls
        // starting at 0, the sum goes to 9 and then 25, whose square root is the distance 5.
        return sum + difference * difference;
    }

    /** start, middle and end joined, as the generated messages build them. */
    public static StringBuilder buildMessage(String start, String middle, String end) {
        return new StringBuilder(start).append(middle).append(end);
    }

    /** size * multiplier / divisor + addend: the next capacity of a growing array. */
    public static int growCapacity(int size, int multiplier, int divisor, int addend) {
        // The arithmetic is integer and multiplies before dividing: size 10, multiplier 3, divisor
        // 2 and addend 1 give 30 / 2 + 1 = 16. size * multiplier is computed in int, so it wraps
        // past Integer.MAX_VALUE.
        return size * multiplier / divisor + addend;
    }

    public static StringBuilder builderWith(String start, int value, String end) {
        // The int is appended as decimal text, so ("id=", 7, ")") gives id=7).
        return new StringBuilder(start).append(value).append(end);
    }

    /** Another name of builder, as the installation response's toString uses it. */
    public static StringBuilder builderOf(String prefix) {
        return builder(prefix);
    }


    /** Shows a short (duration 0) or long (1) toast with the text of a string resource. */
    public static void showToast(Context context, int resId, Context themed, int duration) {
        // When a themed context is given it supplies the toast's look; otherwise the plain context
        // is used, and the duration goes straight to Toast.makeText.
        android.widget.Toast.makeText(themed != null ? themed : context, resId, duration).show();
    }

    /** Reports the failure, with the message when one is given, and shows the toast. */
    public static void showErrorToast(Context context, int resId, Context themed, int duration, Exception error,
            String message) {
        // The report runs before the toast, so the failure is recorded even if showing the toast
        // throws.
        ErrorReporter.report(error, message, 0);
        showToast(context, resId, themed, duration);
    }

    /** As showErrorToast: the failure reported and the toast shown. */
    public static void showToastWithException(Context context, int resId, Context themed, int duration, Exception error,
            String message) {
        showErrorToast(context, resId, themed, duration, error, message);
    }

    /** A StringBuilder that starts with the text, as string templates begin. */
    public static StringBuilder newStringBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder begin(String start) {
        return builder(start);
    }

    public static StringBuilder builderFor(String start) {
        return builder(start);
    }

    public static StringBuilder of(String start) {
        return builder(start);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder concat(String first, int value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }

    public static String concat(String first, int value) {
        // Concatenating an int gives its decimal form: ("page ", 3) gives page 3.
        return first + value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends the number and the closing text and gives the whole string. */
    public static String job(StringBuilder builder, int value, String last) {
        // The caller's own builder is appended to, so it is changed for the caller as well.
        return builder.append(value).append(last).toString();
    }

    /** The three texts joined, in a builder sized for them. */
    public static String format(int capacity, String first, String second, String third) {
        // capacity only presizes the builder; a capacity that is too small grows and leaves the
        // text unchanged.
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /** The grown capacity of an array list: size * multiplier / divisor + extra. */
    public static int newCapacity(int size, int multiplier, int divisor, int extra) {
        return growCapacity(size, multiplier, divisor, extra);
    }

    /** One step of a data-class hash: the text's hash added to the running hash, times the factor. */
    public static int mixHash(String text, int hash, int factor) {
        // text must not be null, because hashCode is called on it. The step adds and then
        // multiplies, so the order of the calls changes the result; for example, hash 1 with
        // factor 31 gives (1 + h) * 31. Overflow wraps, as hash codes allow.
        return (hash + text.hashCode()) * factor;
    }

    /** Stores the value under the key, written in the background. */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read through the same preferences sees the value, but a write error is not
        // reported.
        prefs.edit().putBoolean(key, value).apply();
    }

    /** (a - b) * t + c: with a the end, b the start and c the start, the value a fraction t of the way. */
    public static float lerp(float a, float b, float t, float c) {
        // With a = 10, b = 2, t = 0.5 and c = 2, the result is (10 - 2) * 0.5 + 2 = 6, halfway
        // from 2 to 10.
        return (a - b) * t + c;
    }

    /**
     * The app's one database, opened by the start-up loader that constructs this. The start-up
     * builds the services on the calling (main) thread, and some read it as they are made.
     */
    public final dralalio.launcher.savesystem.Database database;

    /**
     * Each ConsumerWrapper carries a from version, a to version and the step that runs between
     * them. allowMainThreadQueries keeps the builder's main-thread check from throwing when the
     * start-up reads the database.
     */
    public ToastHelper(Context context) {
        // The upgrades the code holds, in the order their tables need them: the user column on the
        // old *Entity tables, the old shortcut index dropped, the move into the new tables, then
        // the later columns and tables of the current schema.
        database = ErrorLogger.databaseBuilder(context, dralalio.launcher.savesystem.Database.class, "launcher.db")
                .addMigrations(new ConsumerWrapper(1, 2, new UserColumnMigration(context)),
                        new ConsumerWrapper(2, 3, DropShortcutIndex.INSTANCE),
                        new ConsumerWrapper(3, 4, DatabaseUpgrade.INSTANCE),
                        new ConsumerWrapper(4, 48, SchemaCatchUp.INSTANCE))
                .allowMainThreadQueries().build();
    }
}
