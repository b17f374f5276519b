/*
 * Gives the encoded key only through toString, so callers read it as text.
 */
package app.launcher;

/**
 * The launcher's public key, as Base64 of its X.509 encoding. The key is not part of these sources
 * and none is made for it: the text is empty, so loading the key fails and no token is accepted.
 */
public final class EncodedPublicKey {
    @Override
    public String toString() {
        return "";
    }
}
