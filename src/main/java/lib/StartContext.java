package lib;

import app.launcher.DependencyContainer;
import app.launcher.Placeholder;

/** One start of the dependency container: holds the container being set up. */
public final class StartContext {
    public final DependencyContainer koin = new DependencyContainer();

    public StartContext(Placeholder placeholder) {}
}
