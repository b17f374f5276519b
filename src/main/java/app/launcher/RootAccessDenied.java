package app.launcher;

import dralalio.launcher.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that fills in an AlertDialogModel.Builder for the root-access-denied dialog and returns
 * Unit.INSTANCE.
 */
public final class RootAccessDenied extends LambdaBase implements Callback {
    public static final RootAccessDenied INSTANCE = new RootAccessDenied();

    public RootAccessDenied() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be an AlertDialogModel.Builder; any other type throws
        // ClassCastException.
        AlertDialogModel.Builder vo = (AlertDialogModel.Builder) o;
        vo.setCancelText(R.string.root_access_denied);
        AlertDialogModel.Builder.setMessage(vo, R.string.root_access_denied_lock_screen_text, false, 2);

        HelpListener helpListener = HelpListener.INSTANCE;
        int i = 4 >> 0;
        AlertDialogModel.Builder.setButtons(vo, R.string.button_help, 0, 0, helpListener, 6);
        vo.setNeutralButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    /** The help button: opens the help pages (as the settings' help row does); the view is ignored. */
    public static final class HelpListener extends Lambda implements Function2 {
        public static final HelpListener INSTANCE = new HelpListener();

        public HelpListener() {
            super(2);
        }

        @Override
        public Object invoke(Object owner, Object view) {
            CustomTabLauncher.launchUrl(((ActionContext) owner).context, "https://help.homescreen.example");
            return Unit.INSTANCE;
        }
    }
}
