package app.launcher;

import java.util.List;

public final class ConfigSupplier3 implements ValueSupplier {
	public static final ValueSupplier INSTANCE = new ConfigSupplier3();

	@Override
	public final Object get() {
		// the value is not used; reading it initializes SharedRegistry
		List entries = SharedRegistry.ENTRIES;
		return ((Config) ConfigHolder.SUPPLIER.get()).readValue();
	}
}
