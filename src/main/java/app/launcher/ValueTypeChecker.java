/*
 * Reports whether an int is one of the value type numbers 0 to 4. Any other number, negatives
 * included, maps to null and gives false.
 */
package app.launcher;

public final class ValueTypeChecker implements IntVerifier {

    public static final IntVerifier INSTANCE = new ValueTypeChecker();

    @Override
    public final boolean isKnownType(int number) {
        ValueProto.ValueType result;
        switch (number) {
            default:
                result = null;
                break;
            case 0:
                result = ValueProto.ValueType.UNKNOWN;
                break;
            case 1:
                result = ValueProto.ValueType.STRING;
                break;
            case 2:
                result = ValueProto.ValueType.NUMBER;
                break;
            case 3:
                result = ValueProto.ValueType.BOOLEAN;
                break;
            case 4:
                result = ValueProto.ValueType.STATEMENT;
                break;
        }
        // The matched enum constant is discarded; only whether a case matched is returned.
        return result != null;
    }
}
