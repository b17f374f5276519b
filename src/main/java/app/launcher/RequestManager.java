/*
 * Owns a handler on the given looper whose messages go to handleMessage, which records the
 * background flag from message 1 and declines all others. ClientConnection pairs an API client
 * with its listener registrations, keyed by listener key.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.internal.ListenerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: Play services' manager of API requests, which works on its own handler; only the members
 * these copies call. Message 1 carries the app's background state (see HandlerListener), kept in
 * inBackground; the engine's timeouts that read it are not here.
 */
public class RequestManager implements Handler.Callback {
    public final Handler handler;

    /** The last background state handed in by message 1. */
    public volatile boolean inBackground;

    public RequestManager(Looper looper) {
        // Passing this as the callback routes messages to handleMessage on the looper's thread.
        this.handler = new Handler(looper, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            // message.obj must be a Boolean: null fails when unboxed and any other type fails the
            // cast.
            this.inBackground = (Boolean) message.obj;
            return true;
        }
        // Returning false lets the Handler pass other messages on to its own handleMessage, which
        // does nothing by default.
        return false;
    }

    /** The connection to one API's client: the client and the listener registrations made on it. */
    public static class ClientConnection<O> {
        public final ServiceApi.Client client;
        /**
         * One registration per listener key; putting the same key again replaces the earlier
         * registration.
         */
        public final Map<ListenerHolder.ListenerKey<?>, ListenerRegistration> listenerRegistrations = new HashMap<>();

        public ClientConnection(ServiceApi.Client client) {
            this.client = client;
        }
    }
}
