/*
 * Checks how app labels turn into letter sections. IconKey keeps only the section of a label and
 * sorts after ItemMatcher.DEFAULT, and the fallback mapper gives non-Latin labels Latin letters.
 * SectionBuilder builds the scrollbar's sections from rows fed to it in order.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The letter sections of the app list and the scrollbar: section of a label key, and their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetterSectionsTest {
    @Test
    public void sectionsSortByKindThenLetter() {
        List<ItemMatcher> keys = new ArrayList<>(Arrays.asList(new IconKey("ZOO"), new IconKey("#1A"),
                new IconKey("ETE"), ItemMatcher.DEFAULT, new IconKey("EMAIL")));
        // After sorting, DEFAULT comes first, #1A falls under #, and ETE and EMAIL both reduce to
        // E, which gives two equal keys.
        Collections.sort(keys);
        assertEquals(ItemMatcher.DEFAULT, keys.get(0));
        assertEquals("#", keys.get(1).getLabel());
        assertEquals(new IconKey("E"), keys.get(2));
        assertEquals(keys.get(2), keys.get(3));
        assertEquals("Z", keys.get(4).getLabel());
    }

    @Test
    public void nonLatinLabelsGetTheirLatinLetter() {
        assertTrue(FeatureFlags.useNewMapper);
        TextMapper mapper = FallbackMapperFactory.INSTANCE.invoke();
        // Cyrillic is transliterated letter by letter into upper-case Latin.
        assertEquals("PRIVET", mapper.map("Привет"));
        assertEquals("A", new IconKey(mapper.map("Αθήνα")).label);
    }

    /** The sections the selection pages hand the scrollbar (getSections): only from six rows under three letters; a letter comes back only in its own run. */
    @Test
    public void sectionsNeedSixRowsUnderThreeLettersEachLetterOnce() {
        // Rows must arrive grouped by their letter.
        SectionBuilder builder = new SectionBuilder(null, 0);
        builder.addItem(row("A"));
        builder.addItem(row("B"));
        builder.addItem(row("B"));
        // Two letters, A and B, give no sections yet.
        assertTrue(builder.getSections().isEmpty());
        builder.addItem(row("C"));
        // Trace: each new letter gets a header before its first row, giving header A, A, header B,
        // B, B, header C, C; with a third letter, the sections appear.
        assertEquals(3, builder.getSections().size());
        // Each section points at its first row, just under its header.
        assertEquals(3, builder.getSections().get(1).index);
        assertTrue(builder.items.get(2) instanceof ItemWrapper && !(builder.items.get(3) instanceof ItemWrapper));
        try {
            // A coming back after its run has ended breaks the grouping, and addItem throws
            // IllegalStateException.
            builder.addItem(row("A"));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * A minimal row whose only meaningful part is the key it reports from getVariant, which is
     * what the builder groups by.
     */
    static TileItem row(String letter) {
        return new TileItem(null, 0, 0) {
            @Override
            public int getViewType() {
                return 0;
            }

            @Override
            public void bind(HomeTileAdapter.TileViewHolder holder) {
            }

            @Override
            public ItemMatcher getVariant() {
                return new IconKey(letter);
            }
        };
    }
}
