/*
 * Exposes a "childrenAlpha" animation property for a ViewGroup: set stores the value in a view tag
 * and pushes it onto every current child, and get reads that tag back.
 */
package app.launcher;

import android.util.Property;
import android.view.ViewGroup;

import dralalio.launcher.R;

public class ChildrenAlphaProperty extends Property {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Object get(Object object) {
        Float alpha = (Float) ((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group never set through this property reports fully opaque, 1.
        return alpha != null ? alpha : 1f;
    }

    @Override
    public void set(Object object, Object value) {
        ViewGroup group = (ViewGroup) object;
        float alpha = (Float) value;
        // Only children present now are faded; children added later keep their own alpha.
        group.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        for (int i = 0, count = group.getChildCount(); i < count; i++) {
            group.getChildAt(i).setAlpha(alpha);
        }
    }
}
