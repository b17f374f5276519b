/*
 * Configures the dialog that offers an icon pack. It sets the text, a custom content layout and
 * the buttons. The apply button appears only when the purchase manager reports availability;
 * otherwise the purchase flow is added. A cancel action is always attached as the neutral button.
 */
package app.launcher;

public final class IconPackDialogAction extends LambdaBase implements Callback {
    public final CustomIconSelector $this;
    public final ResourceProvider provider;
    public final IconPackInfo info;
    public final LauncherItem item;

    public IconPackDialogAction(CustomIconSelector screen, ResourceProvider provider, IconPackInfo info, LauncherItem item) {
        super(1);
        this.$this = screen;
        this.provider = provider;
        this.info = info;
        this.item = item;
    }

    @Override // app.launcher.Callback
    public Object invoke(Object obj) {
        // The argument must be the dialog builder; it is mutated in place.
        AlertDialogModel.Builder vo = (AlertDialogModel.Builder) obj;
        vo.setCancelText(dralalio.launcher.R.string.icon_pack_dots);
        vo.dismissOnClick = true;
        // The content listener wraps this action, so it can reach the screen, provider, pack info
        // and item.
        AppComponent2 contentView = new AppComponent2(this);
        vo.themeRes = dralalio.launcher.R.layout.dialog_content_dots_icon_pack;
        vo.neutralListener = contentView;
        AlertDialogModel.Builder.setMessage(vo, dralalio.launcher.R.string.icon_pack_dots_summary, false, 2);
        // Purchase availability decides between offering apply and wiring the purchase helper.
        if (this.$this.host.purchaseManager.getStatus().available) {
            AlertDialogModel.Builder.setButtons(vo, dralalio.launcher.R.string.icon_pack_apply, 0, 0, new ApplyIconPackAction(this), 6);
        } else {
            vo.setFromAlertHelper(this.$this.host.purchaseManager, false);
        }
        // The neutral button is set last, whichever branch ran.
        vo.setNeutralButton(dralalio.launcher.R.string.button_cancel, new CancelIconPackAction(this));
        return Unit.INSTANCE;
    }
}
