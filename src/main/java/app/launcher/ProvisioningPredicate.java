/*
 * Int filter that accepts the kind codes 1 and 2 and rejects every other value. A shared INSTANCE
 * is provided.
 */
package app.launcher;

import java.util.function.IntPredicate;

public final class ProvisioningPredicate implements IntPredicate {
    public static final IntPredicate INSTANCE = new ProvisioningPredicate();

    // Accepts only numbers that map to a known Feature.Kind.
    @Override
    public final boolean test(int kindBits) {
        Feature.Kind fromBits;
        switch (kindBits) {
            case 1:
                fromBits = Feature.Kind.RADS;
                break;
            case 2:
                fromBits = Feature.Kind.PROVISIONING;
                break;
            default:
                fromBits = null;
                break;
        }
        // For example, 2 maps to PROVISIONING and passes, while 0 or 3 fall to default and fail.
        return fromBits != null;
    }
}
