/*
 * Only a namespace: the private constructor blocks instances, and BaseHolder is an empty base
 * class.
 */
package app.launcher;

/** Account support of the Play services client: holders of its account defaults extend BaseHolder. */
public final class AccountSupport {
    private AccountSupport() {
    }

    /** Base of the classes holding account constants. */
    public static class BaseHolder {
    }
}
