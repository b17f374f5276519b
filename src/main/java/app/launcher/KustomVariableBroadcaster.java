/*
 * Tells a wallpaper app which launcher screen is showing by broadcasting a var intent. The
 * constructor takes context, sync manager and state from the setup, builds both intent templates,
 * then registers a subscription with the sync manager. When that subscription activates, it marks
 * itself active and sends the current mode. sendStatus does nothing while the subscription is
 * inactive.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;

public final class KustomVariableBroadcaster {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final SyncManager dispatcher;
    public final SyncManager.Subscription listener;
    public final Intent mediaIntent;
    public final LauncherState provider;
    public final Intent screenIntent;

    public KustomVariableBroadcaster(LauncherReceiverSetup repeaterSetup) {
        this.context = repeaterSetup.context;
        this.dispatcher = repeaterSetup.syncManager;
        this.provider = repeaterSetup.profileManager;
        // The subscription is keyed by the wallpaper package; activate must set active first,
        // since sendStatus checks that flag.
        this.listener = new SyncManager.Subscription("org.kustom.wallpaper") {
            @Override
            public void activate() {
                setActive(true);
                KustomVariableBroadcaster.sendStatusDefault(KustomVariableBroadcaster.this, null, 1);
            }
        };
        // Templates are built before registration, so an activation that runs during or after
        // addSubscription finds screenIntent set.
        this.screenIntent = buildVarIntent("screen");
        this.mediaIntent = buildVarIntent("media-player");
        this.dispatcher.addSubscription(this.listener);
    }

    /**
     * Bit 1 of mask picks the provider's current mode; without it the status is null and -1 is
     * sent. The launcherMode argument is not read.
     */
    public static void sendStatusDefault(KustomVariableBroadcaster broadcaster, LauncherScreen launcherMode, int mask) {
        broadcaster.sendStatus((mask & 1) != 0 ? broadcaster.provider.getMode() : null);
    }

    public final Intent buildVarIntent(String str) {
        return new Intent("org.kustom.action.SEND_VAR").putExtra("org.kustom.action.EXT_NAME", "niagara-launcher").putExtra("org.kustom.action.VAR_NAME", str);
    }

    /**
     * Maps the mode ordinal to a var value: 1 gives 0, 2 gives 1, any other gives 2, and null
     * gives -1.
     */
    public final void sendStatus(LauncherScreen launcherMode) {
        if (this.listener.getActive()) {
            int i = -1;
            if (launcherMode != null) {
                int ordinal = launcherMode.ordinal();
                if (ordinal != 1) {
                    i = ordinal != 2 ? 2 : 1;
                } else {
                    i = 0;
                }
            }
            // Copies the template so the shared screenIntent never gains the value extra.
            this.context.sendBroadcast(new Intent(this.screenIntent).putExtra("org.kustom.action.VAR_VALUE", i));
        }
    }

    public static final class Companion {
        public Companion(Placeholder marker) {
        }
    }

    /** Whether a Kustom wallpaper listens (its subscription is active), as the home page reads it. */
    public SyncManager.Subscription getState() {
        return listener;
    }

    /** The media-player variable, sent when a media card shows or goes. */
    public Intent getAction() {
        return mediaIntent;
    }
}
