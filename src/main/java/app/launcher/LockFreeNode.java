/*
 * Keeps a node in a circular doubly linked list, where a node alone points at itself, and unlinks
 * it under a single lock shared by the whole class.
 */
package app.launcher;

/** A node of a circular doubly linked list (a job's handlers): it can unlink itself. */
public class LockFreeNode {
    public LockFreeNode next = this;
    public LockFreeNode prev = this;

    /** Unlinks this node from its list; false when it is in none. */
    public boolean remove() {
        synchronized (LockFreeNode.class) {
            if (next == this) {
                return false;
            }
            prev.next = next;
            next.prev = prev;
            // Pointing both links back at itself marks the node as in no list, so a second remove
            // returns false.
            next = prev = this;
            return true;
        }
    }
}
