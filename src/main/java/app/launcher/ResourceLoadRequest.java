package app.launcher;

public final class ResourceLoadRequest extends CompletionApiCall<Void> {
  public final ListenerRegistration loader;

  public ResourceLoadRequest(ListenerRegistration registration, CompletionSource<Void> completionSource) {
    super(3, completionSource);
    this.loader = registration;
  }

  @Override
  public final void onComplete(ResultTracker tracker, boolean z) {
  }

  @Override
  public final boolean shouldAutoResolveMissingFeatures(ApiManager.ClientConnection<?> atmapper) {
    // Reads this flag from the registration, not from the call.
    return this.loader.registerCall.autoResolveMissingFeatures;
  }

  /**
   * Runs the builder's register action with the client and this request's completion source, then
   * records the registration under its listener key so it can be found later.
   */
  @Override
  public final void attachLoader(ApiManager.ClientConnection<?> atmapper) {
    ListenerRegisterCall registerCall = this.loader.registerCall;
    ApiDefinition.Client client = atmapper.client;
    CompletionSource<Void> source = this.completionSource;
    ((BuilderRegisterCall) registerCall).builder.registerAction.accept(client, source);
    ListenerHandle.Key key = this.loader.registerCall.listenerHandle.key;
    // A registration without a key is not recorded.
    if (key != null) {
      atmapper.listenerRegistrations.put(key, this.loader);
    }
  }

  @Override
  public final ApiFeature[] getRequiredFeatures(ApiManager.ClientConnection<?> atmapper) {
    return this.loader.registerCall.requiredFeatures;
  }
}
