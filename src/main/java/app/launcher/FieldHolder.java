/*
 * Holds nothing: the constructor accepts a reflected field but ignores it.
 */
package app.launcher;

import java.lang.reflect.Field;

public final class FieldHolder {
  public FieldHolder(Field field) {
  }
}
