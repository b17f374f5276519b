/*
 * Layer model that additionally holds callbacks for the end of an animation. Listeners read the
 * callback list, and shape contents add their animations to this object as their layer.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the owner of an animated-visibility change (a drawable's show/hide animation in the
 * design library, not in the build); only the members its listeners read: the callbacks told when
 * the animation ends. Shape contents also take it as their layer, adding their animations to it.
 */
public class AnimationHost extends LayerModel {
    public final List<AnimationCallback> callbacks = new ArrayList<>();
}
