package app.launcher;

import java.io.Serializable;

/** A mutable-int-wrapper type. */
public final class Counter implements Serializable {
    /** The current value of the counter. */
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
