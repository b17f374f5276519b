/*
 * Configures a changelog alert dialog when invoked with its builder. It sets cancel text and a
 * message from string resources, an animated content layout with a shared attach handler, a
 * learn-more positive button and a dismiss neutral button, then returns Unit.
 */
package app.launcher;

public final class ChangelogDialogAction extends LambdaBase implements Callback {
  public final ChangelogHost host;

  public ChangelogDialogAction(ChangelogHost host) {
    super(1);
    this.host = host;
  }

  @Override
  public final Object invoke(Object obj) {
    AlertDialogModel.Builder showDialog = (AlertDialogModel.Builder) obj;
    showDialog.setCancelText(dralalio.launcher.R.string.changelog_weather_update_2_title);
    AlertDialogModel.Builder.setMessage$default(showDialog, dralalio.launcher.R.string.changelog_weather_update_2_message, false, 2);
    ViewAttachHandler animationContent = ViewAttachHandler.INSTANCE;
    showDialog.themeRes = dralalio.launcher.R.layout.dialog_content_animation;
    // The same singleton handler serves as the neutral listener for every dialog built here.
    showDialog.neutralListener = animationContent;
    AlertDialogModel.Builder.setPositiveButton$default(showDialog, dralalio.launcher.R.string.button_learn_more, 0, 0, new LearnMoreClickListener(this), 6);
    showDialog.setNeutralButton(dralalio.launcher.R.string.button_dismiss, new DismissClickListener(this));
    return Unit.INSTANCE;
  }
}
