/*
 * Base for fragments that keep an insertion-ordered, duplicate-free set of selection listeners for
 * a selection type S.
 */
package app.launcher;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.LinkedHashSet;

public abstract class BaseSelectionFragment<S> extends Fragment {
    public final LinkedHashSet<OnSelectionChangedListener<S>> listeners = new LinkedHashSet<>();
}
