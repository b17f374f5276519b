/*
 * Two-argument function that builds a DialogManager from the Context held in the given LayerState,
 * ignoring its second argument; INSTANCE is shared.
 */
package app.launcher;

import android.content.Context;

import dralalio.launcher.dialog.DialogManager;

public final class DialogManagerFactory extends LambdaBase implements BinaryFunction {

    public static final DialogManagerFactory INSTANCE = new DialogManagerFactory();

    public DialogManagerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object root) {
        {
            return new DialogManager(
                    (Context) ((LayerState) state).get(TypeReference.of(Context.class), null, null));
        }
    }
}
