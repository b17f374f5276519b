package app.launcher;

/**
 * Passes values through to the delegate and exposes its stack frame and the owning scope.
 */
public final class WrappedTypeAdapter<T> implements ResultConsumer<T>, StackFrame {
  public final ResultConsumer<T> delegate;
  public final ComponentOwner owner;

  public WrappedTypeAdapter(ResultConsumer<? super T> delegate, ComponentOwner netHelper) {
    this.owner = netHelper;
    this.delegate = (ResultConsumer<T>) delegate;
  }

  @Override
  public final void accept(Object obj) {
    this.delegate.accept(obj);
  }

  @Override
  public final StackFrame getCallerFrame() {
    ResultConsumer<T> consumer = this.delegate;
    boolean z = consumer instanceof StackFrame;
    if (!z) {
      consumer = null;
    }
    return (StackFrame) consumer;
  }

  @Override
  public final ComponentOwner getScope() {
    return this.owner;
  }
}
