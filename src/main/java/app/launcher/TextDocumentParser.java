/*
 * Reads one JSON object describing a styled text run and turns it into a font descriptor. Each
 * known short key is matched by its index in a fixed options table and fills one local field.
 * Unknown keys and their values are skipped, and absent keys keep their defaults. The reader must
 * be positioned at the start of an object, and it is left just after that object's end.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TextDocumentParser implements ValueParser
{
    public static final TextDocumentParser instance;
    /**
     * Index order matters: the switch cases refer to keys by position, so inserting or reordering
     * names here shifts which field each value lands in.
     */
    public static final JsonReader.Options PROPERTY_NAMES;
    
    static {
        instance = new TextDocumentParser();
        PROPERTY_NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");
    }
    
    @Override
    public Object evaluate(final JsonReader internalReader, final float scale) throws IOException {
        internalReader.beginObject();
        String text = null;
        String fontFamily = null;
        float size = 0.0f;
        // Defaults used when a key is missing: justification 3, zero sizes and colours, and fill
        // offset enabled.
        int justification = 3;
        int tracking = 0;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        boolean applyFillOffset = true;
        while (internalReader.hasNext()) {
            final int selectName = internalReader.selectName(TextDocumentParser.PROPERTY_NAMES);
            switch (selectName) {
                case 0: {
                    text = internalReader.nextString();
                    continue;
                }
                case 1: {
                    fontFamily = internalReader.nextString();
                    continue;
                }
                case 2: {
                    size = (float)internalReader.nextDouble();
                    continue;
                }
                case 3: {
                    // Out-of-range justification indices fall back to 3
                    final int nextInt = internalReader.nextInt();
                    // Only 0 to 2 index the alignment table; for example 1 picks its second entry,
                    // while -1 or 5 both give 3.
                    justification = nextInt <= 2 && nextInt >= 0
                            ? Alignment.justificationValues()[nextInt]
                            : 3;
                    continue;
                }
                case 4: {
                    tracking = internalReader.nextInt();
                    continue;
                }
                case 5: {
                    lineHeight = (float)internalReader.nextDouble();
                    continue;
                }
                case 6: {
                    baselineShift = (float)internalReader.nextDouble();
                    continue;
                }
                case 7: {
                    fillColor = PathPointParser.parseInt(internalReader);
                    continue;
                }
                case 8: {
                    strokeColor = PathPointParser.parseInt(internalReader);
                    continue;
                }
                case 9: {
                    strokeWidth = (float)internalReader.nextDouble();
                    continue;
                }
                case 10: {
                    applyFillOffset = internalReader.nextBoolean();
                    continue;
                }
                default: {
                    // Both the name and its value must be skipped so the reader stays aligned on
                    // the next key.
                    internalReader.skipName();
                    internalReader.skipValue();
                    continue;
                }
            }
        }
        internalReader.endObject();
        return new FontDescriptor(text, fontFamily, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, applyFillOffset);
    }
}
