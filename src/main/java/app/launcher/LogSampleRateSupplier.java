/*
 * Supplies the sample rate read through the locator's reader provider, narrowed to an int.
 */
package app.launcher;

import java.util.List;

public final class LogSampleRateSupplier implements ValueSupplier<Integer> {
    public static final ValueSupplier<Integer> INSTANCE = new LogSampleRateSupplier();

    @Override
    public final Integer get() {
        List samples = SharedRegistry.samples;
        return (int) ((AppStartTimeReader) ServiceLocator.readerProvider.get()).readSampleRate();
    }
}
