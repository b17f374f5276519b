package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrefsDialogHelper {
    /** The components, read by the widget row (ViewActionLambda) as component. */
    public final LauncherReceiverSetup context, component;
    public final SharedPreferences prefs;
    public final Context context2;
    public final boolean enabled;

    public static final Companion Companion = new Companion(null);

    public PrefsDialogHelper(LauncherReceiverSetup context) {
        this.context = this.component = context;
        this.prefs = context.prefs;
        this.context2 = context.context;
        // Captures the setting once at construction; later changes to settings are not reflected
        // here.
        this.enabled = context.settings.current().enabled;
    }

    /**
     * Creates a task bound to this helper and the given code.
     */
    public static final Callback newTask(PrefsDialogHelper $self, int requestCode) {
        // Fails fast on a null helper rather than building a task around it.
        Objects.requireNonNull($self);
        return new LoadDrawableCoroutine($self, requestCode, null);
    }

    /**
     * Show the dialog.
     */
    public static void showDialog$default(PrefsDialogHelper $self, boolean show, int $mask) {
        // Bit 0 of the mask means the caller omitted the flag, so it falls back to false instead
        // of the passed value.
        boolean dialog = ($mask & 1) != 0 ? false : show;
        // The dialog is built with the resolved flag; the helper itself is handed over so the
        // preferences can reach its context.
        $self.context.dialogs.showNewDialog(false, new HomeWidgetPreferences($self, dialog));
    }

    /**
     * Flags the host's change tracker and posts the tile value to it.
     */
    public static final void setDismissed(PrefsDialogHelper $self) {
        TabHost host = $self.context.host;
        Tile tile = Tile.VALUE;
        ChangedKeys<Tile> changed = host.keys;
        // The tracker flag is set before posting, so the update is seen as a change once the tile
        // arrives.
        changed.delivering.set(true);
        changed.setValue(tile);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
