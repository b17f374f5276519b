package app.launcher;

/**
 * Implemented by types that hand out a ModuleSetManager through getBuilder.
 */
public interface BuilderProvider {
  ModuleSetManager getBuilder();
}
