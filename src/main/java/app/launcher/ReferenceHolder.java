/*
 * Abstract base that carries a mutable notification builder reference.
 */
package app.launcher;

public abstract class ReferenceHolder {
    public NotificationBuilder reference;
}
