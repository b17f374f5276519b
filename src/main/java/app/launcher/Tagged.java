/*
 * Marker interface that declares no members; implementing types only carry it as a tag.
 */
package app.launcher;

public interface Tagged {}
