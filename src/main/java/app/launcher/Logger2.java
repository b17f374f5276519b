/*
 * warnOnce and warnOnceWithError only record a message in DefaultMessageLogger's shared set the
 * first time it appears; neither one prints it, the error argument is ignored, and log discards
 * its input.
 */
package app.launcher;

import java.util.Set;

public class Logger2 {
    public static MessageLogger delegate = new DefaultMessageLogger();

    public static void warnOnce(String message) {
        Set<String> loggedMessages = DefaultMessageLogger.loggedMessages;
        if (!loggedMessages.contains(message)) {
            loggedMessages.add(message);
        }
    }

    public static void warnOnceWithError(String message, Throwable error) {
        Set<String> loggedMessages = DefaultMessageLogger.loggedMessages;
        if (!loggedMessages.contains(message)) {
            loggedMessages.add(message);
        }
    }

    public static void log(String message) {
        // Debug messages are discarded.
    }
}
