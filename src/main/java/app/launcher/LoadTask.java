package app.launcher;

public final class LoadTask extends LambdaBase<Unit> implements CertificateSupplier<Unit> {
    public final SelectionSection scope;
    public final LauncherReceiverSetup session;

    public LoadTask(SelectionSection scope, LauncherReceiverSetup session) {
        super(0);
        this.scope = scope;
        this.session = session;
    }

    /**
     * Each call creates a new ShortcutPreview over the section and opens it on the session's
     * profile manager, then returns Unit.
     */
    @Override
    public Unit invoke() {
        ShortcutPreview shortcutPreview = new ShortcutPreview(
                session,
                scope.getDataSource(),
                scope,
                false
        );
        session.profileManager.open(shortcutPreview);
        return Unit.INSTANCE;
    }
}
