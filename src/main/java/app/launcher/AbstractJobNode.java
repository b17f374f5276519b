/*
 * Completion node tied to the job in nextNode; it always reports active with no list, and on
 * completion detaches itself from that job's state.
 */
package app.launcher;

public abstract class AbstractJobNode extends LockFreeNode implements DoneCallback, JobLike {
    public ListHead nextNode;

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + CoroutineUtils.hexIdentity(this) + "[job@" + CoroutineUtils.hexIdentity(this.nextNode) + ']';
    }

    @Override
    public void onDone() {
        ListHead job = this.nextNode;
        Object state;
        // Loops until the compare-and-set swaps the state from this node to REMOVED; a state
        // holding a different node ends the loop untouched.
        do {
            state = job.getNextNode();
            if (!(state instanceof AbstractJobNode)) {
                // The job keeps its nodes in a list: unlink this node from it
                if (state instanceof JobLike && ((JobLike) state).getList() != null) {
                    remove();
                }
                return;
            }
        } while (state == this && !ListHead.nodeUpdater.compareAndSet(job, state, JobState.REMOVED));
    }
}
