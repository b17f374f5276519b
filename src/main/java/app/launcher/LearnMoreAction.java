/*
 * Casts the owner to ActionContext and passes its context and the help article's address to
 * CustomTabLauncher; the arity of 2 given to Lambda matches invoke's two arguments, and invoke
 * always returns Unit.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Button of the pop-ups explanation: opens the pop-ups help article; the view is ignored. */
public final class LearnMoreAction extends Lambda implements Function2 {
    public static final LearnMoreAction INSTANCE = new LearnMoreAction();

    public LearnMoreAction() {
        super(2);
    }

    @Override
    public Object invoke(Object owner, Object view) {
        CustomTabLauncher.launchUrl(((ActionContext) owner).context, "https://help.app.example/article/115-pop-ups");
        return Unit.INSTANCE;
    }
}
