/*
 * Describes a host for dialogs that supplies its footer activity, container view, layout id,
 * adapter, input method manager and presenter. The default methods derive the activity and the
 * context from getFooter, and the navigator from the presenter's navigator field.
 */
package app.launcher;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import kotlinx.coroutines.CoroutineScope;

/**
 * Any host must also fulfil the CoroutineScope and DumpOwner contracts.
 */
public interface DialogHost extends CoroutineScope, DumpOwner {
    BaseLauncherActivity getFooter();

    int getLayoutId();

    void setAdapter(ActionContext<? extends BaseLauncherViewModel> actionContext);

    ViewGroup getContainer();

    ActionContext<? extends BaseLauncherViewModel> getAdapter();

    InputMethodManager getInputMethodManager();

    LauncherReceiverSetup getPresenter();

    /** The activity hosting the dialogs. */
    default BaseLauncherActivity getActivity() {
        return getFooter();
    }

    /**
     * By default the context is the same footer activity that getActivity returns.
     */
    default android.content.Context getContext() {
        return getFooter();
    }

    default Navigator getNavigator() {
        return getPresenter().navigator;
    }
}
