/*
 * Collecting unknown fields takes two steps: create an empty builder set with newUnknownSet, then
 * add each varint value to it under its field number.
 */
package app.launcher;

/**
 * The handling of the fields a message's schema does not know: they are kept in a set of type UB
 * (UT once built).
 */
public abstract class UnknownFieldSchema<UT, UB> {
    public abstract UB newUnknownSet();

    /** Adds a varint field's value under its field number. */
    public abstract void addField(UB unknownFields, int fieldNumber, int value);
}
