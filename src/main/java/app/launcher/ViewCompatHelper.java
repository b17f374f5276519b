/*
 * Holds only the abstract ViewProperty and cannot be instantiated. Subclasses supply getValue, and
 * the four fields, fixed in the constructor, are read but never changed.
 */
package app.launcher;

import android.view.View;

/** View compatibility helpers: a view property kept under a tag key on older platforms. */
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** A view property read from the framework from apiLevel on; changeType is the accessibility content change it reports. */
    public abstract static class ViewProperty {
        public final int key;
        public final Class valueType;
        public final int changeType;
        public final int apiLevel;

        public ViewProperty(int key, Class valueType, int changeType, int apiLevel) {
            this.key = key;
            this.valueType = valueType;
            this.changeType = changeType;
            this.apiLevel = apiLevel;
        }

        public abstract Object getValue(View view);
    }
}
