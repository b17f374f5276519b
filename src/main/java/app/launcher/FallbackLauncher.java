/*
 * Records, at construction, where the opening view sits on screen and which launcher page is
 * current, so the details dialog keeps those values even if the view moves later. show hands the
 * model to the launcher's dialog manager, which calls createRequest to build the DetailsDialog
 * bound to it. Loader is the companion: its static invoke applies a default-argument mask and then
 * calls show.
 */
package app.launcher;

import android.view.View;

/**
 * The details of an item, shown over the view it was opened from (a long press on its row, or an
 * item that fails to launch): the model of DetailsDialog, which reads it as job (the item),
 * containerHost (where on screen the view is) and detailsBundle (what the rows are about).
 */
public final class FallbackLauncher extends BaseLauncherViewModel {
    public static final Loader Companion = new Loader();

    public final LauncherReceiverSetup launcher;
    /** The view the item was opened from. */
    public final View view;
    /** The view's position on screen; the dialog is placed at its y. */
    public final android.graphics.Point containerHost;
    /** The item the dialog is about. */
    public final LauncherItem job;
    /**
     * What the dialog's rows describe; the three-argument constructor passes the item itself here.
     */
    public final ProviderSource detailsBundle;
    /** The page the item was opened on (the home list, the hidden apps, an edited list). */
    public final LauncherScreen launcherMode;

    public FallbackLauncher(LauncherReceiverSetup launcher, View view, LauncherItem job, ProviderSource detailsBundle) {
        this.launcher = launcher;
        this.view = view;
        int[] location = new int[2];
        // The array is filled as x then y, and both values are copied into a Point at once.
        view.getLocationOnScreen(location);
        this.containerHost = new android.graphics.Point(location[0], location[1]);
        this.job = job;
        this.detailsBundle = detailsBundle;
        // Read when the model is built, so it records the page at the moment the item was opened,
        // not when the dialog appears.
        this.launcherMode = launcher.profileManager.currentScreen();
    }

    public FallbackLauncher(LauncherReceiverSetup launcher, View containerHost, LauncherItem job) {
        // The item doubles as its own details source, which requires every LauncherItem to be a
        // ProviderSource.
        this(launcher, containerHost, job, job);
    }

    @Override
    public ActionContext<? extends BaseLauncherViewModel> createRequest(DialogHost host) {
        return new DetailsDialog(host, this);
    }

    /** Opens the dialog. */
    public void show() {
        launcher.dialogManager.showDialog(this, false);
    }

    /** Opens the details dialog of item, from view (the placed home widget's row). */
    public static void launch(LauncherReceiverSetup launcher, View view, LauncherItem item) {
        // Both options are passed as false, so this matches invoke with a mask of 24.
        Companion.show(launcher, view, item, false, false);
    }

    public static final class Loader {
        /**
         * The default-argument form the callers use: bits 8 and 16 of mask leave the two options
         * at false.
         */
        public static void invoke(Loader companion, LauncherReceiverSetup launcher, View view, LauncherItem item,
                                  boolean option1, boolean option2, int mask) {
            // For example, mask 8 with option1 true gives option1 false; mask 0 keeps both values
            // as passed; mask 24 clears both.
            companion.show(launcher, view, item, (mask & 8) == 0 && option1, (mask & 16) == 0 && option2);
        }

        public void show(LauncherReceiverSetup launcher, View view, LauncherItem item, boolean option1, boolean option2) {
            // Always builds through the three-argument constructor, so the details source is the
            // item itself.
            new FallbackLauncher(launcher, view, item).show();
        }
    }
}
