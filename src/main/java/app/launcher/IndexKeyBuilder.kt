/*
 * Turns labels into uppercase search keys. Labels made only of A–Z pass through unchanged. Other
 * labels are NFKD-decomposed and lose combining marks, whitespace and plus signs. When the first
 * character is not A–Z, they are prefixed with the first letter of the mapped text, or "#".
 */
package app.launcher

import java.text.Normalizer
import java.util.regex.Pattern

class IndexKeyBuilder(config: AppConfig) {
    /**
     * Lazy, so the feature flag is read once, when the mapper is first needed, and kept
     * afterwards.
     */
    private val fallbackMapper = lazy(FallbackMapperFactory)

    private fun firstLetterKey(s: CharSequence): String? {
        if (s.length == 0) {
            return "#"
        }

        if (Character.isHighSurrogate(s[0]) && s.length > 1) {
            return null
        }

        return when (val c = s[0]) {
            in 'A'..'Z' -> c.toString()
            else -> {
                return if (c.isDigit()) "#" else null
            }
        }
    }

    fun normalizeKey(s: CharSequence?, prefixed: Boolean = true): String {
        if (s == null || s.length == 0) {
            return "#"
        }
        var s = s.toString().uppercase()
        if (s.all { it in 'A'..'Z' }) return s
        s = DIACRITICS.matcher(Normalizer.normalize(s, Normalizer.Form.NFKD)).replaceAll("")
        if (s.isEmpty()) return "#"
        if (!prefixed) return s
        var computedKey = firstLetterKey(s)
        if (computedKey == null) {
            computedKey = firstLetterKey(fallbackMapper.value.map(s)) ?: "#"
        }
        if (computedKey.isEmpty()) {
            return IntentHelper.withPrefix("#", s)
        }
        // E.g. "9lives" becomes "9LIVES", whose key "#" differs from '9', so it is prefixed.
        // "Éclair" becomes "ECLAIR" and stays unprefixed.
        return if (computedKey.codePointAt(0) != s.codePointAt(0)) IntentHelper.withPrefix(computedKey, s) else s
    }

    /** The search key of a label, as the widget manager stores it. */
    fun build(s: CharSequence?): String = normalizeKey(s)

    companion object {
        val DIACRITICS: Pattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}+\\s+]")
    }
}
