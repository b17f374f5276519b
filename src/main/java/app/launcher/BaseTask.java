/*
 * Abstract Task whose subclasses build requests, dispatch through an emitter and expose a value;
 * onComplete defaults to doing nothing.
 */
package app.launcher;

public abstract class BaseTask extends Task {
    public abstract Request createRequest(Options options);

    public abstract void dispatch(Emitter<?> emitter);

    public abstract Object getValue();

    public abstract void onStart();

    public void onComplete() {
    }
}
