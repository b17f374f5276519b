/*
 * Thin helpers over Android's Log and the two standard fields of a service bundle. Billing code
 * reads every response through getResponseCode and getDebugMessage, so missing or odd values map
 * the same way everywhere.
 */
package app.launcher;

import android.os.Bundle;
import android.util.Log;

/**
 * Reads the response code and debug message from a billing service bundle.
 */
public final class BillingHelper {
    private BillingHelper() {
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    /** A missing code means success (0); a value of an unexpected type is an error (6). */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        // A missing or non-string message gives an empty string, never null.
        return message instanceof String ? (String) message : "";
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }
}
