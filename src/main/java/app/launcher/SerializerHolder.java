/*
 * Holds a two-entry FixedLengthKey array, primary then secondary, built once when the class is
 * initialized.
 */
package app.launcher;

public final class SerializerHolder {
    public static final FixedLengthKey[] serializers;

    static {
        FixedLengthKey[] keys = new FixedLengthKey[2];
        keys[0] = new PrimaryFixedKey(FixedLengthKey.getIso88591Bytes(""));
        keys[1] = new SecondaryFixedKey(FixedLengthKey.getIso88591Bytes(""));
        serializers = keys;
    }
}
