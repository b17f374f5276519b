package app.launcher;

import android.content.Context;
import android.content.pm.PackageManager;


public final class InstallerSourceProvider implements
        SourceResolver
{
    public static final InstallerSourceProvider INSTANCE;

    static {
        InstallerSourceProvider provider = new InstallerSourceProvider();
        INSTANCE = provider;
    }

    @Override
    public String getInstallerSource(Object context) {
        String source;
        Context ctx = (Context) context;
        PackageManager pm = ctx.getPackageManager();
        String installerPackage = pm.getInstallerPackageName(ctx.getPackageName());
        if (installerPackage != null) {
            // The installer name is passed through FirebaseCommonRegistrar before being returned;
            // only a non-null name reaches this call.
            // The registrar's safe value: spaces and slashes become underscores.
            source = installerPackage.replace(' ', '_').replace('/', '_');
        } else {
            source = "";
        }
        return source;
    }
}
