/*
 * Declares the two callbacks by which NodeGroup pushes a resolved value into a member. Each
 * callback carries the GroupEvaluator and a removeFromDefinition flag.
 */
package app.launcher;

/**
 * Stand-in: a row of the layout constraint solver (the engine is not in the build); only the
 * members NodeGroup calls. A member is told when a variable of its group or another member it
 * refers to has been resolved, so it can fold that value into itself.
 */
public interface GroupMember {
    void updateFromGroup(GroupEvaluator evaluator, NodeGroup group, boolean removeFromDefinition);

    void updateFromMember(GroupEvaluator evaluator, GroupMember member, boolean removeFromDefinition);
}
