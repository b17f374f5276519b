/*
 * Adds to TransitionHelper.Callback a single method that receives the fragment together with its
 * ExtraData.
 */
package app.launcher;

import androidx.fragment.app.Fragment;

/** A transition callback told when a fragment is ready after its transition, with its extra. */
public interface FragmentTransitionCallback extends TransitionHelper.Callback {
    void onFragmentReady(Fragment fragment, ExtraData extra);
}
