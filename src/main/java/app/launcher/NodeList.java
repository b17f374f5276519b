/*
 * A head of a handler list that always reports itself active and returns itself as its list.
 */
package app.launcher;

/** The head of a job's handler list, standing as the job's state while it has more than one handler. */
public final class NodeList extends LockFreeNode implements JobLike {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return this;
    }
}
