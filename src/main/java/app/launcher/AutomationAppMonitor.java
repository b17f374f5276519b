/*
 * Gives the automation app's request handling access to the home screen: the widget slot, the feed
 * store that holds contextual profiles, and the main thread. create stamps a new profile with the
 * current time and stores it through the feed DAO. summarize builds a profile's label from up to
 * three item names plus a count. Work that must touch the UI goes through dispatch, which posts it
 * to the main looper.
 */
package app.launcher;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;

/**
 * The automation app's side of the home screen: its profiles (the ContextualProfile table, each
 * profile's apps in the feed under the profile's id, kind 2) and the requests it sends to edit one.
 */
public final class AutomationAppMonitor {
    public static final Companion Companion = new Companion();

    public final LauncherReceiverSetup appComponents;

    public AutomationAppMonitor(AppDependencies appComponents) {
        // The cast throws ClassCastException unless the dependencies object given is a
        // LauncherReceiverSetup.
        this.appComponents = (LauncherReceiverSetup) appComponents;
    }

    /** Whether a widget is placed on the home page (the home widget slot holds one). */
    public boolean hasWidgets() {
        return appComponents.gridSaver.widgetSlot.currentWidget() != null;
    }

    /** The profiles and their apps. */
    public FeedDao getStore() {
        return appComponents.database.getFeedDao();
    }

    /** A new active profile under [uuid], stored; it comes back with the id the table gave it. */
    public ContextualProfileEntity create(String uuid) {
        long now = System.currentTimeMillis();
        // The entity is built with id 0 before insertion, and both timestamps take the same
        // instant.
        ContextualProfileEntity entity = new ContextualProfileEntity(0, uuid, 1, now, now);
        // The long the insert returns is narrowed to int before it is stored on the entity.
        entity.feedType = (int) getStore().insertContextualProfile(entity);
        return entity;
    }

    /** Runs [action] on the main thread. */
    public void dispatch(Runnable action) {
        // A fresh Handler is made for each call, and the action always runs later through the main
        // queue, even when dispatch is already called on the main thread.
        new Handler(Looper.getMainLooper()).post(action);
    }

    public void triggerRefresh() {
        dispatch(new RefreshAction(appComponents));
    }

    /**
     * A profile's name as the automation app shows it: the labels of the first apps, then "+n"
     * for the [more] apps not named.
     */
    public static String summarize(List<? extends LauncherItem> items, int more) {
        StringBuilder name = new StringBuilder();
        // Example: items A, B, C, D with more 5 give "A, B, C +5"; only the first three are ever
        // named, whatever the list's size.
        for (int i = 0; i < items.size() && i < 3; i++) {
            if (i > 0) name.append(", ");
            name.append(items.get(i).typeName);
        }
        // With no items and more 2 the result is " +2", leading space included; a more of 0 or
        // below adds nothing.
        if (more > 0) name.append(" +").append(more);
        return name.toString();
    }

    public static final class Companion {
        /**
         * Forwards its arguments to summarize unchanged.
         */
        public String describe(List<? extends LauncherItem> items, int more) {
            return summarize(items, more);
        }
    }

    /** What the automation app asks for: the profile's uuid and its apps' components. */
    public static final class ComponentInfo {
        public final String name;
        public final List<ComponentName> components;

        public ComponentInfo(String name, List<ComponentName> components) {
            this.name = name;
            this.components = components;
        }
    }
}
