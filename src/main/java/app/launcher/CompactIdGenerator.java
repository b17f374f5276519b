/*
 * Builds a short text id from a random UUID: its 16 bytes fill a 17-byte buffer, the first byte is
 * copied into the spare slot and rewritten, then all is Base64 encoded and cut to 22 characters.
 */
package app.launcher;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class CompactIdGenerator {
  public static final byte versionMask = Byte.parseByte("01110000",2);
  public static final byte lowNibbleMask = Byte.parseByte("00001111",2);

  public String generate() {
    UUID uuid = UUID.randomUUID();
    ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
    byteBuffer.putLong(uuid.getMostSignificantBits());
    byteBuffer.putLong(uuid.getLeastSignificantBits());
    byte[] bytes = byteBuffer.array();
    bytes[16] = bytes[0];
    // Keeps the low four bits and forces the high four to 0111, so 0xA5 becomes 0x75.
    bytes[0] = (byte) ((bytes[0] & lowNibbleMask) | versionMask);
    String compact = new String(Base64.encode(bytes,11), Charset.defaultCharset());
    final int LENGTH = 22;
    return compact.substring(0,LENGTH);
  }
}
