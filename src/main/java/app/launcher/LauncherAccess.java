/*
 * Gives the app components page navigation by forwarding to profileManager: reading the shown
 * screen, opening search, and closing search only when it is on top.
 */
package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class LauncherAccess extends AppComponents {
    protected LauncherAccess() throws DefinitionOverrideException {}

    /** The page shown (the peek gesture reads it). */
    public LauncherScreen getCurrentPage() {
        return profileManager.currentScreen();
    }

    public void openSearch() {
        profileManager.openSearch();
    }

    /** Leaves the search page, when it is the one shown. */
    public void closeSearch() {
        // back() closes whatever page is on top, so without this check a close request would
        // remove some other page.
        if (profileManager.currentScreen() == LauncherScreen.SEARCH) {
            profileManager.back();
        }
    }
}
