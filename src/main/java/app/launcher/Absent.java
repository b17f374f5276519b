/*
 * A single shared Presence that holds nothing: the private constructor keeps INSTANCE the only
 * one, and get throws instead of returning.
 */
package app.launcher;

/**
 * The absent Presence.
 */
public final class Absent extends Presence<Object> {
    public static final Absent INSTANCE = new Absent();

    private Absent() {
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("Presence.get() cannot be called on an absent value");
    }
}
