/*
 * The marker-taking constructor ignores its argument and keeps no state.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Base of the screen states (UiState). */
public abstract class ScreenState {
    public ScreenState(DefaultConstructorMarker marker) {
    }
}
