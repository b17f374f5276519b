/*
 * Singleton: the private constructor leaves REMOVED as the only instance, which always reports
 * active and a null list.
 */
package app.launcher;

/** The state of an active job with no handler left (REMOVED: its last node took itself off). */
public final class JobState implements JobLike {
    public static final JobState REMOVED = new JobState();

    private JobState() {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return null;
    }
}
