/*
 * Banner holder that reports no intro offer and turns the plan texts into two visible buttons. The
 * price view shows the label text and calls the host's onAction when tapped. The secondary button
 * shows the main text and calls onDismiss.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

public final class ActionBannerView extends BannerViewHolder {
   public ActionBannerView(BannerHost painter) {
      super(painter);
   }

   @Override
   public boolean isIntroOfferAvailable() {
      // Always false, so this banner never offers an intro price.
      return false;
   }

   @Override
   public void setPlanTexts(CharSequence text, CharSequence summary, CharSequence labelText) {
      TextView actionButton = this.priceView;
      actionButton.setVisibility(View.VISIBLE);
      actionButton = this.secondaryButton;
      actionButton.setVisibility(View.VISIBLE);
      this.priceView.setText(labelText);
      this.secondaryButton.setText(text);
      this.priceView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ActionBannerView.this.hostComponent
               .onAction();
         }
      });
      this.secondaryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ActionBannerView.this.hostComponent
               .onDismiss();
         }
      });
   }
}
