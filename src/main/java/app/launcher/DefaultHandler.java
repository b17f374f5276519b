/*
 * The private constructor leaves INSTANCE as the only object; the class has no state or members.
 */
package app.launcher;

/**
 * Stateless default handler with a shared instance.
 */
public final class DefaultHandler {
    public static final DefaultHandler INSTANCE = new DefaultHandler();

    private DefaultHandler() {
    }
}
