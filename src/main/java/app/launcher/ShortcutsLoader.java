/*
 * A suspend lambda of two arguments that builds the shortcut entries for one launcher item. It
 * takes the Launcher from the prompt's dependencies and then branches on the item type. App items
 * get the repository's loaded shortcuts, optionally preceded by the grid saver's leaf-node items.
 * Shortcut items get only those leaf-node items, and only when includeSystem is set. Sesame
 * shortcut items yield one SesameActionItem per sms, email or call action, and any other item
 * yields an empty list.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ninja.sesame.lib.bridge.v1.ShortcutAction;

public final class ShortcutsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherItem item;
    public final boolean includeSystem;
    public final ProFeaturePrompt prompt;

    public ShortcutsLoader(ProFeaturePrompt proFeaturePrompt, LauncherItem launcherItem, boolean includeSystem, Continuation continuation) {
        super(2, continuation);
        this.prompt = proFeaturePrompt;
        this.item = launcherItem;
        this.includeSystem = includeSystem;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShortcutsLoader(this.prompt, this.item, this.includeSystem, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a fresh copy bound to the caller's continuation, so the captured item,
        // flag and prompt carry over while no run state does.
        return new ShortcutsLoader(this.prompt, this.item, this.includeSystem, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        // The cast requires the prompt's dependencies object to be a Launcher.
        Launcher launcher = (Launcher) this.prompt.getDependencies();
        ShortcutPinner pinHandler = launcher.launcherRepository;
        LauncherItem launcherItem = this.item;
        boolean includeSystem = this.includeSystem;
        GridSaver iconLoader = pinHandler.getAppComponent().gridSaver;
        if (launcherItem instanceof AppInfoItem) {
            List loadShortcuts = pinHandler.loadShortcuts(launcher, (AppInfoItem) launcherItem, false, false);
            // The leaf-node items come first and the loaded shortcuts follow. If buildLeafNode
            // returns null, only the loaded shortcuts are returned.
            if (includeSystem) {
                MediaItemStore buildLeafNode = iconLoader.buildLeafNode(launcherItem);
                if (buildLeafNode != null) {
                    return CollectionsKt.plus((java.util.Collection) buildLeafNode.getItems(), (Iterable) loadShortcuts);
                }
            }
            return loadShortcuts;
        } else if ((launcherItem instanceof ShortcutItem) || (launcherItem instanceof ShortcutItem2)) {
            // Without includeSystem, plain shortcut items have nothing to list.
            if (!includeSystem) {
                return EmptyList.INSTANCE;
            }
            MediaItemStore buildLeafNode2 = iconLoader.buildLeafNode(launcherItem);
            return buildLeafNode2 != null ? buildLeafNode2.getItems() : EmptyList.INSTANCE;
        } else if (launcherItem instanceof SesameShortcutItem) {
            SesameShortcutItem sesameShortcutItem = (SesameShortcutItem) launcherItem;
            ShortcutAction[] shortcutActionArr = sesameShortcutItem.shortcut.actions;
            ArrayList<ShortcutAction> arrayList = new ArrayList<>();
            for (ShortcutAction shortcutAction : shortcutActionArr) {
                boolean matches;
                // Only actions whose category is exactly sms, email or call are kept, so an array
                // with none of them yields an empty result.
                if (StringUtils2.areEqual(shortcutAction.category, "sms") || StringUtils2.areEqual(shortcutAction.category, "email") || StringUtils2.areEqual(shortcutAction.category, "call")) {
                    matches = true;
                } else {
                    matches = false;
                }
                if (matches) {
                    arrayList.add(shortcutAction);
                }
            }
            ArrayList<SesameActionItem> collection = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(arrayList, 10));
            // Each kept action is paired with the shortcut it belongs to and with the app
            // component.
            for (ShortcutAction shortcutAction2 : arrayList) {
                SesameActionItem sesameActionItem = new SesameActionItem(pinHandler.getAppComponent(), sesameShortcutItem.shortcut, shortcutAction2);
                collection.add(sesameActionItem);
            }
            return (List) collection;
        } else {
            return EmptyList.INSTANCE;
        }
    }
}
