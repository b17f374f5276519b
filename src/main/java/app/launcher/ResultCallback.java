/*
 * Single-method callback that receives one value of type T.
 */
package app.launcher;

public interface ResultCallback<T> {
  void accept(T param);
}
