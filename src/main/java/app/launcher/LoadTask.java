package app.launcher;

public final class LoadTask extends LambdaBase implements CertificateSupplier {
    public final ScopeHolder scope;
    public final LauncherReceiverSetup session;

    public LoadTask(ScopeHolder scope, LauncherReceiverSetup session) {
        super(0);
        this.scope = scope;
        this.session = session;
    }

    /**
     * Each call creates and registers a new ShortcutPreview with the session's profile manager,
     * then returns Unit.
     */
    @Override
    public Object invoke() {
        ShortcutPreview shortcutPreview = new ShortcutPreview(
                session,
                scope.outer.dataSource,
                scope.outer,
                false,
                8
        );
        session.profileManager.register(shortcutPreview);
        return Unit.INSTANCE;
    }
}
