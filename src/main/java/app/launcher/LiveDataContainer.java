/*
 * Holds a set of LiveData compared by reference identity, not equals(), together with the
 * AppDatabase that owns them.
 */
package app.launcher;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class LiveDataContainer {
	public final Set<LiveData> liveDatas;
	public final AppDatabase owner;

	public LiveDataContainer(AppDatabase owner) {
		this.liveDatas = Collections.newSetFromMap(new IdentityHashMap<>());
		this.owner = owner;
	}
}
