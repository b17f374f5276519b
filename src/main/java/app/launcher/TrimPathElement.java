/*
 * Listens to its three animated values and relays a change in any of them to its own listeners, so
 * whatever depends on the trim is updated when start, end or offset moves. It adds no path of its
 * own and ignores the contents around it.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim of the shapes' paths: start and end in percent of the length, offset in degrees. Type 1
 * trims each shape on its own, any other type the shapes as one.
 */
public class TrimPathElement implements PathHolder, ValueListener {
    public final String name;
    public final int type;
    public final FloatAnimation start;
    public final FloatAnimation end;
    public final FloatAnimation offset;
    /** Told when the trim changes. */
    public final List<ValueListener> listeners = new ArrayList<>();

    public TrimPathElement(String name, int type, FloatAnimation start, FloatAnimation end, FloatAnimation offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        // Every field is assigned before registering, so a change delivered right away already
        // finds name, type and listeners in place.
        start.listeners.add(this);
        end.listeners.add(this);
        offset.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        // The index loop reads size on each pass, so a listener added during the relay is also
        // told.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<PathHolder> contentsBefore, List<PathHolder> contentsAfter) {
        // A trim reads nothing of the parts around it.
    }
}
