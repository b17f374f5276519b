/*
 * Extends Robolectric's ShadowLauncherApps and keeps no state of its own. The parent's static
 * shortcuts list is the single store: it is read through the parent's own query and changed in
 * place through each ShortcutInfo's flags. Changes are reported through the parent's private
 * shortcutsChanged, which is called by reflection, so this code depends on that method's signature
 * and on the field name shortcuts. Launches go through the application context, which is why each
 * started intent gets FLAG_ACTIVITY_NEW_TASK.
 */
package dralalio.launcher.shortcut;

import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.LauncherApps.ShortcutQuery;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-side stand-in for the system's shortcut service, where Robolectric's LauncherApps falls
 * short: queries answer by the pinned and dynamic flags, pinning marks the listed shortcuts of the
 * package pinned (and tells the launchers), and starting a shortcut starts its intent.
 */
@Implements(LauncherApps.class)
public class SystemShortcutService extends ShadowLauncherApps {
    /** A shortcut an app publishes (a dynamic shortcut). */
    public static ShortcutInfo dynamic(ShortcutInfo shortcut) {
        // Changes the given object in place and returns it so it can be used inline; only
        // FLAG_DYNAMIC is added, and other flags stay as they were.
        setFlag(shortcut, ShortcutInfo.FLAG_DYNAMIC, true);
        return shortcut;
    }

    static void setFlag(ShortcutInfo shortcut, int flag, boolean set) {
        // The flag methods are called by reflection. True adds the bit and false clears it, which
        // lets pinShortcuts unpin the shortcuts missing from its list.
        ReflectionHelpers.callInstanceMethod(shortcut, set ? "addFlags" : "clearFlags", ClassParameter.from(int.class, flag));
    }

    /** The app takes one of its shortcuts back; the launchers are told. */
    public void removeDynamicShortcut(String packageName, String id) {
        // This is the parent's list itself, not a copy, so the removal shows in every later query.
        // An id that matches nothing removes nothing, yet the launchers are still told.
        List<ShortcutInfo> all = ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "shortcuts");
        all.removeIf(s -> s.getPackage().equals(packageName) && s.getId().equals(id));
        // Unlike pinShortcuts, which reports only that package's shortcuts, this reports a copy of
        // the whole remaining list, every package included.
        ReflectionHelpers.callInstanceMethod(ShadowLauncherApps.class, this, "shortcutsChanged",
                ClassParameter.from(String.class, packageName), ClassParameter.from(List.class, new ArrayList<>(all)));
    }

    /**
     * The caller's flags are read and widened to both kinds, so the parent applies only the other
     * criteria, such as package. They are put back before the filtering here, so the caller's
     * query object ends unchanged.
     */
    @Implementation
    @Override
    protected List<ShortcutInfo> getShortcuts(ShortcutQuery query, UserHandle user) {
        int flags = ReflectionHelpers.getField(query, "mQueryFlags");
        query.setQueryFlags(flags | ShortcutQuery.FLAG_MATCH_DYNAMIC | ShortcutQuery.FLAG_MATCH_PINNED);
        List<ShortcutInfo> all = super.getShortcuts(query, user);
        query.setQueryFlags(flags);
        List<ShortcutInfo> matched = new ArrayList<>();
        for (ShortcutInfo s : all) {
            // A shortcut that is both pinned and dynamic is added once. With neither flag set
            // nothing matches, and with FLAG_MATCH_PINNED alone only the shortcuts that
            // pinShortcuts marked come back.
            if (((flags & ShortcutQuery.FLAG_MATCH_PINNED) != 0 && s.isPinned())
                    || ((flags & ShortcutQuery.FLAG_MATCH_DYNAMIC) != 0 && s.isDynamic())) {
                matched.add(s);
            }
        }
        return matched;
    }

    @Implementation
    @Override
    protected void pinShortcuts(String packageName, List<String> ids, UserHandle user) {
        List<ShortcutInfo> changed = new ArrayList<>();
        // Every shortcut of the package is visited, so the id list replaces the pinned set: ids
        // not listed lose FLAG_PINNED, an empty list unpins all of them, and ids with no shortcut
        // are ignored.
        for (ShortcutInfo s : super.getShortcuts(new ShortcutQuery().setPackage(packageName)
                .setQueryFlags(ShortcutQuery.FLAG_MATCH_DYNAMIC | ShortcutQuery.FLAG_MATCH_PINNED), user)) {
            setFlag(s, ShortcutInfo.FLAG_PINNED, ids.contains(s.getId()));
            changed.add(s);
        }
        ReflectionHelpers.callInstanceMethod(ShadowLauncherApps.class, this, "shortcutsChanged",
                ClassParameter.from(String.class, packageName), ClassParameter.from(List.class, changed));
    }

    @Implementation
    @Override
    protected void startShortcut(String packageName, String id, Rect bounds, Bundle options, UserHandle user) {
        // This class's filtered query is used, so only a pinned or dynamic shortcut of the package
        // can start; the first shortcut with the id wins.
        for (ShortcutInfo s : getShortcuts(new ShortcutQuery().setPackage(packageName)
                .setQueryFlags(ShortcutQuery.FLAG_MATCH_DYNAMIC | ShortcutQuery.FLAG_MATCH_PINNED), user)) {
            if (s.getId().equals(id)) {
                // A copy of the shortcut's intent takes FLAG_ACTIVITY_NEW_TASK, which is needed to
                // start an activity from the application context, so the stored intent is not
                // changed.
                RuntimeEnvironment.getApplication().startActivity(new Intent(s.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new IllegalStateException("Shortcut not found: " + id);
    }

    /** The system's app details page of the app, as LauncherApps opens it. */
    @Implementation
    @Override
    protected void startAppDetailsActivity(android.content.ComponentName component, UserHandle user, Rect bounds, Bundle options) {
        // Only the component's package goes into the package: URI, and bounds and options are
        // ignored.
        RuntimeEnvironment.getApplication().startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", component.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
