/*
 * Two small helpers. statusKey joins name and module with a colon, so ("a", "b") gives "a:b", and
 * statusMatches is plain int equality.
 */
package app.launcher;

/**
 * Status codes of module sessions, and the bundle keys they are stored under.
 */
public final class StatusCodes {
    private StatusCodes() {
    }

    /** The bundle key of a named value for one module: "name:module". */
    public static String statusKey(String name, String module) {
        return name + ":" + module;
    }

    /** True when a stored status is the given code. */
    public static boolean statusMatches(int code, int status) {
        return code == status;
    }
}
