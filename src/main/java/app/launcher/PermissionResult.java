/*
 * The three possible answers to a runtime permission request.
 */
package app.launcher;

/** The answer to a runtime permission request (see PermissionRequester and PermissionResultHandler). */
public enum PermissionResult {
    /**
     * The ordinals are GRANTED 0, DENIED_ONCE 1 and DENIED_FOREVER 2. PermissionModel.isDenied
     * compares these numbers, so reordering the constants changes its answers.
     */
    GRANTED,
    /** Denied; the system may still show the request again. */
    DENIED_ONCE,
    /** Denied with "don't ask again": only the app's settings can grant it now. */
    DENIED_FOREVER
}
