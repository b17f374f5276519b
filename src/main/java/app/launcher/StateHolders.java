/*
 * Uninstantiable holder that exposes the shared ServiceLocator.INSTANCE under the name stateQuery.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class StateHolders {
    public static final ServiceLocator stateQuery = ServiceLocator.INSTANCE;

    private StateHolders() {
    }
}
