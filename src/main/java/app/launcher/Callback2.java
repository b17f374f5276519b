/*
 * Callback interface that receives a single ItemValue through handle.
 */
package app.launcher;

public interface Callback2 {
    void handle(ItemValue value);
}
