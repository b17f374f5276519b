/*
 * A TokenClaim whose value is always null.
 */
package app.launcher;

/** Stands for a claim the payload doesn't carry: its value is null. */
public final class MissingClaim extends TokenClaim {
    public MissingClaim() {
        super(null);
    }
}
