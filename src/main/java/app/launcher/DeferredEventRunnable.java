/*
 * Captures the arguments of one dispatcher call so it can run later on whatever executes this
 * Runnable; run passes them to dispatch unchanged, so the timestamp is the one given at
 * construction, not the run time.
 */
package app.launcher;

public final class DeferredEventRunnable implements Runnable {
	public final ActionDispatcher dispatcher;

	public final Object argument;

	public final String category;

	public final String eventName;

	public final long timestamp;


	public DeferredEventRunnable(final ActionDispatcher dispatcher, final String eventName, final String category, final Object argument, final long timestamp) {
		super();
		this.dispatcher = dispatcher;
		this.eventName = eventName;
		this.category = category;
		this.argument = argument;
		this.timestamp = timestamp;
	}


	@Override
	public final void run() {
		this.dispatcher.dispatch(this.eventName, this.category, this.argument, this.timestamp);
	}

}
