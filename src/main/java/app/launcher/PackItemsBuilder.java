/*
 * Kotlin one-argument function that fills the PreferenceScreen it receives from the host's icon
 * pack list. It sets the title, adds one item per pack in host.items order, then attaches a
 * SelectionHandler.
 */
package app.launcher;

import dralalio.launcher.R;

public final class PackItemsBuilder extends LambdaBase implements Callback {
    public final CustomIconSelector host;

    public PackItemsBuilder(CustomIconSelector controller) {
        super(1);
        host = controller;
    }

    @Override
    public Object invoke(Object arg) {
        PreferenceDsl.PreferenceScreen builder = (PreferenceDsl.PreferenceScreen) arg;
        // The title uses one string when host.target is null and the other string when a target is
        // set.
        builder.setTitle(host.target == null ? R.string.pref_icon_pack : R.string.app_options_edit_icon);

        for (IconPackInfo r : host.items) {
            // the "~more~" entry gets its own item type
            int type = StringUtils2.equals(r.packageName, "~more~") ? 4 : 2;

            // The final flag is true only when there is no target and the pack's package name
            // equals host.customPackage. With a target set, it is false for every pack.
            builder.addItem(type, r, r.label, null, new PageLoadContinuation(r, null, this, builder),
                    null, host.target == null && StringUtils2.equals(r.packageName, host.customPackage));
        }

        PreferenceDsl.PreferenceScreen.setOnItemsSelected(builder, true, true, new SelectionHandler(this), 0, null);

        return Unit.INSTANCE;
    }
}
