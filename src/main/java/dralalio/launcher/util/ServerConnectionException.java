/*
 * An exception carrying a notFound flag. The four-argument constructor reads two bits of its mask:
 * bit 2 drops the cause, and bit 4 replaces the given message with one built from the cause's
 * message.
 */
package dralalio.launcher.util;

import app.launcher.IntentHelper;

public class ServerConnectionException extends Exception
{
    public final boolean notFound;

    public ServerConnectionException(final boolean flag, final Throwable throwable, final String string)
    {
        // This constructor always keeps the given message and never keeps the throwable.
        super(string, null);
        this.notFound = flag;
    }

    public ServerConnectionException(final boolean flag, final Throwable throwable, String string, final int maskConstructor)
    {
        // causeFor runs before messageFor, so the message is built from the already filtered
        // cause; e.g. mask 6 drops the cause and yields "Server connection exception: no cause
        // message".
        super(messageFor(causeFor(throwable, maskConstructor), string, maskConstructor), causeFor(throwable, maskConstructor));

        this.notFound = flag;
    }

    private static Throwable causeFor(final Throwable throwable, final int maskConstructor)
    {
        // With bit 2 set the cause is null whatever was passed; e.g. mask 2, as HttpException uses
        // it, keeps only the message.
        return (maskConstructor & 2) != 0 ? null : throwable;
    }

    private static String messageFor(final Throwable cause, String string, final int maskConstructor)
    {
        StringBuilder sb;
        String msg;

        // Without a given message, one is built from the cause
        if ((maskConstructor & 4) != 0) {
            sb = IntentHelper.newStringBuilder("Server connection exception: ");
            if (cause != null && (msg = cause.getMessage()) != null) {
                string = msg;
            }
            else {
                string = "no cause message";
            }

            sb.append(string);
            string = sb.toString();
        }

        return string;
    }
}
