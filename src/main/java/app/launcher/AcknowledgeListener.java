/*
 * onAcknowledged is a default method that passes the result straight to Callback2's handle.
 */
package app.launcher;

/** Hears the store's answer to a purchase's acknowledgement (the task and its timeout share it). */
public interface AcknowledgeListener extends Callback2 {
    default void onAcknowledged(ItemValue result) {
        handle(result);
    }
}
