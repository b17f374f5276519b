package app.launcher;

public class FloatMultiplier implements Evaluator {
    public static final FloatMultiplier instance = new FloatMultiplier();

    @Override
    public Object evaluate(Transition transition, float fraction) {
        // Linear scaling: a measured value of 200 at fraction 0.25 gives 50.
        return PathPointParser.measure(transition) * fraction;
    }
}
