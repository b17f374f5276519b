/*
 * Turns identifiers into spaced words: separators become single spaces, digit runs are split off,
 * and in title mode camel-case humps are split when any lowercase letter exists.
 */
package app.launcher;

public final class TextCaseFormatter {

	public static final CharSequence toSpacedWords(final CharSequence source, final boolean title) {
		final StringBuilder s = new StringBuilder(source.length() + 1);
		boolean wasDigit = false;
		boolean nextUpper = true;
		boolean camelCase = false;
		if (title) {
			for (int i = 0; i < source.length(); i++) {
				final char c = source.charAt(i);
				if (Character.isLetter(c) && Character.isLowerCase(c)) {
					camelCase = true;
					break;
				}
			}
		}
		// Example with title true: "fooBar_2x" yields "Foo Bar 2X", since the underscore leaves
		// nextUpper set so the digit adds no space and 'x' is capitalised.
		for (int i = 0; i < source.length(); i++) {
			final char c = source.charAt(i);
			if (Character.isDigit(c)) {
				if (!nextUpper && !wasDigit) {
					s.append(' ');
				}
				wasDigit = true;
				s.append(c);
			} else if (c == '_' || c == '-' || c == '.' || c == ' ') {
				if (!nextUpper) {
					nextUpper = true;
					s.append(' ');
				}
			} else {
				if (camelCase && !nextUpper && Character.isUpperCase(c)) {
					nextUpper = true;
					s.append(' ');
				}
				s.append(nextUpper ? Character.toUpperCase(c) : Character.toLowerCase(c));
				nextUpper = false;
			}
		}
		return s;
	}

}
