/*
 * A preference whose stored value is read back as a Long.
 */
package app.launcher;

public final class LongPreference extends TypedPreference {
  public LongPreference(PreferenceStore dependencies, String key, Long defaultValue) {
    super(dependencies, key, defaultValue, true, null);
  }

  /**
   * A Long is returned as is and a String is parsed with Long.parseLong. Text that fails to parse,
   * and any other type, gives null: "42" gives 42L, while "4x2" gives null.
   */
  @Override
  public final Object parseValue(Object value) {
    Long result;
    if (value instanceof Long) {
      return (Long) value;
    } else {
      if (value instanceof String) {
        try {
          return Long.parseLong((String) value);
        } catch (NumberFormatException e) {
        }
      }
      String defaultText = this.getKey();
      String text = String.valueOf(value);
      String.valueOf(defaultText).length();
      text.length();
      result = null;
    }
    return result;
  }
}
