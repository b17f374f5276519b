/*
 * Declares no members, so subclasses inherit only what Object provides.
 */
package app.launcher;

public class EmptyBase {
}
