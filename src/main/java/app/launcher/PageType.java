/*
 * A shared function that takes a resolver node and a dialog host. It wraps both in a dialog page,
 * starts the settings activity from the host's presenter, and then queues the page's dismissal on
 * the host's container.
 */
package app.launcher;

import dralalio.launcher.settings.SettingsActivity;
import kotlin.jvm.functions.Function2;

/**
 * The settings step of the onboarding cards: a dialog node resolved to the page the card points
 * to, the settings. The node's dialog opens the settings and closes itself once they are started.
 */
public final class PageType extends LambdaBase<ActionContext<? extends BaseLauncherViewModel>> implements Function2<ResolverNode, DialogHost, ActionContext<? extends BaseLauncherViewModel>> {
    public static final PageType INSTANCE = new PageType();

    public PageType() {
        super(2);
    }

    @Override
    public ActionContext<? extends BaseLauncherViewModel> invoke(ResolverNode node, DialogHost host) {
        // The braces make an anonymous subclass of ActionContext that holds host and node.
        ActionContext<ResolverNode> page = new ActionContext<ResolverNode>(host, node) {
        };
        // The settings start before dismiss is queued, so the page always closes after the start
        // request.
        SettingsActivity.Companion.start(host.getPresenter());
        // Closed after this request returns, so the dialog manager has shown it first.
        host.getContainer().post(page::dismiss);
        return page;
    }
}
