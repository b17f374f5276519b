/*
 * Tag base whose string form is the simple name of its runtime class and whose hash is that name's
 * hash; Start and End are singleton subclasses.
 */
package app.launcher;

public abstract class SimpleTag {

  public SimpleTag(Placeholder marker) {}

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public String toString() {
    return TypeReference.of(getClass()).type.getSimpleName();
  }

  public static final class Start extends SimpleTag {

    public static final Start INSTANCE = new Start();

    public Start() {
      super(null);
    }
  }

  public static final class End extends SimpleTag {

    public static final End INSTANCE = new End();

    public End() {
      super(null);
    }
  }

}
