/*
 * Exposes one shared module built from ModuleDefinition's registrations through Helpers.module.
 */
package app.launcher;

public final class AppModule {
    public static final ModuleBuilder module = Helpers.module(false, false, ModuleDefinition.INSTANCE, 3);
}
