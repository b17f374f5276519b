/*
 * A single shared ServiceProvider instance; the class adds no members of its own.
 */
package app.launcher;

public final class DefaultProvider2 implements ServiceProvider {

    public static final DefaultProvider2 instance = new DefaultProvider2();
}
