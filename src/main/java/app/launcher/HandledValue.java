package app.launcher;

/**
 * A value handed to a ValueHandler.
 */
public class HandledValue {
}
