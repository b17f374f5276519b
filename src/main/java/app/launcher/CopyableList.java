/*
 * Implementations return a CopyableList, so a copy can itself be copied again with another
 * capacity.
 */
package app.launcher;

/**
 * A list that can hand out a mutable copy of itself with room for capacity elements.
 */
public interface CopyableList {
    CopyableList withCapacity(int capacity);
}
