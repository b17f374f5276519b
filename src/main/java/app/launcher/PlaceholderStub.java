/*
 * Empty concrete class with no fields or methods of its own.
 */
package app.launcher;

public class PlaceholderStub {
}
