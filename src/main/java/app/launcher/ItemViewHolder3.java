/*
 * Plain mutable pair of a view and its running fade animator. Both fields are public and stay null
 * until assigned.
 */
package app.launcher;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

/** A view shown with a fade, and the fade animator that runs on it while it lasts (read by ViewFadeListener). */
public class ItemViewHolder3 {
    public View itemView;
    public ViewPropertyAnimatorCompat animator;
}
