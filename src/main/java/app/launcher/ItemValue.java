package app.launcher;

/**
 * Plain holder pairing a text with an int code; both fields are mutable and unset by default.
 */
public final class ItemValue {

    public String text;

    public int code;

    // Billing callers read the code and text as a billing result's response code and debug message.
    public int getResponseCode() {
        return code;
    }

    public void setResponseCode(int responseCode) {
        this.code = responseCode;
    }

    public String getDebugMessage() {
        return text;
    }

    public void setDebugMessage(String debugMessage) {
        this.text = debugMessage;
    }

    public static ItemValue of(int responseCode, String debugMessage) {
        ItemValue result = new ItemValue();
        result.code = responseCode;
        result.text = debugMessage;
        return result;
    }
}
