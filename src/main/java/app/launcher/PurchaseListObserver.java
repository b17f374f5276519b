/*
 * Acts as a Consumer callback that replaces the fast scroller's sections with each received list
 * and then redraws the scroller.
 */
package app.launcher;

import dralalio.launcher.ui.HomeActivity;

import java.util.List;
import java.util.Objects;

/**
 * Hands each non-null list it receives to the activity's fast scroller.
 */
public final class PurchaseListObserver<T> implements Consumer {
	public final HomeActivity activity;
	
	public PurchaseListObserver(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void accept(Object t) {
		// The cast is unchecked, so a non-List argument throws ClassCastException.
		List list = (List) t;
		if (list != null) {
			b.ScrollbarController scroller = activity.fastScroller;
			Objects.requireNonNull(scroller);
			// Sections are assigned before the rebuild so that rebuildSections sees the new list.
			scroller.sections = list;
			scroller.rebuildSections();
			scroller.refresh();
		}
	}
}
