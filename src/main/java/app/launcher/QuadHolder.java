/*
 * Holder of two Slot values and two Token values, all final and set once in the constructor.
 */
package app.launcher;

public class QuadHolder {

  public final Slot first;
  public final Slot second;
  public final Token third;
  public final Token fourth;

  public QuadHolder(Slot first, Slot second, Token third, Token fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;

  }
}
