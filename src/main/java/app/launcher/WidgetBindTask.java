/*
 * A no-argument task that, when run, registers a new ShortcutPreview provider with the component's
 * profile manager. It builds the provider from the owner's outer selection section and that
 * section's data source.
 */
package app.launcher;

public final class WidgetBindTask extends LambdaBase<Unit> implements NoArgFunction<Unit> {
   public final SelectionFlagHolder owner;
   public final AppComponents component;

   public WidgetBindTask(SelectionFlagHolder owner, AppComponents component) {
      // Arity 0 means invoke takes no arguments.
      super(0);
      this.owner = owner;
      this.component = component;
   }

   @Override
   public Unit invoke() {
      SelectionSection section = this.owner.outer;
      AppComponents component = this.component;
      // The component is cast to LauncherReceiverSetup, so any other AppComponents implementation
      // throws ClassCastException here.
      component.profileManager.addProvider(new ShortcutPreview((LauncherReceiverSetup) component, section.getDataSource(), section, false));
      return Unit.INSTANCE;
   }
}
