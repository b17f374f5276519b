/*
 * Creates instances by calling a stored reflective method with the requested class and
 * Object.class as its arguments, after a check that the class may be instantiated.
 */
package app.launcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodTypeAdapter extends InstanceAllocator {
  public final Method newInstanceMethod;

  public MethodTypeAdapter(Method method) {
    this.newInstanceMethod = method;
  }

  @Override
  public <T> T resolve(Class<T> cls) throws IllegalAccessException, InvocationTargetException {
    InstanceAllocator.checkInstantiable(cls);
    // The receiver is null, so the method must be static or invoke throws.
    return (T) this.newInstanceMethod.invoke((Object) null, new Object[]{cls, Object.class});
  }
}
