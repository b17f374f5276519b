/*
 * Serializable, mutable boolean holder whose toString is just the value.
 */
package app.launcher;

import java.io.Serializable;

public final class FlagState implements Serializable {
    public boolean value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
