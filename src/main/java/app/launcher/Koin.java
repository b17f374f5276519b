package app.launcher;

/** The dependency container (see {@link AppContainer}). */
public final class Koin extends DependencyContainer {}
