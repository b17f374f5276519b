/*
 * Job node that hands a failure cause to a callback: both onFailure and invoke pass the throwable
 * on, and invoke returns Unit as a Kotlin function must.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorContinuation extends AbstractJobNode {
  public final Function1<Throwable, Unit> callback;

  public ErrorContinuation(Function1<? super Throwable, Unit> callback2) {
    this.callback = (Function1<Throwable, Unit>) callback2;
  }

  public void onFailure(Throwable cause) {
    this.callback.invoke(cause);
  }

  public Object invoke(Object obj) {
    Throwable cause = (Throwable) obj;
    this.callback.invoke(cause);
    return Unit.INSTANCE;
  }
}
