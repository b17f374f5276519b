/*
 * Output.Function that ignores its input and always returns the Output given at construction.
 */
package app.launcher;

public final class ConstantFunction implements Output.Function {
    public final Output result;

    public ConstantFunction(Output result) {
        this.result = result;
    }

    @Override
    public final Output apply(Input it) {
        return this.result;
    }
}
