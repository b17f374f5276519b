/*
 * An exception that carries an item result. Its message is the result's description, and
 * isRecoverable tests the result's code.
 */
package dralalio.launcher.util;

import app.launcher.ErrorReporter;
import app.launcher.ItemValue;
import app.launcher.StringUtils2;

public final class BRException extends Exception
{
    public final ItemValue result;

    public BRException(final ItemValue result)
    {
        super(messageFor(result));


        this.result = result;
    }

    private static String messageFor(final ItemValue result)
    {
        final String description = ErrorReporter.describe(result);
        // A null description gives the fixed text instead of a null message.
        return description == null ? "result is null" : description;
    }

    /**
     * @return whether the result's code matches 6 or 2.
     */
    public final boolean isRecoverable()
    {
        final ItemValue result;
        result = this.result;
        Object bool;

        if (result != null)
        {
            bool = result.code;
        }
        else
        {
            // Without a result, Boolean.FALSE is the value given to both checks.
            bool = Boolean.FALSE;
        }

        return StringUtils2.matches(bool, 6) || StringUtils2.matches(bool, 2);
    }
}
