/*
 * Identifies a launchable activity by its component name paired with the user it belongs to, so
 * the same activity under two users counts as two distinct values. Five constructors build that
 * pair from a raw component and user, a launcher activity entry, a notification key plus an
 * activity class name, a stored app entity whose user value is turned into a handle through the
 * user registry, or separate package and class names. equals and hashCode both combine component
 * and user, which lets instances serve as map or set keys.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

public final class PackageInfo2 {
    public final ComponentName component;
    public final UserHandle user;

    public PackageInfo2(ComponentName componentName, UserHandle userHandle) {
        this.component = componentName;
        this.user = userHandle;
    }

    /**
     * Component and user are taken straight from the launcher activity entry.
     */
    public PackageInfo2(final LauncherActivityInfo info) {
        ComponentName componentName = info.getComponentName();
        UserHandle user = info.getUser();
        this.component = componentName;
        this.user = user;
    }

    /**
     * The component is built from the key's package and the given class name, and the key's user
     * is kept.
     */
    public PackageInfo2(final NotificationKey key, String activityName) {
        final ComponentName componentName = new ComponentName(key.packageName, activityName);
        final UserHandle user = key.user;
        this.component = componentName;
        this.user = user;
    }

    /**
     * The user handle is resolved through the user registry from the entity's user value.
     */
    public PackageInfo2(AppDependencies deps, final AppEntity appEntity) {
        final String packageName = appEntity.packageName;
        final String className = appEntity.className;
        final UserHandle userHandle = deps.users.getUserHandle(appEntity.user);
        final ComponentName componentName = new ComponentName(packageName, className);
        this.component = componentName;
        this.user = userHandle;
    }

    public PackageInfo2(String packageName, String className, UserHandle userHandle) {
        final ComponentName componentName = new ComponentName(packageName, className);
        this.component = componentName;
        this.user = userHandle;
    }

    public final String getPackageName() {
        return this.component.getPackageName();
    }

    public final String getClassName() {
        return this.component.getClassName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackageInfo2)) {
            return false;
        }
        // Both fields are compared with StringUtils2.areEqual, the component first.
        if (!StringUtils2.areEqual(this.component, ((PackageInfo2) o).component)) {
            return false;
        }
        if (!StringUtils2.areEqual(this.user, ((PackageInfo2) o).user)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null component would throw here; a null user contributes 0, so its hash is
        // component.hashCode() * 31.
        int result = this.component.hashCode();
        return result * 31 + (this.user != null ? this.user.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Puts component and user between fixed labels and closes with a parenthesis.
        return ToastHelper.builder("Dgjn3BKzdvo7UFEd(Lgjn3BKzdvo7VVUJbg=").append(this.component)
                .append(", OBTv3jW8ffAjfg=").append(this.user).append(')').toString();
    }
}
