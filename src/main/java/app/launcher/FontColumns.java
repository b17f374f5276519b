package app.launcher;

public class FontColumns {
  /**
   * Four column names in fixed order: fFamily, fName, fStyle, ascent.
   */
  public static final Transition.Builder columns =
      Transition.Builder.of("fFamily", "fName", "fStyle", "ascent");
}
