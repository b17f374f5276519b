/*
 * Each get() casts the object held by AppHolder.INSTANCE to AccountProvider and returns its
 * getAccount() result.
 */
package app.launcher;

import java.util.List;

public final class AccountSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new AccountSupplier();

    @Override
    public final Object get() {
        List accounts = SharedRegistry.accounts;
        return ((AccountProvider) AppHolder.INSTANCE.get()).getAccount();
    }
}
