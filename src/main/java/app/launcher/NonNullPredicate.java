/*
 * A shared ValueVerifier that accepts an int only when ItemTypes.ItemKind.get returns non-null.
 */
package app.launcher;

public final class NonNullPredicate implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new NonNullPredicate();

    public NonNullPredicate() {
    }

    @Override
    public final boolean test(int i) {
        return ItemTypes.ItemKind.get(i) != null;
    }
}
