/*
 * Describes a view property whose value is read from the view's accessibility pane title; the
 * constructor hands all four arguments unchanged to the base descriptor.
 */
package app.launcher;

import android.view.View;

public class AccessibilityPaneTitleKey extends ViewCompatHelper.ViewProperty {
    public AccessibilityPaneTitleKey(int key, Class valueType, int changeType, int apiLevel) {
        super(key, valueType, changeType, apiLevel);
    }

    @Override
    public Object getValue(View view) {
        return view.getAccessibilityPaneTitle();
    }
}
