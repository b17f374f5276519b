package app.launcher;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Any host must also fulfil the AppSettings and DumpOwner contracts.
 */
public interface DialogHost extends AppSettings, DumpOwner {
    BaseLauncherActivity getFooter();

    int getLayoutId();

    /**
     * The wildcard accepts an ActionContext over any BaseLauncherViewModel subtype.
     */
    void setAdapter(ActionContext<? extends BaseLauncherViewModel> actionContext);

    ViewGroup getContainer();

    ActionContext<? extends BaseLauncherViewModel> getAdapter();

    InputMethodManager getInputMethodManager();

    LauncherReceiverSetup getPresenter();
}
