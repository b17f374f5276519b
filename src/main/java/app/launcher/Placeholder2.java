/*
 * An empty class declaring no fields or methods beyond the default constructor.
 */
package app.launcher;

public class Placeholder2 {}
