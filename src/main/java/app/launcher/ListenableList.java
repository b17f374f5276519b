/*
 * A raw List extended with writer registration, raw element access, value views and snapshots.
 */
package app.launcher;

import java.util.List;

public interface ListenableList extends List {

  void addWriter(ByteString2 writer);

  Object getRaw(int index);

  List<?> getValues();

  ListenableList snapshot();
}
