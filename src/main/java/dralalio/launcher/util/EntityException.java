package dralalio.launcher.util;

public final class EntityException extends RuntimeException
{
    public EntityException(String message, Throwable cause, int defaultMask)
    {
        // Only the message is kept; the cause is not passed on
        super(message, null);
        // The result is never stored or read.
        int causeMask = defaultMask & 2;
    }

    public EntityException(String message)
    {
        this(message, null, 2);
    }
}
