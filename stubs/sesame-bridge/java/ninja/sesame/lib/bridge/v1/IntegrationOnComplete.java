package ninja.sesame.lib.bridge.v1;

/** Stand-in (the app-bridge library is not served): told the integration state once it is set. */
public interface IntegrationOnComplete {
    void onComplete(boolean enabled);
}
