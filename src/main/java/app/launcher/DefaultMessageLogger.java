/*
 * The logged-message set is static, so every instance shares one record of the warnings already
 * given.
 */
package app.launcher;

import java.util.HashSet;
import java.util.Set;

/**
 * The default message logger; it remembers which one-time warnings were already given.
 */
public class DefaultMessageLogger implements MessageLogger {
    public static final Set<String> loggedMessages = new HashSet<>();
}
