/*
 * Builds a Label from the fixed name and the text that the formatter derives from the Context.
 * That Context is fetched from the component container on each create call.
 */
package app.launcher;

import android.content.Context;

public final class LabelFactory implements com.google.firebase.components.ComponentFactory<Object> {
    public final LabelFormatter formatter;
    public final String name;

    public LabelFactory(String name, LabelFormatter formatter) {
        this.name = name;
        this.formatter = formatter;
    }

    @Override // app.launcher.ObjectFactory
    public Object create(com.google.firebase.components.ComponentContainer resolver) {
        String labelName = this.name;
        String format = this.formatter.format((Context) resolver.get(Context.class));
        return new Label(labelName, format);
    }
}
