package app.launcher;

/**
 * Implemented by types that hand out a PurchaseManager through getBuilder.
 */
public interface BuilderProvider {
  PurchaseManager getBuilder();
}
