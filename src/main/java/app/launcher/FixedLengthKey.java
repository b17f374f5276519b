/*
 * Base for keys whose bytes come from a subclass's getBytes(), with a hash fixed at construction
 * from a 25-byte array. The stored Arrays.hashCode serves as both hashCode() and getVersion().
 * getSession() wraps getBytes() in an ObjectWrapper. equals() calls those same two methods on the
 * other RemoteSessionService, comparing versions first and then the unwrapped bytes.
 */
package app.launcher;

import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import androidx.core.util.Preconditions;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * A key with constant-length.
 */
public abstract class FixedLengthKey extends CertDataStub {
    /**
     * The hash.
     */
    public int hash;

    /**
     * Expects a key of exactly 25 bytes.
     */
    public FixedLengthKey(byte[] bytes) {
        // Any other length is rejected with an IllegalArgumentException before the hash is
        // computed.
        Preconditions.checkArgument(bytes.length == 25);
        final int hashCode = Arrays.hashCode(bytes);
        this.hash = hashCode;
    }

    @Override
    public final IObjectWrapper getSession() {
        byte[] bytes = getBytes();
        IObjectWrapper wrapper = ObjectWrapper.wrap(bytes);
        return wrapper;
    }

    @Override
    public final int getVersion() {
        return hash;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject != null && otherObject instanceof RemoteSessionService) {
            try {
                RemoteSessionService other = (RemoteSessionService) otherObject;
                boolean b;
                // A differing version returns false without unwrapping the other side's bytes, and
                // a RemoteException from either remote call also yields false.
                if (other.getVersion() != hash) {
                    b = false;
                } else {
                    IObjectWrapper w = other.getSession();
                    if (w == null) {
                        b = false;
                    } else {
                        // The cast expects the other session to wrap a byte[]; equality is then
                        // element by element.
                        byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(w);
                        byte[] bytes = getBytes();
                        return Arrays.equals(bytes, otherBytes);
                    }
                }
                return b;
            } catch (RemoteException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * Returns the key as byte array.
     */
    public abstract byte[] getBytes();

    /**
     * Returns the given String as Latin-1 bytes.
     */
    public static byte[] getIso88591Bytes(String name) {
        try {
            // ISO-8859-1 gives exactly one byte per char, so the array length equals the string
            // length.
            return name.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // ISO-8859-1 is always supported
        }
    }

}
