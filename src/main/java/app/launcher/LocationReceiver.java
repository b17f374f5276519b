package app.launcher;

/**
 * A receiver of location availability changes.
 */
public interface LocationReceiver {
}
