/*
 * Its value starts at 0 and is read and written directly through the public field; serialization
 * keeps it.
 */
package app.launcher;

import java.io.Serializable;

/**
 * Mutable serializable int holder. toString gives the number.
 */
public final class CounterState implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
