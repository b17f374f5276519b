/*
 * Shared factory function that builds a new KustomVariableBroadcaster on each call from the
 * LauncherReceiverSetup resolved in the scope given as its first argument; the parameters argument
 * is ignored.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactoryLambda extends Lambda implements Function2 {
  public static final ServiceFactoryLambda INSTANCE = new ServiceFactoryLambda();

  public ServiceFactoryLambda() {
    super(2);
  }

  @Override
  public Object invoke(Object scope, Object parameters) {
    LayerState layerState = (LayerState) scope;
    return new KustomVariableBroadcaster((LauncherReceiverSetup) layerState.get(TypeReference.get(LauncherReceiverSetup.class), null, null));
  }
}
