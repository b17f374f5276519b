/*
 * Shared supplier that returns, boxed as an Integer, the count reported by the FlagHolder taken
 * from ServiceLocator.provider.
 */
package app.launcher;

import java.util.List;

public final class CountSupplier implements ValueSupplier {

    /**
     * Created once in the static initializer below, so every caller shares this one object.
     */
    public static final ValueSupplier instance;

    static {
        CountSupplier obj = new CountSupplier();
        instance = obj;
    }

    @Override
    public final Object get() {
        int n;
        List<?> list = ItemLists.items;
        FlagHolder holder = (FlagHolder) ServiceLocator.provider.get();
        n = (int) holder.count();
        return Integer.valueOf(n);
    }
}
