/*
 * Fills a purchase status overlay with the error stored in the host's view model once the overlay
 * is ready. It builds a header and a message from that error and shows the header, the message and
 * two buttons. The buttons either retry through the view model or compose an error mail. When no
 * error is stored, nothing is changed.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.util.PVException;

public final class PurchaseFailedSheet extends PurchaseOverlayView {
  public PurchaseFailedSheet(BannerHost viewModel) {
    super(viewModel, R.layout.purchase_sheet_status);
  }

  @Override
  public void onOverlayReady() {
    PVException outcome = hostSettings.getViewModel().purchaseError;
    if (outcome != null) {
      // An error whose type is not completed gets the "not completed" header and an extra refund
      // paragraph at the end of the message.
      boolean notCompleted = !outcome.errorType.isCompleted();
      int header = notCompleted ? R.string.purchase_not_completed : R.string.purchase_failed;
      StringBuilder strB = new StringBuilder();
      // Only code 2 selects the time-related failure text; every other code gets the
      // unknown-failure text.
      if (outcome.code == 2) {
        strB.append(context.getString(R.string.purchase_failed_time));
      } else {
        strB.append(context.getString(R.string.purchase_failed_unknown));
      }
      strB.append(' ');
      strB.append(context.getString(R.string.purchase_failed_contact_developer));
      strB.append("\n\n");
      strB.append(outcome.getMessage());
      if (notCompleted) {
        strB.append("\n\n");
        strB.append(context.getString(R.string.purchase_not_completed_refund));
      }
      TextView headerText = this.headerText;
      // 0 is View.VISIBLE, and the same value is used for each view below.
      headerText.setVisibility(0);
      headerText.setText(context.getString(header));
      TextView loadingText = getLoadingText();
      loadingText.setVisibility(0);
      loadingText.setText(strB);
      TextView primaryButton = this.primaryButton;
      primaryButton.setVisibility(0);
      primaryButton.setText(context.getText(R.string.purchase_failed_button_retry));
      TextView secondaryButton = this.secondaryButton;
      secondaryButton.setVisibility(0);
      secondaryButton.setText(context.getText(R.string.purchase_failed_button_contact));
      this.primaryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          hostSettings.getViewModel().retry();
        }
      });
      // A final copy lets the anonymous listener capture the error; the mail body gets its
      // message, a fixed version string and the error type's description.
      final PVException d = outcome;
      secondaryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          String subject = context.getString(R.string.purchase_failed_error_mail_subject);
          String text = context.getString(R.string.purchase_failed_error_mail_text, new Object[]{d.getMessage(), "1.2.0", d.errorType.describe()});
          MailHelper.INSTANCE.send(context, subject, text, it);
        }
      });
    }
  }
}
