/*
 * Implements MessageWriter by forwarding each typed field write, keyed by field number, to a zzhi
 * output. Floats and doubles go out as raw IEEE bit patterns, and ints and longs pass through
 * static zzhi conversions first. Nested messages and groups are written by an EntityDao.
 */
package app.launcher;

import com.google.android.gms.internal.measurement.zzhi;

import java.nio.charset.Charset;
import java.util.Objects;

public final class MessageWriterImpl implements MessageWriter {

    public final zzhi output;

    public MessageWriterImpl(zzhi zzhi) {
        Charset charset = Encodings.DEFAULT;
        this.output = zzhi;
        // Registers this writer on the output, so the EntityDao in writeGroup writes back through
        // this same object.
        zzhi.RoXrOCeUA0Iw = this;
    }

    public final void writeFloat(int i, float f) {
        zzhi zzhi = this.output;
        Objects.requireNonNull(zzhi);
        zzhi.w3mdS6J9C1oFjO7sgixaGj(i, Float.floatToRawIntBits(f));
    }

    public final void writeInt(int i, int i2) {
        this.output.Nn9l55ELMt7xx6sr8XzbXL3yg(i, zzhi.PpSKKXVsSYxrCLPL320F(i2));
    }

    public final void writeLong(int i, long j) {
        this.output.qz3hr21T8FSPUA0I4cJcI7(i, zzhi.m3H4f75d23wsWjjIf(j));
    }

    public final void writeObject(int i, Object obj) {
        // Only ByteString takes a separate path. Any other object is cast to MessageLite, which
        // throws ClassCastException for other types.
        if (obj instanceof ByteString) {
            this.output.olnY4AVHK7d(i, (ByteString) obj);
        } else {
            this.output.gElZ4a1pbeei(i, (MessageLite) obj);
        }
    }

    public final void writeDouble(int i, double d) {
        zzhi zzhi = this.output;
        Objects.requireNonNull(zzhi);
        zzhi.RiyAzr7And(i, Double.doubleToRawLongBits(d));
    }

    public final void writeMessage(int i, Object obj, EntityDao entityDao) {
        this.output.B8Hof5O2xaXQxPow5(i, (MessageLite) obj, entityDao);
    }

    public final void writeGroup(int i, Object obj, EntityDao entityDao) {
        zzhi zzhi = this.output;
        MessageLite messageLite = (MessageLite) obj;
        // Start-group tag, nested message body, end-group tag.
        zzhi.AJebrKfv0D(i, 3);
        entityDao.write(messageLite, zzhi.RoXrOCeUA0Iw);
        zzhi.AJebrKfv0D(i, 4);
    }
}
