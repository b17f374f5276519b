package app.launcher;

/**
 * Stand-in: the visibility transition that moves a disappearing view into its parent's overlay
 * (OverlayTransitionListener cancels it); no member of its own is called.
 */
public class OverlayTransition extends Transition {
}
