/*
 * One shared, stateless matcher; the private constructor passes 0 to ItemMatcher, so INSTANCE is
 * the only one.
 */
package app.launcher;

/** The variant of a row that opens no section: SectionBuilder neither adds a header for it nor ends the current section. */
public final class IgnoredItem extends ItemMatcher {
    public static final IgnoredItem INSTANCE = new IgnoredItem();

    private IgnoredItem() {
        super(0);
    }
}
