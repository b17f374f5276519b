/*
 * An IOException with a fixed message, signalling that a shell ended unexpectedly.
 */
package app.launcher;

import java.io.IOException;

public class ShellTerminatedException extends IOException {

  public ShellTerminatedException() {
    super("Shell terminated unexpectedly");
  }
}
