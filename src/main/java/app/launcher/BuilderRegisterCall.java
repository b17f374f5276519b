/*
 * A listener registration call that keeps the builder it came from, so the builder's register
 * action can be run against the client.
 */
package app.launcher;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * A listener registration made by a registration builder: the builder's register action is the
 * call run against the client.
 */
public final class BuilderRegisterCall extends ListenerRegisterCall {
    public final Builder builder;

    public BuilderRegisterCall(Builder builder, ListenerHolder<?> listenerHandle, Feature[] requiredFeatures, boolean autoResolveMissingFeatures) {
        // The listener handle, the required features and whether missing features resolve
        // automatically all go to ListenerRegisterCall.
        super(listenerHandle, requiredFeatures, autoResolveMissingFeatures);
        this.builder = builder;
    }

    /** The registration builder: its register action. */
    public static final class Builder {
        /**
         * The client call that is run to register the listener.
         */
        public final ClientCall registerAction;

        public Builder(ClientCall registerAction) {
            this.registerAction = registerAction;
        }
    }
}
