/*
 * Identifies a launchable activity by its component name plus a numeric user id, so the same
 * activity under two users yields two distinct keys. A key can be built from a
 * LauncherActivityInfo, where the platform user handle is turned into a long by
 * ComponentRegistry.userIdOf, or from raw package, activity and id values. Both routes produce
 * keys that compare equal when the name and id match, and equals and hashCode both use both
 * fields.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;

public final class ComponentKey {
    public final ComponentName componentName;
    public final long userId;

    public ComponentKey(ComponentRegistry componentRegistry, LauncherActivityInfo launcherActivityInfo) {
        ComponentName componentName = launcherActivityInfo.getComponentName();
        // The registry maps the user handle to the same long id space that the raw constructor
        // takes directly.
        long userIdOf = componentRegistry.userIdOf(launcherActivityInfo.getUser());
        this.componentName = componentName;
        this.userId = userIdOf;
    }

    public ComponentKey(String packageName, String activityName, long userId) {
        this.componentName = new ComponentName(packageName, activityName);
        this.userId = userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComponentKey)) {
            return false;
        }
        ComponentKey componentKey = (ComponentKey) other;
        if (!StringUtils2.areEqual(this.componentName, componentKey.componentName) || this.userId != componentKey.userId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the component hash by 31 and adds a hash of the user id, which stays
        // consistent with equals comparing both fields.
        return LongHasher.hash(this.userId) + (this.componentName.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder append = ToastHelper.newBuilder("Dgjn3BKzdvo7UFEd(Lgjn3BKzdvo7VVUJbg=").append(this.componentName).append(", OBTv3jW8ffAjfg=");
        return append.append(this.userId).append(')').toString();
    }
}
