/*
 * Implementers get getKoin as a default method that returns whatever CoroutineUtils.getContainer
 * gives.
 */
package app.launcher;

/** A class that reaches the started dependency container. */
public interface KoinComponent {
    default AppContainer getKoin() {
        return CoroutineUtils.getContainer();
    }
}
