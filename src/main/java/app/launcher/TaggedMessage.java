/*
 * Forwards its four arguments to `BaseMessage`, fixing the fourth parameter at 3.
 */
package app.launcher;

public class TaggedMessage extends BaseMessage {
    public TaggedMessage(String dataStr, String key, MessageType messageType, String extra) {
        super(dataStr, key, messageType, 3, extra);
    }
}
