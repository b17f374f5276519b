/*
 * Tracks a group of members in a growable array, along with a position, a progress value, a pivot
 * and two nine-float matrices. Members join through addMember, which skips duplicates, and leave
 * through removeMember. applyProgress and detachAll each notify every current member through the
 * evaluator and then empty the list, and reset restores the fields for reuse.
 */
package app.launcher;

import java.util.Arrays;

public class NodeGroup {
    public static int nextId = 1;
    public int kind;
    public int state;
    public int position = -1;
    public int lastPosition = -1;
    public float progress;
    public boolean applied = false;
    public float[] matrix = new float[9];
    public float[] matrixCopy = new float[9];
    /**
     * Starts with 16 slots. Only the first memberCount entries are live.
     */
    public GroupMember[] members = new GroupMember[16];
    public int memberCount = 0;
    public int version = 0;
    public int pivot = -1;
    public boolean dirty;

    public NodeGroup(int kind) {
        this.kind = kind;
    }

    /**
     * Removes the first entry that matches by reference and shifts the later ones left, so order
     * is kept. A member that is absent leaves the group unchanged.
     */
    public final void removeMember(GroupMember anim) {
        int i = 0;
        int n = memberCount;

        for (; i < n; i++) {
            if (members[i] == anim) {
                int j = i;

                for (; j < n - 1; j++) members[j] = members[j + 1];
                memberCount--;
                return;
            }
        }
    }

    /**
     * Sets kind back to 5, not to the value given to the constructor. Live member slots are
     * nulled, and matrixCopy is zeroed while matrix keeps its values.
     */
    public void reset() {
        kind = 5;
        state = 0;
        position = -1;
        lastPosition = -1;
        progress = 0;
        applied = false;
        pivot = -1;
        int i = 0;
        int n = memberCount;

        for (; i < n; i++) members[i] = null;
        memberCount = 0;
        version = 0;
        dirty = false;
        Arrays.fill(matrixCopy, 0.0F);
    }

    /**
     * The value is stored and the group marked applied before each member's updateFromGroup is
     * called with this group.
     */
    public void applyProgress(GroupEvaluator evaluator, float value) {
        progress = value;
        applied = true;
        pivot = -1;
        int i = 0;
        int n = memberCount;
        lastPosition = -1;

        for (; i < n; i++) members[i].updateFromGroup(evaluator, this, false);
        memberCount = 0;
    }

    public final void addMember(GroupMember anim) {
        for (int i = 0; i < memberCount; i++)
            if (members[i] == anim) return;

        // A full array doubles: adding a 17th member grows it from 16 slots to 32.
        if (memberCount >= members.length)
            members = Arrays.copyOf(members, members.length * 2);

        members[memberCount++] = anim;
    }

    @Override
    public String toString() {
        return ToastHelper.newStringBuilder("").append(this.position).toString();
    }

    public final void detachAll(GroupEvaluator evaluator, GroupMember except) {
        int i = 0;
        int n = memberCount;

        for (; i < n; i++) members[i].updateFromMember(evaluator, except, false);
        memberCount = 0;
    }

}
