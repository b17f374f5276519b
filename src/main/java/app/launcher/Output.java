/*
 * Output is a marker type, and Output.Function maps an Input to one.
 */
package app.launcher;

/**
 * A value a function (Output.Function) hands out; no member of it is read.
 */
public interface Output {
    /** A function from an input to an output (ConstantFunction). */
    interface Function {
        Output apply(Input it);
    }
}
