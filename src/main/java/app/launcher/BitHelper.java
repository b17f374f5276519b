/*
 * Maps small code numbers to what they stand for: HTTP method names, package change tasks,
 * zero-based indexes, and paint stroke caps and joins. Every method is static and keeps no state.
 */
package app.launcher;

/**
 * Small lookups by number.
 */
public final class BitHelper {
    private BitHelper() {}

    /**
     * The array order is the method number, with index 0 for GET and index 7 for PATCH, so a new
     * method goes at the end to keep the old numbers.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    /** The HTTP method for a request's method number: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. */
    public static String methodName(int method) {
        // Numbers outside 0 to 7 throw here instead of indexing out of range; for example, 8
        // fails.
        if (method < 0 || method >= METHODS.length) {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        return METHODS[method];
    }

    /**
     * The task of a package change code: 1 added, 2 changed (disabled), 3 removed (hidden), and 4,
     * an uninstalled package, gives 0, the full reload of the package's apps and shortcuts.
     */
    public static int typeOf(int change) {
        // Keeps only the two low bits: 1, 2 and 3 pass through unchanged, and 4 (binary 100)
        // becomes 0.
        return change & 3;
    }

    /** A 1-based status (1, 2, 3...) as the 0-based index of its branch. */
    public static int toIndex(int status) {
        // Status 1 gives index 0 and status 3 gives 2; status 0 would give -1.
        return status - 1;
    }

    /** A home row's kind (HomeHsi.kind()) as the open-item analytics switch reads it. */
    public static int kind(int kind) {
        return kind;
    }

    /** An int kept as the bits of an inline value (ShortcutDefaults.value): unchanged. */
    public static int checkBits(int bits) {
        return bits;
    }

    /** A stroke's line cap number as the paint's cap: 1 butt, 2 round, any other square. */
    public static android.graphics.Paint.Cap normalizeCount(int cap) {
        // Cap 0, like any unlisted number, falls through to SQUARE.
        switch (cap) {
            case 1:
                return android.graphics.Paint.Cap.BUTT;
            case 2:
                return android.graphics.Paint.Cap.ROUND;
            default:
                return android.graphics.Paint.Cap.SQUARE;
        }
    }

    /** A stroke's line join number as the paint's join: 2 round, 3 bevel, any other miter. */
    public static android.graphics.Paint.Join normalizeSize(int join) {
        // Join 1, like any number other than 2 or 3, gives MITER.
        switch (join) {
            case 2:
                return android.graphics.Paint.Join.ROUND;
            case 3:
                return android.graphics.Paint.Join.BEVEL;
            default:
                return android.graphics.Paint.Join.MITER;
        }
    }
}
