/*
 * Two-argument function that ignores its scope and parameters and returns the object given at
 * construction; Launcher uses it as its own factory.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DefinitionFactory extends Lambda implements Function2 {
  public final Object launcher;

  public DefinitionFactory(Object launcher2) {
    super(2);
    this.launcher = launcher2;
  }

  @Override
  public Object invoke(Object scope, Object parameters) {
    return this.launcher;
  }
}
