/*
 * Coroutine body that builds search suggestions: ids of recently launched apps from the local
 * database are merged with ids of recent apps from SesameFrontend, and recent Sesame app shortcuts
 * are appended after them. The result begins with the controller's suggestionSource entry,
 * followed by SearchHintItem wrappers, each with a priority. Sesame data is read only while the
 * integration reports ready, and an empty list comes back when no source yields anything.
 */
package app.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SuggestionsLoader extends SuspendLambda implements TwoArgFunction<Object, Object, Object> {
    public final SearchSuggestController controller;

    public SuggestionsLoader(SearchSuggestController searchSuggestController, Continuation continuation) {
        super(2, continuation);
        this.controller = searchSuggestController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SuggestionsLoader(this.controller, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any work is done.
        CoroutineUtils.throwOnFailure(obj);
        // apps launched during the last three days
        List<Integer> queryRecent = this.controller.getComponents().database.appDao()
                .getRecentIds(System.currentTimeMillis() - 259200000L, 5);
        SesameIntegration sesameIntegration = this.controller.getComponents().shortcutPinner.getSesameIntegration();
        Collection recentUsageIds;
        if (!sesameIntegration.isReady()) {
            recentUsageIds = EmptyList.INSTANCE;
        } else {
            Iterable recentApps = SesameFrontend.getRecentApps(4);
            // The current process user's serial number is passed to getIdByKey with the package
            // and class names to look up each app's id.
            long timestamp = this.controller.getComponents().users.getSerialNumber(android.os.Process.myUserHandle());
            ArrayList ids = new ArrayList<>();
            for (SesameShortcut shortcut : (Iterable<SesameShortcut>) recentApps) {
                String componentName = shortcut.componentName;
                ComponentName name;
                Integer id;
                // Shortcuts with no component name, or one that unflattenFromString cannot parse,
                // get no id, and are skipped like those the database doesn't know.
                if (componentName != null && (name = ComponentName.unflattenFromString(componentName)) != null) {
                    id = this.controller.getComponents().database.appDao()
                            .getIdByKey(name.getPackageName(), name.getClassName(), timestamp);
                } else {
                    id = null;
                }
                if (id != null) {
                    ids.add(id);
                }
            }
            recentUsageIds = ids;
        }
        List recentSesameShortcuts;
        if (sesameIntegration.isReady()) {
            recentSesameShortcuts = SesameFrontend.getRecentAppShortcuts(null, true, 3);
        } else {
            recentSesameShortcuts = EmptyList.INSTANCE;
        }
        int i = 0;
        // i serves as a flag here: 1 when either id source has entries.
        if (!queryRecent.isEmpty() || !recentUsageIds.isEmpty()) {
            i = 1;
        }
        // With no ids and no shortcuts, an empty list is returned, without the suggestionSource
        // header.
        if (i == 0 && recentSesameShortcuts.isEmpty()) {
            return new ArrayList<>(0);
        }
        // Apps already among the first grid node's items are left out of the suggestions below.
        List<LauncherItem> items = this.controller.getComponents().gridSaver.firstNode.getItems();
        ArrayList list = new ArrayList<>();
        list.add(this.controller.suggestionSource);
        // size is the length with only the header (1), used later to tell whether any app hint was
        // added.
        int size = list.size();
        if (i != 0) {
            // Ids found by both sources appear once in the set.
            Set set = CollectionUtils.toMutableSet(queryRecent);
            CollectionUtils.addAll(set, recentUsageIds);
            ArrayList arrayList2 = new ArrayList<>();
            i = 0;
            for (Object next : set) {
                int i2 = i + 1;
                // i goes negative only if the position counter overflows past Integer.MAX_VALUE.
                if (i < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                int intValue = ((Number) next).intValue();
                // Ids with no app info, or whose app info is already in the grid items, yield no
                // hint.
                AppInfoItem find = this.controller.getComponents().appInfos.findAppInfo(intValue, true);
                SearchHintItem searchHintItem;
                if (find != null) {
                    if (items.contains(find)) {
                        find = null;
                    }
                    if (find != null) {
                        // Position i counts every set entry, including dropped ones; entries at a
                        // position below queryRecent.size() get priority 4, the rest 1. E.g. with
                        // two database ids and three Sesame ids, positions 0 and 1 get 4.
                        searchHintItem = new SearchHintItem(this.controller.getComponents(), find,
                                i < queryRecent.size() ? 4 : 1);
                    } else {
                        searchHintItem = null;
                    }
                } else {
                    searchHintItem = null;
                }
                if (searchHintItem != null) {
                    arrayList2.add(searchHintItem);
                }
                i = i2;
            }
            list.addAll(arrayList2);
        }
        for (SesameShortcut shortcut : (List<SesameShortcut>) recentSesameShortcuts) {
            // Priority is 2 only while the list still holds just the header, so with no app hints
            // the first shortcut that resolves gets 2 and every later one 1; after any app hint
            // all shortcuts get 1.
            int priority = list.size() == size ? 2 : 1;
            SesameShortcutItem resolvedShortcut = this.controller.resolveShortcut(shortcut);
            // Shortcuts the controller cannot resolve are dropped.
            if (resolvedShortcut != null) {
                list.add(new SearchHintItem(this.controller.getComponents(), resolvedShortcut, priority));
            }
        }
        return list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // Builds a fresh instance bound to the given continuation and runs it at once with Unit as
        // the resumed value; the first argument is ignored.
        return new SuggestionsLoader(this.controller, continuation).invokeSuspend(Unit.INSTANCE);
    }
}
