package ninja.sesame.lib.bridge.v1;

/** Stand-in (the app-bridge library is not served): told when the bridge connects or drops. */
public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
