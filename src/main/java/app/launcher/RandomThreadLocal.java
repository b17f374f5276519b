/*
 * Gives each thread its own Random, created the first time that thread calls get.
 */
package app.launcher;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {
  @Override
  public final Object initialValue() {
    return new Random();
  }
}
