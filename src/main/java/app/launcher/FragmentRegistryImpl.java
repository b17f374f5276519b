package app.launcher;

import androidx.fragment.app.FragmentManager;

/** The fragment manager of a FragmentHostContext: the fragment library's manager, as its host makes it. */
public final class FragmentRegistryImpl extends FragmentManager {
}
