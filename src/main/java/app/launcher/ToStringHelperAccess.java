package app.launcher;

/** Token handed to the ToStringHelper constructor. */
public final class ToStringHelperAccess {
}
