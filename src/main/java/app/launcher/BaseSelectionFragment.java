package app.launcher;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class BaseSelectionFragment<S> extends Fragment {
    /**
     * A LinkedHashSet keeps registration order and ignores a listener added twice.
     */
    public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();
}
