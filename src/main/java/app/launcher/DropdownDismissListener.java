/*
 * When the dropdown closes, marks the shared DropdownState as dismissed, stamps it with the
 * current wall-clock time, then sets its visibility to false.
 */
package app.launcher;

import android.widget.AutoCompleteTextView;

public class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownState owner;

    public DropdownDismissListener(DropdownState state) {
        this.owner = state;
    }

    @Override
    public void onDismiss() {
        this.owner.dismissed = true;
        this.owner.dismissTime = System.currentTimeMillis();
        DropdownState.updateVisibility(this.owner, false);
    }
}
