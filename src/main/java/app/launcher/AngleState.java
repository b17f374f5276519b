/*
 * Holds one serializable angle in degrees or radians, unspecified here, whose string form is just
 * that number.
 */
package app.launcher;

import java.io.Serializable;

public final class AngleState implements Serializable {
    public double angle;

    @Override
    public String toString() {
        return String.valueOf(angle);
    }
}
