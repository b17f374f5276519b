/*
 * resolve returns an untyped Object, so callers cast it to the flag's type.
 */
package app.launcher;

/**
 * Read side of a flag group's service: resolves the flag value. (The first commit names it
 * ServiceProvider, a name the build gives the provider ServiceLookup finds.)
 */
public interface ServiceResolver {
    Object resolve();
}
