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
    public final AppStyle style;

    /**
     * Context and style are copied out of the owner once, so later changes to the owner are not
     * seen here.
     */
    public ThemedViewState(AppConfig owner, ProPurchaseManager settings) {
        this.owner = owner;
        this.settings = settings;
        context = owner.context;
        style = owner.style;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
