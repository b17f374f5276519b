/*
 * Declares one lookup: getInstallerSource maps a context, taken as any Object, to an installer
 * name.
 */
package app.launcher;

/**
 * Names where the app came from (its installer) for the given context.
 */
public interface SourceResolver {
    String getInstallerSource(Object context);
}
