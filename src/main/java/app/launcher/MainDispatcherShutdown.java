/*
 * Zero-argument callback that shuts down the owner's delegate and returns Unit, so it fits where a
 * Kotlin function returning nothing is expected.
 */
package app.launcher;

public final class MainDispatcherShutdown extends LambdaBase implements CertificateSupplier {
   public final DispatcherOwner owner;

   public MainDispatcherShutdown(DispatcherOwner owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      this.owner.delegate.shutdown();
      return Unit.INSTANCE;
   }
}
