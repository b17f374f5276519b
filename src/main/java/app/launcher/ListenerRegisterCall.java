/*
 * Value holder whose fields are set once in the constructor. The feature array is stored as passed
 * and is not copied, so later changes to that array show through requiredFeatures.
 */
package app.launcher;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * The registration of one listener with a Play services API: the listener's holder, the features
 * the service must offer and whether missing ones are resolved by the user.
 */
public class ListenerRegisterCall {
    public final ListenerHolder<?> listenerHandle;
    public final Feature[] requiredFeatures;
    public final boolean autoResolveMissingFeatures;

    public ListenerRegisterCall(ListenerHolder<?> listenerHandle, Feature[] requiredFeatures, boolean autoResolveMissingFeatures) {
        this.listenerHandle = listenerHandle;
        this.requiredFeatures = requiredFeatures;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }
}
