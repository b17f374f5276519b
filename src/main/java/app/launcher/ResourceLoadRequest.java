/*
 * Listener registration call run against a connected client. It passes the client and a task
 * completion source to the registration's register action and records the registration under its
 * listener key. It also exposes the registration's required features and its auto-resolve flag.
 */
package app.launcher;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResourceLoadRequest extends CompletionApiCall<Void> {
  public final ListenerRegistration loader;

  public ResourceLoadRequest(ListenerRegistration registration, TaskCompletionSource<Void> completionSource) {
    super(3, completionSource);
    this.loader = registration;
  }

  @Override
  public final void onComplete(ResultTracker tracker, boolean z) {
  }

  @Override
  public final boolean shouldAutoResolveMissingFeatures(RequestManager.ClientConnection<?> atmapper) {
    return this.loader.registerCall.autoResolveMissingFeatures;
  }

  @Override
  public final void attachLoader(RequestManager.ClientConnection<?> atmapper) {
    // The register action runs before the registration is stored, and the cast assumes a
    // builder-based register call.
    ListenerRegisterCall registerCall = this.loader.registerCall;
    ServiceApi.Client client = atmapper.client;
    TaskCompletionSource<Void> source = this.completionSource;
    ((BuilderRegisterCall) registerCall).builder.registerAction.accept(client, source);
    ListenerHolder.ListenerKey<?> key = this.loader.registerCall.listenerHandle.getListenerKey();
    // With no listener key, the registration is left out of the connection's registrations map.
    if (key != null) {
      atmapper.listenerRegistrations.put(key, this.loader);
    }
  }

  @Override
  public final Feature[] getRequiredFeatures(RequestManager.ClientConnection<?> atmapper) {
    return this.loader.registerCall.requiredFeatures;
  }
}
