package app.launcher;

/**
 * Implemented by types that hand out a ModuleSetManager through getBuilder.
 * (The build's dependency container is AppContainer; the first commit's ModuleSetManager copy stays out.)
 */
public interface BuilderProvider {
  AppContainer getBuilder();
}
