/*
 * Supplies the content for the gesture-navigation help alert as a stateless singleton. It fills
 * the given builder with a title, a message, a "more" positive button and a cancel neutral button.
 */
package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GestureNavigationHelp extends Lambda<Unit> implements Function1<AlertDialogModel.Builder, Unit>
{
	public static final GestureNavigationHelp INSTANCE = new GestureNavigationHelp();

	public GestureNavigationHelp()
	{
		// The 1 passed to super declares that this function takes one argument.
		super(1);
	}

	@Override
	public Unit invoke(AlertDialogModel.Builder builder)
	{
		builder.title(R.string.dialog_gesture_navigation_title);
		AlertDialogModel.Builder.setMessage(builder, R.string.dialog_gesture_navigation_message, false, 2);
		AlertDialogModel.Builder.setPositiveButton(builder, R.string.button_more, 0, 0, GestureHelpAction.INSTANCE, 6);
		builder.setNeutralButton(R.string.button_cancel, null);
		return Unit.INSTANCE;
	}
}
