package app.launcher;

/* Hands every payload it receives on to the wrapped callback. */
public final class ConsumerWrapper extends PayloadHandler {

    /**
     * Stored with its input type narrowed by an unchecked cast; this is sound because the callback
     * only ever receives Payload values.
     */
    public final Callback<Payload, Unit> callback;

    public ConsumerWrapper(int i, int i2, Callback<? super Payload, Unit> callback) {
        super(i, i2);
        this.callback = (Callback<Payload, Unit>) callback;
    }

    @Override
    public void handle(Payload payload) {
        this.callback.invoke(payload);
    }
}
