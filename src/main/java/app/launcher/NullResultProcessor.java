/*
 * Ignores its task runner and returns null for every task result.
 */
package app.launcher;

public class NullResultProcessor implements ResultProcessor {

	public NullResultProcessor(SerialTaskRunner serialTaskRunner) {
	}

	@Override
	public Object process(TaskResult result) {
		return null;
	}
}
