package dralalio.launcher.util;

public final class SIException extends Exception
{
    public SIException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public SIException(final String message, final Throwable cause, final int defaultMask)
    {
        // Only the message is kept; the cause is not passed on
        super(message, null);
        // The result is never stored or read.
        int causeMask = defaultMask & 2;
    }
}
