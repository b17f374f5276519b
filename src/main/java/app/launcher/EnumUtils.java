package app.launcher;

/** The when-branch index of a search hint kind, numbered from 1 as its callers pass it (SearchHintItem). */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static int ordinal(int kind) {
        return kind - 1;
    }
}
