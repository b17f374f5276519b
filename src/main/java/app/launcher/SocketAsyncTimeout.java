/*
 * Watchdog that handles an expired timeout by closing its socket, which makes blocked reads or
 * writes on it fail. It reports expiry as a SocketTimeoutException that chains the original cause
 * when one is given.
 */
package app.launcher;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * A {@link TimeoutWatchdog} which closes {@link #socket} when the timeout is reached.
 */
public final class SocketAsyncTimeout extends TimeoutWatchdog {
  public final Socket socket;

  public SocketAsyncTimeout(Socket socket) {
    this.socket = socket;
  }

  @Override public IOException createTimeoutException(IOException cause) {
    SocketTimeoutException ioe = new SocketTimeoutException("timeout");
    if (cause != null) {
      ioe.initCause(cause);
    }
    return ioe;
  }

  @Override public void cancelSocket() {
    try {
      socket.close();
    } catch (Exception e) {
      // Close failures are logged at WARNING and swallowed, so cancelling never throws an
      // Exception.
      LoggerHolder.LOGGER.log(Level.WARNING,
          ToastHelper.builder("Failed to close timed out socket ").append(socket).toString(), e);
   } catch (AssertionError e) {
      // AssertionErrors that the helper attributes to the socket are logged like other close
      // failures; any other AssertionError propagates.
      if (CoroutineUtils.isAssertionFromSocket(e)) {
        LoggerHolder.LOGGER.log(Level.WARNING,
            ToastHelper.builder("Failed to close timed out socket ").append(socket).toString(),
            e);
      } else {
        throw e;
      }
    }
  }
}
