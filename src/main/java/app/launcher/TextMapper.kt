/*
 * Gives each name an upper-case Latin form for grouping by letter. NewTextMapper uses ICU
 * transliteration and LegacyTextMapper passes the text through.
 */
package app.launcher

import android.icu.text.Transliterator
import java.util.Locale

/**
 * Maps text in any script to upper-case Latin letters, so that it gets a letter key.
 */
interface TextMapper {
    fun map(text: String): String
}

/** ICU's transliteration of any script to Latin, then to plain ASCII letters. */
class NewTextMapper : TextMapper {
    private val transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII")

    /**
     * Locale.ROOT keeps the upper-casing free of locale rules; "café" becomes "CAFE" once
     * Latin-ASCII drops the accent.
     */
    override fun map(text: String): String = transliterator.transliterate(text).uppercase(Locale.ROOT)
}

/** Before the system had a transliterator: the text stays as it is, so only Latin text gets a letter. */
class LegacyTextMapper : TextMapper {
    /**
     * Text is returned as given, case included, so "café" stays "café".
     */
    override fun map(text: String): String = text
}
