package app.launcher;

/**
 * Implemented by types that hand out the AppContainer through getBuilder.
 */
public interface BuilderProvider {
  AppContainer getBuilder();
}
