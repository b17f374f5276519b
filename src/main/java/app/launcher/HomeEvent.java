package app.launcher;

/** Events the home activity acts on (see StatusBarController.events and HomeTransitionLauncher). */
public enum HomeEvent {
    /** The home activity starts again in a fresh task, as after a font or theme change. */
    HOME_TRANSITION,
    /** The app list scrolls back to its top. */
    SCROLL_TO_TOP,
    /** A pull down from the top of the list: the hidden status bar shows while the finger stays down. */
    PEEK_STATUS_BAR,
    /** The finger went back up: the peeked status bar hides again. */
    HIDE_STATUS_BAR;

    /** The name the font manager sends the restart under. */
    public static final HomeEvent RECREATE_HOME_ACTIVITY = HOME_TRANSITION;
}
