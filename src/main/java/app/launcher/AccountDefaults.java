/*
 * Exposes a default account type of zero, assigned at class load.
 */
package app.launcher;

public class AccountDefaults extends AccountSupport.BaseHolder {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }
}
