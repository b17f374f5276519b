/*
 * Backs an appcompat ActionMode with an ActionBarContextView: the title, subtitle, custom view and
 * title-optional state are forwarded to that view, while a MenuBuilder owned by this object holds
 * the menu. The builder's callback is this wrapper, so item selections reach
 * ActionMode.Callback.onActionItemClicked and mode changes cause the menu to be prepared again
 * through invalidate. finish ends the mode once, by sending an accessibility event and then
 * calling onDestroyActionMode.
 */
package app.launcher;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionModeWrapper
extends ActionMode
implements MenuBuilder.Callback {
    /**
     * Used only to resolve string resource ids for titles and subtitles; menu inflation and the
     * menu builder use the context view's own context instead.
     */
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    public WeakReference<View> customViewRef;
    /**
     * Set by the first finish call and never cleared, so later calls return early and
     * onDestroyActionMode runs at most once per wrapper.
     */
    public boolean finished;
    public MenuBuilder menu;

    public ActionModeWrapper(Context context, ActionBarContextView contextView, ActionMode.Callback callback, boolean isFloating) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        MenuBuilder menuHolder = new MenuBuilder(contextView.getContext());
        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied to items that do not specify their
        // own show-as-action setting.
        menuHolder.setDefaultShowAsAction(1);
        this.menu = menuHolder;
        // Registering this wrapper as the callback is what routes onMenuItemSelected and
        // onMenuModeChange back into this class.
        menuHolder.setCallback(this);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuHolder) {
        // The callback prepares the menu again first, then the overflow menu is shown if the context
        // view has a presenter.
        this.invalidate();
        this.contextView.showOverflowMenu();
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, sent before the callback's
        // onDestroyActionMode runs.
        this.contextView.sendAccessibilityEvent(32);
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        // The view is held weakly, so this returns null both when no view was set and when the set
        // view has been garbage collected.
        return weakReference != null ? (View)weakReference.get() : null;
    }

    @Override
    public void setTitle(int resId) {
        String title = this.context.getString(resId);
        this.contextView.setTitle(title);
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuHolder, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public void invalidate() {
        // Re-runs the callback's onPrepareActionMode against the same menu instance.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // Passing null clears the reference, so getCustomView also reports null afterwards.
        this.customViewRef = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public void setSubtitle(int resId) {
        String subtitle = this.context.getString(resId);
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }
}
