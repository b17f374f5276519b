/*
 * Holds a parsed animation's end frame and its parse warnings; the set drops duplicate warnings
 * while keeping their first-seen order.
 */
package app.launcher;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An animation as parsed: its last frame and the warnings collected while parsing it.
 */
public class Composition {
    public float endFrame;
    public final Set<String> warnings = new LinkedHashSet<>();

    public void addWarning(String warning) {
        warnings.add(warning);
    }
}
