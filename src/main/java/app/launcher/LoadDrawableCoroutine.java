/*
 * Suspend lambda that loads a drawable resource through the helper's context2 and wraps it in a
 * FractionInsetDrawable with fraction 0.6666667, about two thirds. create builds a fresh copy
 * bound to a new continuation with the same helper and id. Both invokeSuspend and loadDrawable
 * return that wrapped drawable after a CoroutineUtils.checkSuccess call.
 */
package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;

public final class LoadDrawableCoroutine extends DrawableSuspendLambda implements Callback {
	public final PrefsDialogHelper helper;
	public final int drawableId;

	public LoadDrawableCoroutine(PrefsDialogHelper helper, int drawableId, Continuation continuation) {
		super(1, continuation);
		this.helper = helper;
		this.drawableId = drawableId;
	}

	@Override
	public final Object loadDrawable(Object obj) {
		CoroutineUtils.checkSuccess(obj);
		return new FractionInsetDrawable(this.helper.context2.getDrawable(this.drawableId), 0.6666667f);
	}

	@Override
	public final Continuation<kotlin.Unit> create(Continuation<?> continuation) {
		return (Continuation<kotlin.Unit>) (Continuation) new LoadDrawableCoroutine(this.helper,
				this.drawableId, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Here obj is read as the continuation; its context is read only when it is non-null, and
		// the drawable returned never depends on it.
		Continuation continuation = (Continuation) obj;
		PrefsDialogHelper helper = this.helper;
		int i = this.drawableId;
		if (continuation != null) {
			continuation.getContext();
		}
		CoroutineUtils.checkSuccess(kotlin.Unit.INSTANCE);
		return new FractionInsetDrawable(helper.context2.getDrawable(i), 0.6666667f);
	}
}
