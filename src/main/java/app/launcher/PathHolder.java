/*
 * Each part has a name, and setContents gives it the lists of parts placed before and after it.
 */
package app.launcher;

import java.util.List;

/**
 * A named part of a drawn shape; it may look at the parts before and after it.
 */
public interface PathHolder {
    String getName();

    void setContents(List<PathHolder> contentsBefore, List<PathHolder> contentsAfter);
}
