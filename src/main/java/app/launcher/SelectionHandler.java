/*
 * Handles a selection from the icon-pack picker. It settles on one IconPackInfo, then ignores it,
 * opens a dialog for a pro-only pack, or passes it to CustomIconSelector.handleIconPackSelection.
 * The decision reads the picker's target item, its customPackage and the purchase state, all
 * reached through the captured holder. Every path that returns gives Unit.
 */
package app.launcher;

import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectionHandler extends Lambda implements Function1 {
    public final PackItemsBuilder $holder;

    public SelectionHandler(PackItemsBuilder itemHolder) {
        super(1);
        this.$holder = itemHolder;
    }

    @Override
    public Object invoke(Object o) {
        Collection selection = (Collection) o;
        Object candidate;
        IconPackInfo iconPackInfo;
        // Prefer the "~more~" entry; otherwise exactly one pack must be selected.
        Iterator it = selection.iterator();
        // Linear scan: candidate stays null when the iterator ends without a match, so a null
        // morePack means no "~more~" entry.
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (StringUtils2.matches(((IconPackInfo) candidate).packageName, "~more~")) {
                break;
            }
        }
        IconPackInfo morePack = (IconPackInfo) candidate;
        if (morePack != null) {
            iconPackInfo = morePack;
        } else if (this.$holder.host.target != null && selection.isEmpty()) {
            return Unit.INSTANCE;
        } else {
            // Without a target, an empty selection reaches this check and throws; so does any
            // selection of two or more packs.
            if (!(selection.size() == 1)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            iconPackInfo = (IconPackInfo) CollectionUtils.single(selection);
        }
        // Nothing is called only when both the chosen pack and the current customPackage are
        // "~none~".
        if (!StringUtils2.matches(iconPackInfo.packageName, "~none~") || !StringUtils2.matches(this.$holder.host.customPackage, "~none~")) {
            // A pro-only pack goes to the dialog unless customPackage is "~dots~", or purchases
            // are enabled and a target exists. For example, with no target the dialog opens even
            // when purchases are enabled.
            if (iconPackInfo.isProOnly && !StringUtils2.matches(this.$holder.host.customPackage, "~dots~") && (!this.$holder.host.host.purchaseManager.getPurchaseState().enabled || this.$holder.host.target == null)) {
                CustomIconSelector iconPackPicker = this.$holder.host;
                LauncherItem item = iconPackPicker.target;
                ResourceProvider resources = new ResourceProvider(iconPackPicker.context);
                // On this branch the pack must be "~dots~"; any other pro-only pack throws
                // IllegalArgumentException.
                if (!StringUtils2.matches(iconPackInfo.packageName, "~dots~")) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                iconPackPicker.host.dialogManager.show(true, new IconPackDialogAction(iconPackPicker, resources, iconPackInfo, item));
                return Unit.INSTANCE;
            }
            CustomIconSelector picker = this.$holder.host;
            // Normal path, also taken by pro-only packs that the gate above lets through.
            CustomIconSelector.handleIconPackSelection(picker, iconPackInfo, picker.target);
        }
        return Unit.INSTANCE;
    }
}
