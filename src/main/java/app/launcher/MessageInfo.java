/*
 * Holds a message's default instance, an info string and an object array, and decodes a flag value
 * from the leading chars of the string; two of its bits answer the wire-format and syntax queries.
 */
package app.launcher;

public final class MessageInfo implements ProtoInfo
{
    public final MessageDefault defaultInstance;
    public final String info;
    public final int flags;
    public final Object[] objects;
    
    public MessageInfo(final MessageDefault defaultInstance, final String info, final Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The info string must not be empty; a first char below 0xD800 is the whole flag value.
        final char first = info.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Flags span several chars, 13 bits per char at or above 0xD800.
        int value = first & 0x1FFF;
        int shift = 13;
        int index = 1;
        char ch;
        while ((ch = info.charAt(index++)) >= 55296) {
            value |= (ch & 0x1FFF) << shift;
            shift += 13;
        }
        // The final char, below 0xD800, supplies the top bits: 0xD801 followed by 0x0002 gives 1 |
        // 2 << 13 = 16385.
        this.flags = (value | ch << shift);
    }

    @Override
    public boolean isMessageSetWireFormat() {
        // Only bit 1 decides: flags 3 give true and 16385 gives false.
        return (this.flags & 0x2) == 0x2;
    }

    @Override
    public MessageDefault getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public int getSyntax() {
        // Bit 0 set gives 1 and clear gives 2, so 16385 gives 1.
        return ((this.flags & 0x1) == 0x1) ? 1 : 2;
    }
}
