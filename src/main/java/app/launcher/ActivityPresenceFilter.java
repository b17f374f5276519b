/*
 * Accepts an integer code only when EnumHolderB.EventKind.fromCode maps it to a non-null kind.
 */
package app.launcher;

public final class ActivityPresenceFilter implements IntFilter {
    public static final IntFilter INSTANCE = new ActivityPresenceFilter();

    @Override
    public final boolean test(int holderType) {
        return EnumHolderB.EventKind.fromCode(holderType) != null;
    }
}
