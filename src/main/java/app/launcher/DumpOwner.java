package app.launcher;

/**
 * Implemented by anything that can supply a Dump on request.
 */
public interface DumpOwner {
	Dump get();
}
