/*
 * Wraps one mutable boolean in a public field, shared by reference.
 */
package app.launcher;

public final class Flag2 {

    public boolean enabled;

    public Flag2(boolean enabled) {
        this.enabled = enabled;
    }
}
