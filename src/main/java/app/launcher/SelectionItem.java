/*
 * Value methods for a class with no fields: equals compares no instance state, hashCode is always
 * 0, and toString returns fixed text.
 */
package app.launcher;

public final class SelectionItem
{
  @Override
  public final boolean equals(Object other)
  {
    // Matches itself, or another SelectionItem when every null-to-null check passes.
    return this == other || ((other instanceof SelectionItem) && StringUtils2.areEqual(null, null) && StringUtils2.areEqual(null, null) && StringUtils2.areEqual(null, null));
  }
  
  @Override
  public final int hashCode()
  {
    // This folds constant zeros and always evaluates to 0.
    return (((0 * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
  }
  
  @Override
  public final String toString()
  {
    return "SelectionItem(key=null, titleRes=0, title=null, summaryRes=0, summary=null)";
  }
}
