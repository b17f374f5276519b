package app.launcher;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Toggle action that swaps this component's registered store for the current data source and sends
 * the selection on to the profile sender.
 */
public final class ComponentToggleAction extends SelectionSection {
	
	public final ItemRef component;
	
	public ComponentToggleAction(LauncherReceiverSetup receiverSetup, ItemRef component, MediaItemStore ui) {
		super(receiverSetup, ui, false, false, false, false, 60);
		this.component = component;
	}
	
	@Override
	public boolean complete() {
		ComponentMessage message = new ComponentMessage(null, null);
		receiverSetup.profileManager.sender.pending.set(true);
		receiverSetup.profileManager.sender.send(message);
		receiverSetup.profileManager.refresh();
		return true;
	}
	
	@Override
	public void onClick(View view) {
		ComponentMessage action;
		// An empty selection sends a message with a null name and a null bundle.
		if (!selectedItems.isEmpty()) {
			dataSource.setItems(selectedItems, false);
			AutomationAppMonitor.Companion companion = AutomationAppMonitor.Companion;
			String name = companion.describe(selectedItems, selectedItems.size() - 3);
			ArrayList<String> names = ErrorLogger.collectComponentNames(selectedItems);
			Bundle selection = new Bundle();
			selection.putString("uuid", component.uuid);
			selection.putBoolean("enable", true);
			selection.putStringArrayList("components", names);
			action = new ComponentMessage(name, selection);
		} else {
			action = new ComponentMessage(null, null);
		}
		ProfileJob job = this.receiverSetup.profileManager.job;
		// Throws NullPointerException when the profile manager has no job.
		Objects.requireNonNull(job);
		StoreRegistry registry = job.registry;
		ItemRef target = component;
		MediaItemStore replacement = this.dataSource;
		// Linear search by item id; index ends at -1 when no store matches.
		Iterator<MediaItemStore> iterator = registry.stores.iterator();
		int index = 0;
		while (true) {
			if (!iterator.hasNext()) {
				index = -1;
				break;
			}
			if (iterator.next().itemId == target.id) {
				break;
			}
			index++;
		}
		// Swap the store registered for this component with the current data source
		if (index >= 0) {
			// The old store is detached only after the slot holds the replacement; then the job is
			// invalidated for the replacement's store id.
			MediaItemStore previous = registry.stores.get(index);
			registry.stores.set(index, replacement);
			registry.detachStore(previous);
			ProfileJob ownerJob = registry.receiverSetup.profileManager.job;
			Objects.requireNonNull(ownerJob);
			ownerJob.invalidate(replacement.storeId);
		}
		this.receiverSetup.profileManager.sender.pending.set(true);
		this.receiverSetup.profileManager.sender.send(action);
		// Sends a further empty message and refreshes the profile manager.
		complete();
	}
}
