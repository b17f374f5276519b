/*
 * An exception for a numeric error code and an error type. Its message joins the code with the
 * cause's message. The recoverable and success flags are fixed in the constructor from the code
 * alone.
 */
package dralalio.launcher.util;

import app.launcher.CoroutineUtils;
import app.launcher.ErrorType;
import app.launcher.IntentHelper;

public final class PVException extends Exception
{
    public final int code;
    public final ErrorType errorType;

    private static String messageFor(int errorCode, final Throwable cause) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error code ");
        sb.append(errorCode);
        String withPrefix;
        // A missing cause, a missing message or a null prefixed result gives the fixed text; e.g.
        // code 5 with no cause gives "Error code 5: No message attached."
        if (cause == null || (withPrefix = cause.getMessage()) == null || (withPrefix = IntentHelper.withPrefix(": ", withPrefix)) == null)
            withPrefix = ": No message attached.";

        sb.append(withPrefix);
        return sb.toString();
    }

    public PVException(int code, final ErrorType errorType, final Throwable throwable)
    {
        super(PVException.messageFor(code, throwable), throwable);
        this.code = code;
        this.errorType = errorType;
        // The code is tested against the listed set once; later changes to that list only affect
        // new instances.
        this.recoverable = CoroutineUtils.contains(new Integer[]{7, 4, 2, 3, 9, 10}, code);
        this.success = code == 0;
    }

    /**
     * Whether the code is one of 7, 4, 2, 3, 9 or 10.
     */
    public final boolean recoverable;

    /**
     * Whether the code is 0.
     */
    public final boolean success;

    /** Whether no response came (code 0: the request could not reach the server). */
    public final boolean isNetworkError() {
        // This is the same test as success, so the two always agree.
        return code == 0;
    }
}
