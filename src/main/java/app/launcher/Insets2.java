/*
 * Mutable holder for four edge offsets: left, top, right and bottom.
 */
package app.launcher;

public class Insets2 {
    public int left;
    public int top;
    public int right;
    public int bottom;

  public Insets2(int left, int top, int right, int bottom){
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
