/*
 * Pairs a required non-null owner with a mutable timestamp that starts at zero.
 */
package app.launcher;

import java.util.Objects;

public final class TimestampedOwner {

  public final Owner owner;

  public long timestamp;

  public TimestampedOwner(Owner owner) {
    this.owner = Objects.requireNonNull(owner, "null reference");
  }
}
