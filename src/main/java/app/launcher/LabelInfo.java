/*
 * Immutable value holding a label's name and whether it is a beta, both set once in the
 * constructor.
 */
package app.launcher;

public final class LabelInfo {

    public final String name;
    public final boolean isBeta;

    public LabelInfo(String name, String botUsername, boolean isBeta, int minVersionCode, boolean periodicUpdate) {
        this.name = name;
        this.isBeta = isBeta;
    }

}
