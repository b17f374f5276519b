/*
 * Looks up components by class, one or as a set, either directly or through a Provider.
 */
package app.launcher;

import java.util.Set;

public interface ServiceRegistry2 {
    <T> Provider<T> getProvider(Class<T> cls);

    <T> Provider<Set<T>> getSetProvider(Class<T> cls);

    <T> T getInstance(Class<T> cls);

    <T> Set<T> findAll(Class<T> cls);


}
