/*
 * Holds a message's data text, key, message type, int tag and extra text, all final. The
 * constructor stores its arguments unchecked, so any of the references may be null.
 */
package app.launcher;

/**
 * A message: its data, its key, its type, a tag and an extra text.
 */
public class BaseMessage {
    public final String dataStr;
    public final String key;
    public final MessageType messageType;
    public final int tag;
    public final String extra;

    public BaseMessage(String dataStr, String key, MessageType messageType, int tag, String extra) {
        this.dataStr = dataStr;
        this.key = key;
        this.messageType = messageType;
        this.tag = tag;
        this.extra = extra;
    }
}
