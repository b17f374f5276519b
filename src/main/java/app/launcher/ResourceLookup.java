/*
 * Maps a package name to a ResourceHandle; how the lookup is done is left to implementations.
 */
package app.launcher;

public interface ResourceLookup {
    ResourceHandle find(String packageName);
}
