/*
 * A server connection error for an unhandled HTTP status code. notFound is true only for 404.
 */
package dralalio.launcher.util;

import app.launcher.IntentHelper;

public final class HttpException extends ServerConnectionException
{
    public HttpException(final int code)
    {
        super(code == 404, null, IntentHelper.concat("Unhandled HTTP response code: ", code), 2);

    }
}
