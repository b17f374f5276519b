package app.launcher;

/**
 * A general interface for something that has a label
 */
public interface Labeled {
    String getLabel();
}
