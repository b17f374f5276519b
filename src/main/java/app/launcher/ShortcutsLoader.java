package app.launcher;

import java.util.ArrayList;
import java.util.List;

import ninja.sesame.lib.bridge.v1.ShortcutAction;

/**
 * Coroutine body that builds the child entries shown for a launcher item. The result depends on
 * the item's type.
 */
public final class ShortcutsLoader extends lsfNj5ArsGxLGXD implements qZ5FIHl1Sgr2FO7dkIfEzx {
    public final LauncherItem item;
    public final boolean includeSystem;
    public final ProFeaturePrompt prompt;

    public ShortcutsLoader(ProFeaturePrompt proFeaturePrompt, LauncherItem launcherItem, boolean includeSystem, CStF18VPPO7s continuation) {
        this.prompt = proFeaturePrompt;
        this.item = launcherItem;
        this.includeSystem = includeSystem;
        super(2, continuation);
    }

    @Override
    public final CStF18VPPO7s<XEhciuAkdDGLAfv3ITKIVpPclQai4> W5XfRxgZaozx6zicU5(Object value, CStF18VPPO7s<?> continuation) {
        return new ShortcutsLoader(this.prompt, this.item, this.includeSystem, continuation);
    }

    @Override
    public final Object zWnf6gZkb0Gio9DYYrrIokK7pMn(Object scope, Object continuation) {
        return new ShortcutsLoader(this.prompt, this.item, this.includeSystem, (CStF18VPPO7s) continuation).kuE7mgBv2SoJC(XEhciuAkdDGLAfv3ITKIVpPclQai4.eKcNanXqR42);
    }

    @Override
    public final Object kuE7mgBv2SoJC(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        Launcher launcher = this.prompt.dependencies;
        PinHandler pinHandler = launcher.launcherRepository;
        LauncherItem launcherItem = this.item;
        boolean includeSystem = this.includeSystem;
        GridSaver iconLoader = pinHandler.host2.iconLoader;
        if (launcherItem instanceof AppInfoItem) {
            // App items always get their loaded shortcuts. The trailing 8 is passed on as it is.
            List loadShortcuts = PinHandler.loadShortcuts(pinHandler, launcher, (AppInfoItem) launcherItem, false, false, 8);
            // Only with includeSystem are the leaf node's items combined with the shortcuts. A
            // null node leaves the shortcuts alone.
            if (includeSystem) {
                MediaItemStore buildLeafNode = iconLoader.buildLeafNode(launcherItem);
                if (buildLeafNode != null) {
                    return q06623z5bLlzh.sZXIBVFSWdd9Xk7nX0M(buildLeafNode.getItems(), loadShortcuts);
                }
            }
            return loadShortcuts;
        } else if ((launcherItem instanceof ShortcutItem) || (launcherItem instanceof ShortcutItem2)) {
            // Shortcut items have children only when includeSystem is set. Otherwise they get the
            // same fallback value as unknown types.
            if (!includeSystem) {
                return TfeFo0qxuTVUmq5gjrLYbj.AJebrKfv0D;
            }
            MediaItemStore buildLeafNode2 = iconLoader.buildLeafNode(launcherItem);
            return buildLeafNode2 != null ? buildLeafNode2.getItems() : TfeFo0qxuTVUmq5gjrLYbj.AJebrKfv0D;
        } else if (launcherItem instanceof SesameShortcutItem) {
            SesameShortcutItem sesameShortcutItem = (SesameShortcutItem) launcherItem;
            ShortcutAction[] shortcutActionArr = sesameShortcutItem.shortcut.actions;
            ArrayList<ShortcutAction> arrayList = new ArrayList<>();
            for (ShortcutAction shortcutAction : shortcutActionArr) {
                boolean matches;
                // Only actions whose category is exactly "sms", "email" or "call" are kept. Every
                // other category is dropped.
                if (StringUtils2.areEqual(shortcutAction.category, "sms") || StringUtils2.areEqual(shortcutAction.category, "email") || StringUtils2.areEqual(shortcutAction.category, "call")) {
                    matches = true;
                } else {
                    matches = false;
                }
                if (matches) {
                    arrayList.add(shortcutAction);
                }
            }
            // The list is sized from the filtered actions, not from the full array.
            ArrayList<SesameActionItem> collection = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(arrayList, 10));
            for (ShortcutAction shortcutAction2 : arrayList) {
                SesameActionItem sesameActionItem = new SesameActionItem(pinHandler.host2, sesameShortcutItem.shortcut, shortcutAction2);
                collection.add(sesameActionItem);
            }
            return (List) collection;
        } else {
            return TfeFo0qxuTVUmq5gjrLYbj.AJebrKfv0D;
        }
    }
}
