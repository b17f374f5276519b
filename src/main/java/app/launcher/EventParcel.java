package app.launcher;

/**
 * An event sent to the measurement service; no member is read yet.
 */
public final class EventParcel {
}
