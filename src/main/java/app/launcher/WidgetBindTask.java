package app.launcher;

public final class WidgetBindTask extends LambdaBase implements NoArgFunction {
   public final WidgetOwner owner;
   public final AppComponents component;

   public WidgetBindTask(WidgetOwner owner, AppComponents component) {
      // Arity 0: this task takes no arguments and runs only when invoked.
      super(0);
      this.owner = owner;
      this.component = component;
   }

   @Override
   public Object invoke() {
      SelectionSection section = this.owner.this$0;
      AppComponents component = this.component;
      // Queues the add action on the profile manager rather than running it here, using the
      // section's data source at call time.
      component.profileManager.enqueue(new WidgetAddAction(component, section.dataSource, section, false, 8));
      return Unit.INSTANCE;
   }
}
