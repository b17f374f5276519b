/*
 * Namespace for the ItemHelper marker interface, which declares no methods.
 */
package app.launcher;

/**
 * A source of items; ItemHelper is the helper an ItemHolder keeps.
 */
public interface ItemSource {
    interface ItemHelper {
    }
}
