/*
 * Holds the item view's secondary_text_view TextView on top of the base holder. The base holder
 * gets false and textEnabled, with 8 as its last argument.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

public final class SecondaryTextViewHolder extends ItemViewHolder2 {
    public final TextView secondaryText;

    public SecondaryTextViewHolder(LauncherReceiverSetup session, TransitionListener transition, View view, boolean textEnabled) {
        super(session, transition, view, false, textEnabled, 8);
        this.secondaryText = (TextView) view.findViewById(R.id.secondary_text_view);
    }
}
