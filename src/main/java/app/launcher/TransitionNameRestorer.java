/*
 * Walks the view list in order and rewrites each view's transition name by searching the map's
 * values, so the map is read backwards, from value to key. The views and map are held by
 * reference, not copied.
 */
package app.launcher;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives each view the key whose value equals its current transition name, or clears the name
 * when no entry matches.
 */
public class TransitionNameRestorer implements Runnable {
	public final ArrayList views;

	public final Map names;


	public TransitionNameRestorer(final FragmentTransitionHelper sharedElements, final ArrayList source,
						   final Map target) {
		this.views = source;
		this.names = target;
	}


	@Override
	public void run() {
		int i = 0;
		final int length = views.size();
		while (i < length) {
			final View view = (View) views.get(i);
			final WeakHashMap<View, androidx.core.view.ViewPropertyAnimatorCompat> viewStates = ViewSupport.propertyAnimators;
			final String transitionName = view.getTransitionName();
			// Views without a transition name are left untouched rather than looked up.
			if (transitionName != null) {
				String target = null;
				// Each named view scans every entry, so the cost grows with views times entries;
				// when several keys share the value, the first key in the map's iteration order
				// wins.
				final Iterator<Map.Entry<String, String>> entry_iterator = names.entrySet().iterator();
				while (entry_iterator.hasNext()) {
					final Map.Entry<String, String> entry = entry_iterator.next();
					if (transitionName.equals(entry.getValue())) {
						target = entry.getKey();
						break;
					}
				}
				view.setTransitionName(target);
			}
			i++;
		}
	}

}
