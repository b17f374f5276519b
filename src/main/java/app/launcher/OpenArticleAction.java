/*
 * Opens a fixed web address when an article card is tapped, launching from the tapped view's
 * screen bounds with a fade scene transition. Failures become short toasts instead of exceptions.
 * The entry id is logged through the controller's tracker after each attempt, whether or not the
 * launch succeeded.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import kotlin.jvm.functions.Function2;

public final class OpenArticleAction extends LambdaBase implements Function2 {
public final CardController controller;

public OpenArticleAction(final CardController controller) {
super(2);
this.controller = controller;
}

@Override
public Object invoke(final Object holderArg, final Object viewArg) {
// The holder must be an article card holder; any other type fails this cast.
final CardViewHolder holder = (ArticleCardViewHolder) holderArg;
final View view = (View) viewArg;
final Context context = holder.context;
final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://medium.com/p/4a5d3522df2d"));
LaunchUtils.addNewTask(intent, false, 1);
// Passing the card's on-screen rectangle tells the receiving activity where the user tapped.
intent.setSourceBounds(LaunchUtils.getViewRectOnScreen(view));
final ActivityLauncher fade = ActivityLauncher.FADE;
Bundle sceneBundle;
if ((sceneBundle = fade.getSceneBundle(view)) == null) {
sceneBundle = fade.getDefaultBundle(context);
}
try {
context.startActivity(intent, sceneBundle);
}
catch (ActivityNotFoundException ex) {
Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_app_not_available), 0).show();
}
catch (Exception e) {
Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_unknown), 0).show();
ErrorReporter.logException(e, null);
}
this.controller.parent.tracker.logEvent(holder.item.entry.getInfo().id);
return Unit.INSTANCE;
}
}
