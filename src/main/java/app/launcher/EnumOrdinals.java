package app.launcher;

/**
 * The when-branch index of a purchase screen source: the source's own number (0 none, 1 home card,
 * 2 settings, 3 feature preview, 4 details); the caller's when has no branch for any other.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int source) {
        return source;
    }
}
