package app.launcher;

import android.content.Context;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the context and style taken from an [AppConfig], together with its [ProPurchaseManager].
 */
public final class ThemedViewState {
    public static final Companion Companion = new Companion(null);
    public final AppConfig owner;
    public final ProPurchaseManager settings;
    public final Context context;
    public final RemoteConfigReader style;
    /** The owner, its purchase manager and its remote config under the names the offer code reads. */
    public final AppConfig deps;
    public final ProPurchaseManager proManager;
    public final RemoteConfigReader remoteConfig;

    /**
     * Context and style are copied out of the owner once, so later changes to the owner are not
     * seen here.
     */
    public ThemedViewState(AppConfig owner, ProPurchaseManager settings) {
        this.owner = owner;
        this.settings = settings;
        context = owner.context;
        style = owner.remoteConfig;
        deps = owner;
        proManager = settings;
        remoteConfig = style;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
