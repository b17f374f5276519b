/*
 * An immutable pair of a setting's display name and the bundle returned with it; a null bundle
 * makes the sender answer with a cancel.
 */
package app.launcher;

import android.os.Bundle;

/**
 * One answer to the automation app: the name it shows for the setting (null to cancel) and the
 * bundle it hands back when the setting fires (uuid, enable, components).
 */
public final class ComponentMessage {
    public final String name;
    public final Bundle data;

    public ComponentMessage(String name, Bundle data) {
        this.name = name;
        this.data = data;
    }
}
