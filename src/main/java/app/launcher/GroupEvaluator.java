package app.launcher;

/**
 * Stand-in: the layout constraint solver's system of rows (the engine is not in the build); it is
 * only handed through NodeGroup to its members, and no member of it is called.
 */
public class GroupEvaluator {
}
