/*
 * Two-argument action that opens its stored URL text through CustomTabLauncher, using the context
 * of the first argument cast to AnimationOwner.
 */
package app.launcher;

public final class TextAssignAction extends LambdaBase implements TwoArgFunction {

    public final String text;

    public TextAssignAction(String text) {
        super(2);
        this.text = text;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CustomTabLauncher.launchUrl(((AnimationOwner) obj).context, this.text);
        return Unit.INSTANCE;
    }
}
