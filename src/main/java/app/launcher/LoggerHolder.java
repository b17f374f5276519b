/*
 * Holds one shared java.util.logging Logger, created when the class loads.
 */
package app.launcher;

import java.util.logging.Logger;

public final class LoggerHolder {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
