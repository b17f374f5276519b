/*
 * Gives the container its root scope by passing the container and its definitions straight to
 * ServiceScope.
 */
package app.launcher;

/** The root scope of the dependency container (see {@link ServiceScope}). */
public final class LayerState extends ServiceScope {
    public LayerState(AppContainer koin, DefinitionSet definitionSet) {
        super(koin, definitionSet);
    }
}
