/*
 * Holds the work processor given at construction, through which each piece of work is started by
 * id.
 */
package app.launcher;

/**
 * The work manager's core: its processor starts each piece of work by id.
 */
public final class WorkManagerCore {
    public final WorkProcessor processor;

    public WorkManagerCore(WorkProcessor processor) {
        this.processor = processor;
    }
}
