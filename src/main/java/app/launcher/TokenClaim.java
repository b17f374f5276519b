/*
 * Immutable holder of one claim's text, set once at construction and read through getValue.
 */
package app.launcher;

/** One claim of a signed token's payload, as text. */
public class TokenClaim {
    private final String value;

    public TokenClaim(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
