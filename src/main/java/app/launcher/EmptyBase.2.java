package app.launcher;

/**
 * Declares no members, so subclasses inherit only Object's behavior.
 */
public class EmptyBase {
}
