/*
 * Builds the launcher screen entry for hidden apps. It supplies a fixed edit icon and a toggle
 * preview labelled with the blacklist category name. buildChildren turns the hidden-app list into
 * rows through a SectionBuilder and stores both the rows and their sections. A tap navigates to
 * the hidden-apps action, and a long press starts the settings activity. The nested Companion
 * opens a given item and logs an analytics event.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BlacklistCategory extends BaseRequest {
	public static final BlacklistCategory.Launcher Companion = new BlacklistCategory.Launcher(null);

	public Drawable icon;
	public final PreviewItem toggle;

	public BlacklistCategory(LauncherReceiverSetup setup) {
		super(setup, LauncherScreen.BLACKLIST, new int[]{9}, false, null);

		this.icon = new ResourceDrawable(setup.context, R.drawable.ic_edit_24dp);
		this.toggle = new PreviewItem(setup.context.getText(R.string.category_blacklist), false, 1, 2);
	}

	@Override
	public boolean onLongClick() {
		SettingsActivity.Companion.start(setup);
		return true;
	}

	@Override
	public void refresh() {
		// The base refresh runs first, and the weather update follows it.
		super.refresh();

		setup.weatherService.update();
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public boolean buildChildren() {
		final LauncherReceiverSetup setup = this.setup;

		// Rows are the hidden apps (the blacklist store, kind 9), in its order; the builder is sized
		// from their count.
		final List list = setup.gridSaver.apps.hiddenItems();
		final SectionBuilder sb = new SectionBuilder(this.setup, list.size());

		// The rows begin with a spacer whose height is the top padding, followed by the header
		// label.
		sb.addItem(new TitleItem(this.setup, this.setup.padding.topPadding));
		sb.addItem(new ShortcutLabel(this.setup, R.string.category_blacklist, 0, null, null, 28));

		for (final LauncherItem item : (List<LauncherItem>) list) {
			sb.addItem(new PreferenceItem(this.setup, 0, item));
		}

		// trailing space below the last row
		final TitleItem title = new TitleItem(this.setup,
				(int) (ErrorReporter.getDimension(this.setup.context, R.dimen.material36) + ErrorReporter.getDimension(this.setup.context, R.dimen.material56)));
		sb.items.add(title);

		// Both fields come from the same builder after the last row is added, so the sections
		// match the children.
		this.children = sb.items;
		this.sections = sb.getSections();
		return true;
	}

	@Override
	public void onClick(final View view) {
		this.setup.profileManager.navigateTo(new HiddenAppsAction(this.setup));
	}

	@Override
	public PreviewItem getToggle() {
		return toggle;
	}

	public static final class Launcher {

		public Launcher(DefaultConstructorMarker marker) {}

		public final void openHiddenAppsMenu(final LauncherReceiverSetup setup, final ItemBase item) {
			// The item is opened first, and the fixed menu-open event is logged after it.
			setup.profileManager.open(item);
			Analytics.Companion.logSimpleEvent(setup.analytics, "menu_open_hidden_apps", null, 2);
		}

	}

}
