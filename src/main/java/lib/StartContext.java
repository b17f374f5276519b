/*
 * Each instance creates its own Koin; the Placeholder argument is neither stored nor read.
 */
package lib;

import app.launcher.Koin;
import app.launcher.Placeholder;

/** One start of the dependency container: holds the container being set up. */
public final class StartContext {
    public final Koin koin = new Koin();

    public StartContext(Placeholder placeholder) {}
}
