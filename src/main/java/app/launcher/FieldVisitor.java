package app.launcher;

/**
 * The handling of a message's unknown fields, kept as UT and built up in UB.
 */
public interface FieldVisitor<UT, UB> {
}
