package app.launcher;

import android.view.View;

/**
 * What an item does when it cannot be launched: the details of the item, shown over the view it
 * was launched from. The details dialog (DetailsDialog, which reads this model as job and
 * containerHost) is out of the build, so the fallback opens the item's system details page, the
 * page that dialog's info button opens.
 */
public final class FallbackLauncher {
    public static final Loader Companion = new Loader();

    public final LauncherReceiverSetup launcher;
    /** The view the item was launched from. */
    public final View containerHost;
    /** The item that failed to launch. */
    public final LauncherItem job;

    public FallbackLauncher(LauncherReceiverSetup launcher, View containerHost, LauncherItem job) {
        this.launcher = launcher;
        this.containerHost = containerHost;
        this.job = job;
    }

    /** Opens the item's system details page from the bounds of its view. */
    public void show() {
        job.onBoundsChanged(launcher, ErrorReporter.getSourceBounds(containerHost), null);
    }

    public static final class Loader {
        /**
         * The default-argument form the callers use: bits 8 and 16 of mask leave the two options
         * at false. The options belong to the details dialog; the system page takes none.
         */
        public static void invoke(Loader companion, LauncherReceiverSetup launcher, View view, LauncherItem item,
                                  boolean option1, boolean option2, int mask) {
            companion.show(launcher, view, item, (mask & 8) == 0 && option1, (mask & 16) == 0 && option2);
        }

        public void show(LauncherReceiverSetup launcher, View view, LauncherItem item, boolean option1, boolean option2) {
            new FallbackLauncher(launcher, view, item).show();
        }
    }
}
