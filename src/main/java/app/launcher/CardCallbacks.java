/*
 * The sizing and recycling queries that a home list makes of a card row besides binding it.
 */
package app.launcher;

/** What the home list asks of a card row beside binding it: its span, layout and item count, and its recycling. */
public interface CardCallbacks {
    int getSpanCount();

    int getLayoutType();

    int getItemCount();

    void onRecycled(Object o);
}
