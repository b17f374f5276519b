/*
 * Keeps each element either as a String or as raw ByteString2 bytes. get decodes bytes as UTF-8 on
 * first access and writes the string back in place, so each element is decoded once. getRaw
 * returns whatever is stored without decoding, addWriter appends bytes undecoded, and getValues
 * and snapshot hand out read-only views.
 */
package app.launcher;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * A repeated string field's list: it holds strings and the encoded bytes of strings, which it
 * turns into strings when they are read.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LazyStringArrayList extends ArrayList implements ListenableList, RandomAccess {
    public LazyStringArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public Object get(int index) {
        Object element = super.get(index);
        if (element instanceof ByteString2) {
            String text = new String(((ByteString2) element).bytes, StandardCharsets.UTF_8);
            // Writing the string back into the slot means later reads skip the decoding.
            super.set(index, text);
            return text;
        }
        return element;
    }

    @Override
    public void addWriter(ByteString2 bytes) {
        add(bytes);
    }

    @Override
    public Object getRaw(int index) {
        return super.get(index);
    }

    @Override
    public List<?> getValues() {
        return Collections.unmodifiableList(this);
    }

    @Override
    public ListenableList snapshot() {
        return new UnmodifiableStringList(this);
    }
}
