/*
 * Integer codes for the dispatch operations, plus a lookup table from operation to the case of the
 * generated switch.
 */
package app.launcher;

/**
 * The operations a generated message answers through its dispatch method, numbered from 1 in
 * this order: memoized is-initialized, set memoized is-initialized, build message info, new
 * mutable instance, new builder, default instance, parser. ORDINAL_MAP turns a number into the
 * case of the generated switch.
 */
public final class MethodToInvoke {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    /**
     * The codes follow the listed order, so new mutable instance is the fourth operation, and the
     * parser, the seventh, has no constant here.
     */
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;

    public static final int[] ORDINAL_MAP = {6, 7, 3, 1, 2, 4, 5};

    private MethodToInvoke() {
    }
}
