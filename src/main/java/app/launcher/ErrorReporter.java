/*
 * Collects static helpers used across the app. They cover Room cursor column lookup, crash
 * reporting and logging passed on to CrashReporter and the log forest, and text for a billing
 * result. Also here are spring setup, launch-intent preparation with screen source bounds,
 * settings deep-link extras, message formatting from string resources, and an editor-action hook.
 * None of the methods keep state between calls.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.database.Cursor;
import android.view.View;

import androidx.room.util.CursorUtil;

/**
 * App-wide static helpers. The cursor column lookups are Room's.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        // Room's lookup also tries the name wrapped in backticks, then throws
        // IllegalArgumentException when the column is still missing.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** Reports a caught exception as non-fatal (see {@link CrashReporter}). */
    public static void report(Throwable throwable) {
        CrashReporter.report(throwable);
    }

    /** The mask is the callers' default-argument mask. */
    public static void report(Throwable throwable, String message, int mask) {
        CrashReporter.report(throwable, message);
    }

    public static void report(Throwable throwable, Context context, String message, int mask) {
        CrashReporter.report(throwable, message);
    }

    /** A billing result as text: its response code and debug message; null without a result. */
    public static String describe(ItemValue result) {
        if (result == null) {
            return null;
        }
        // E.g. code 7 with text "Item already owned" gives "Response Code: 7, Debug Message: Item
        // already owned".
        return "Response Code: " + result.code + ", Debug Message: " + result.text;
    }

    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    /** Sets the spring's stiffness and damping ratio, and its final position when one is given. */
    public static void setupSpring(DynamicPositionAnimator spring, float stiffness, float dampingRatio, Float finalPosition) {
        // setStiffness returns the same SpringForce, so the damping ratio lands on it too; this
        // changes the animation's current force, not the spring field of DynamicPositionAnimator.
        spring.animation.getSpring().setStiffness(stiffness).setDampingRatio(dampingRatio);
        if (finalPosition != null) {
            // A null finalPosition leaves the force's existing final position as it was.
            spring.animation.getSpring().setFinalPosition(finalPosition);
        }
    }

    /** A launch intent as the app starts it: in a task of its own, clearing it when asked. */
    public static void prepareIntent(Intent intent) {
        // Mask 1 forces clearTask to false, so this only adds FLAG_ACTIVITY_NEW_TASK.
        prepareIntent(intent, false, 1);
    }

    /** The mask is the callers' default-argument mask: bit 1 leaves clearTask at false. */
    public static void prepareIntent(Intent intent, boolean clearTask, int mask) {
        // A set bit means the argument was left at its default, so false replaces whatever was
        // passed; e.g. mask 1 with clearTask true still adds no CLEAR_TASK.
        if ((mask & 1) != 0) clearTask = false;
        // Always added; it lets a non-activity context start the activity, and
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Also records the tapped view as the source of the launch. */
    public static void prepareIntent(Intent intent, boolean clearTask, int mask, View source) {
        prepareIntent(intent, clearTask, mask);
        // A null source clears any source bounds the intent already had.
        intent.setSourceBounds(source != null ? getSourceBounds(source) : null);
    }

    /** The view's bounds on the screen. */
    public static Rect getSourceBounds(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills in the x and then the y of the view's top-left corner; e.g.
        // location (40, 300) with size 100×120 gives Rect(40, 300, 140, 420).
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** The package's own launch intent, or, when it has none, a main intent addressed to the package. */
    public static Intent getPackageIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity; the fallback leaves resolving the target to the system when it is
        // started.
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(packageName);
    }

    /** The view's bounds on screen, as an intent's source bounds (see getSourceBounds). */
    public static Rect viewBounds(View view) {
        return getSourceBounds(view);
    }

    /** Logs a caught exception through the planted log trees (not reported). */
    public static void log(Throwable throwable) {
        lib.LogForest.e(throwable);
    }

    /** Reports a caught exception as non-fatal; the context is the caller's and not needed for it. */
    public static void report(Throwable throwable, Context context) {
        CrashReporter.report(throwable);
    }

    /**
     * Names the entry (a component, or a setting's key) the settings page should point out: the
     * page's fragment reads the key from its arguments, which the settings activity takes from
     * these extras.
     */
    public static void putComponentExtra(Intent intent, String flattenedComponent) {
        intent.putExtra(":settings:fragment_args_key", flattenedComponent);
        android.os.Bundle args = new android.os.Bundle();
        // The same key also goes into a nested Bundle under the show-args extra, so both forms of
        // lookup find it.
        args.putString(":settings:fragment_args_key", flattenedComponent);
        intent.putExtra(":settings:show_fragment_args", args);
    }

    /**
     * A message made of string resources put into a format resource (e.g. two sentences joined by
     * R.string.concatenation_space); the fourth and fifth arguments are further format arguments,
     * left out when null (the mask marks them as defaults).
     */
    public static CharSequence buildMessage(Context context, int formatRes, int firstRes, int secondRes, Object third, Object fourth, int mask) {
        java.util.ArrayList<Object> args = new java.util.ArrayList<>();
        // The first two format arguments are always the two resolved strings; e.g. format "%1$s
        // %2$s" with "Done." and "Try again." gives "Done. Try again.".
        args.add(context.getString(firstRes));
        args.add(context.getString(secondRes));
        // A null argument is left out, not passed as null, so a later one moves up a place: with
        // third null and fourth set, fourth becomes the third argument.
        if (third != null) args.add(third);
        if (fourth != null) args.add(fourth);
        // The array is passed as varargs; a format that refers to more arguments than were given
        // throws MissingFormatArgumentException.
        return context.getString(formatRes, args.toArray());
    }

    /** Runs action when the field's keyboard action is imeAction (the done key of the details dialog's name field). */
    public static void setCustomErrorHandler(android.widget.TextView field, int imeAction, kotlin.jvm.functions.Function0<?> action) {
        field.setOnEditorActionListener((view, actionId, event) -> {
            // Any other action returns false so the TextView's default handling still runs;
            // returning true consumes the matched action.
            if (actionId != imeAction) {
                return false;
            }
            action.invoke();
            return true;
        });
    }
}
