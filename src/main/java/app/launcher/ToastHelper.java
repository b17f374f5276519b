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

    /** A string builder that starts with the given text. */
    public static StringBuilder idOffset(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Adds the square of one component's difference to a running squared distance. */
    public static float accumulateDistance(float a, float b, float difference, float sum) {
        return sum + difference * difference;
    }

    /** Shows a short (duration 0) or long (1) toast with the text of a string resource. */
    public static void showToast(Context context, int resId, Context themed, int duration) {
        android.widget.Toast.makeText(themed != null ? themed : context, resId, duration).show();
    }
}
