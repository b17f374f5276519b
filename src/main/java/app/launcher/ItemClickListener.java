/*
 * Routes a tap on one settings row. The adapter, preference and holder are captured when the
 * listener is made, and onClick uses them to either open a sub-screen or click the preference.
 */
package app.launcher;

import android.view.View;

/**
 * Click listener of one settings row: a row that is itself a screen asks the adapter's listener to
 * open it, any other row is clicked through its preference.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final ClickablePreference preference;
    public final SettingsAdapter.PreferenceHolder holder;

    public ItemClickListener(SettingsAdapter adapter, ClickablePreference preference, SettingsAdapter.PreferenceHolder holder) {
        this.adapter = adapter;
        this.preference = preference;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A screen row is only opened through the adapter's listener, and performClick is never
        // called for it; with no listener set, the tap does nothing.
        if (preference instanceof PreferenceScreen) {
            ChildFocusListener listener = adapter.getListener();
            if (listener != null) listener.onRequestChildFocus((PreferenceScreen) preference);
        } else {
            // The holder passed here is the one captured at construction.
            preference.performClick(holder);
        }
    }
}
