package app.launcher;

/**
 * The icon loader of a home widget preference row (PrefsDialogHelper.newTask): the row's icon
 * drawable, given at once without suspending.
 */
public final class PrefsTask implements Callback<Object, Object> {
    public final PrefsDialogHelper helper;
    public final int iconRes;

    public PrefsTask(PrefsDialogHelper helper, int iconRes, kotlin.coroutines.Continuation<?> completion) {
        this.helper = helper;
        this.iconRes = iconRes;
    }

    @Override
    public Object invoke(Object continuation) {
        return helper.context2.getDrawable(iconRes);
    }
}
