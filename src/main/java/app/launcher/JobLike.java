/*
 * Implemented by JobState, whose REMOVED instance is active and has no list.
 */
package app.launcher;

/** A job state not yet complete: whether the job is active, and the list of its handlers (null when it holds one or none). */
public interface JobLike {
    boolean isActive();

    NodeList getList();
}
