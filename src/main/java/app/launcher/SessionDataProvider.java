/*
 * Supplies session data on demand: it asks the ConfigManager from
 * ServiceLocator.configManagerSupplier to load and returns what load yields. A shared INSTANCE is
 * exposed.
 */
package app.launcher;

import java.util.List;

public final class SessionDataProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SessionDataProvider();

    @Override
    public final Object get() {
        List hostClockChannel = TrackerContext.hostClockChannel;
        return ((ConfigManager) ServiceLocator.configManagerSupplier.invoke()).load();
    }
}
