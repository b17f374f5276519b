/*
 * A ListIterator is passed so the implementation can walk back over earlier contents and remove or
 * replace them in place.
 */
package app.launcher;

import java.util.ListIterator;

/** A content that takes over the contents before it in its group (a repeater draws them itself). */
public interface ContentModifier {
    void resolveContents(ListIterator<PathHolder> contentsIterator);
}
