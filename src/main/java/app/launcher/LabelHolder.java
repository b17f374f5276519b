/*
 * Mutable holder for a single text string, null until assigned.
 */
package app.launcher;

public class LabelHolder {
    public String text;
}
