package app.launcher;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * App-wide static helpers.
 */
public final class ToastHelper {
    /** Runs the statements on db one after another. */
    public static void execute(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /** A StringBuilder that starts with prefix, as the generated toString methods use it. */
    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** As builder: a StringBuilder that starts with prefix. */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** A string builder that starts with the given text. */
    public static StringBuilder idOffset(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Adds the square of one component's difference to a running squared distance. */
    public static float accumulateDistance(float a, float b, float difference, float sum) {
        return sum + difference * difference;
    }

    /** start, middle and end joined, as the generated messages build them. */
    public static StringBuilder buildMessage(String start, String middle, String end) {
        return new StringBuilder(start).append(middle).append(end);
    }

    /** size * multiplier / divisor + addend: the next capacity of a growing array. */
    public static int growCapacity(int size, int multiplier, int divisor, int addend) {
        return size * multiplier / divisor + addend;
    }

    public static StringBuilder builderWith(String start, int value, String end) {
        return new StringBuilder(start).append(value).append(end);
    }

    /** Another name of builder, as the installation response's toString uses it. */
    public static StringBuilder builderOf(String prefix) {
        return builder(prefix);
    }


    /** Shows a short (duration 0) or long (1) toast with the text of a string resource. */
    public static void showToast(Context context, int resId, Context themed, int duration) {
        android.widget.Toast.makeText(themed != null ? themed : context, resId, duration).show();
    }

    /** Reports the failure, with the message when one is given, and shows the toast. */
    public static void showErrorToast(Context context, int resId, Context themed, int duration, Exception error,
            String message) {
        ErrorReporter.report(error, message, 0);
        showToast(context, resId, themed, duration);
    }

    /** As showErrorToast: the failure reported and the toast shown. */
    public static void showToastWithException(Context context, int resId, Context themed, int duration, Exception error,
            String message) {
        showErrorToast(context, resId, themed, duration, error, message);
    }
}
