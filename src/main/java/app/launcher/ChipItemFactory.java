/*
 * Factory that hands out a new ChipItem on every create() call.
 */
package app.launcher;

public final class ChipItemFactory implements ItemFactory {
    @Override
    public final Object create() {
        return new ChipItem();
    }
}
