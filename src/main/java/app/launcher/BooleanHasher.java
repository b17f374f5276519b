/*
 * Hashes a boolean to 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
 */
package app.launcher;

public class BooleanHasher {
    public static int hash(boolean value) {
        return value ? 1231 : 1237;
    }
}
