/*
 * Supplies one fixed ActionItem, built once in the constructor from the niagara_button string and
 * icon, and returns that same instance on every getItem call.
 */
package app.launcher;

import dralalio.launcher.R;

public final class NiagaraButtonProvider implements ProviderSource {
    public final ActionItem item;

    public NiagaraButtonProvider(AppComponents components) {
        this.item = new ActionItem(components, R.string.niagara_button, null, R.drawable.ic_niagara_button, null, null, 0, false, false, 500);
    }

    @Override // app.launcher.ProviderSource
    public LauncherItem getItem() {
        return this.item;
    }
}
