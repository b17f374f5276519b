/*
 * Wraps a single ListenerRegisterCall, set once at construction, so a registration can be stored
 * and looked up as one object.
 */
package app.launcher;

/**
 * A listener registration of a Play services API: the call that registers the listener
 * (ResourceLoadRequest runs it and records this under the listener's key).
 */
public final class ListenerRegistration {
    public final ListenerRegisterCall registerCall;

    public ListenerRegistration(ListenerRegisterCall registerCall) {
        this.registerCall = registerCall;
    }
}
