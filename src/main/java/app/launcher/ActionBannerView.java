package app.launcher;

import android.view.View;
import android.widget.TextView;

public final class ActionBannerView extends BannerViewHolder {
   public ActionBannerView(BannerHost painter) {
      super(painter);
   }

   @Override
   public boolean showsCloseButton() {
      return false;
   }

   @Override
   public void bind(CharSequence text, CharSequence summary, CharSequence labelText) {
      TextView actionButton = this.actionView;
      actionButton.setVisibility(View.VISIBLE);
      actionButton = this.messageView;
      actionButton.setVisibility(View.VISIBLE);
      this.actionView.setText(labelText);
      this.messageView.setText(text);
      // Each bind call replaces the earlier listeners, so rebinding doesn't stack callbacks.
      this.actionView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ActionBannerView.this.job
               .onAction();
         }
      });
      this.messageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ActionBannerView.this.job
               .onDismiss();
         }
      });
   }
}
