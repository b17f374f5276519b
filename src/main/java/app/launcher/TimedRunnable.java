/*
 * Base runnable carrying a delay in milliseconds and a dispatcher, defaulting to zero delay and
 * DefaultDispatcher's shared instance.
 */
package app.launcher;

public abstract class TimedRunnable implements Runnable {
	public long delayMillis;
	public Dispatcher dispatcher;

	public TimedRunnable() {
		this(0, DefaultDispatcher.INSTANCE);
	}

	public TimedRunnable(long delay, Dispatcher dis) {
		this.delayMillis = delay;
		this.dispatcher = dis;
	}
}
