/*
 * Lets the user pick components of a profile store and, on the button press, sends a message that
 * enables them. The page starts with all of the store's items selected. onButtonClick removes the
 * selected items from the page's data source. It then puts that data source in the registry's slot
 * for the component's feed type and invalidates that kind. It sends the action and finally calls
 * complete, which sends an empty message and refreshes the profile manager.
 */
package app.launcher;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ComponentToggleAction extends SelectionSection {
	
	public final ContextualProfileEntity component;
	
	public ComponentToggleAction(LauncherReceiverSetup receiverSetup, ContextualProfileEntity component, MediaItemStore ui) {
		super(receiverSetup, ui, false, false, false, false);
		this.component = component;
		// The profile's saved apps are the selection the page starts with (as the other store pages).
		getSelectedItems().addAll(ui.getItems());
	}
	
	/**
	 * Always returns true, after sending an empty message and refreshing.
	 */
	public boolean complete() {
		ComponentMessage message = new ComponentMessage(null, null);
		session.profileManager.sender.pending.set(true);
		session.profileManager.sender.send(message);
		session.profileManager.refresh();
		return true;
	}
	
	@Override
	public void onButtonClick(View view) {
		// Done closes the page: the store update below no longer touches its selection.
		setClosed(true);
		ComponentMessage action;
		// With nothing selected, the message has a null name and no bundle.
		if (!getSelectedItems().isEmpty()) {
			getDataSource().removeItems(getSelectedItems(), false);
			AutomationAppMonitor.Companion companion = AutomationAppMonitor.Companion;
			// For five selected items the second argument is 2; with fewer than three it is
			// negative.
			String name = companion.describe(getSelectedItems(), getSelectedItems().size() - 3);
			ArrayList<String> names = ErrorLogger.collectComponentNames(getSelectedItems());
			Bundle selection = new Bundle();
			selection.putString("uuid", component.uuid);
			// The enable flag is always true here.
			selection.putBoolean("enable", true);
			selection.putStringArrayList("components", names);
			action = new ComponentMessage(name, selection);
		} else {
			action = new ComponentMessage(null, null);
		}
		ProfileJob job = this.session.profileManager.job;
		// Throws NullPointerException when the manager has no job, before any store is swapped or
		// message sent.
		Objects.requireNonNull(job);
		StoreRegistry registry = job.registry;
		ContextualProfileEntity target = component;
		MediaItemStore replacement = this.getDataSource();
		Iterator<MediaItemStore> iterator = registry.stores.iterator();
		int index = 0;
		// Finds the first store whose kind matches the component's feed type, e.g. kinds [A, B, C]
		// with feed type B give index 1, and no match gives -1.
		while (true) {
			if (!iterator.hasNext()) {
				index = -1;
				break;
			}
			if (iterator.next().kind == target.feedType) {
				break;
			}
			index++;
		}
		// Swap the store registered for this component with the current data source
		if (index >= 0) {
			MediaItemStore previous = registry.stores.get(index);
			registry.stores.set(index, replacement);
			// The old store is detached only after its slot holds the replacement.
			registry.detachStore(previous);
			ProfileJob ownerJob = registry.receiverSetup.profileManager.job;
			Objects.requireNonNull(ownerJob);
			ownerJob.invalidate(replacement.kind);
		}
		// This action is sent before the empty message that complete sends, so each press sends
		// two messages.
		this.session.profileManager.sender.pending.set(true);
		this.session.profileManager.sender.send(action);
		complete();
	}
}
