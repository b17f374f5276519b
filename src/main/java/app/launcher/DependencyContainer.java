package app.launcher;

/** The dependency container (see {@link AppContainer}). */
public class DependencyContainer extends AppContainer {}
