/*
 * Verifies a signed token in three gated steps. The device-id claim must equal the expected id,
 * the issuer must equal the fixed backend name, and an RSA SHA-512 signature over the header and
 * payload must check against the given public key. Any failure throws, so a returned token has
 * passed all three.
 */
package app.launcher;

import android.util.Base64;

import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

/** The signed-token check: a token from the backend holds only for this device and this key. */
public final class TokenVerifier {
    private TokenVerifier() {}

    /**
     * Checks run in a fixed order: the "did" claim, then the issuer, then the RSA signature. A
     * missing "did" claim becomes a MissingClaim so the comparison runs without a null receiver.
     * Checked exceptions leave through sneakyThrow without being declared.
     */
    public static final SignedToken verifyToken(SignedToken token, TokenVerifier.Params params) {
        try {
            TokenClaim didClaim = token.payload.claims.get("did");
            // A mismatch throws DIDException before the issuer or the signature is looked at, so a
            // token for another device fails at once.
            if (!StringUtils2.areEqual((didClaim == null ? new MissingClaim() : didClaim).getValue(), params.did)) {
                throw new DIDException();
            }
            // The issuer is compared only after the device id has matched.
            if (!StringUtils2.areEqual(token.payload.issuer, "launcher-backend")) {
                throw new SIException("issuer invalid.", null, 2);
            }
            String rawToken = token.rawToken;
            int length = rawToken.length();
            int lastDot = -1;
            // The signed data is everything before the last '.', the header and payload of the
            // JWT. For "h.p.s" the bytes of "h.p" are verified.
            for (int i = length - 1; i >= 0; i--) {
                if (rawToken.charAt(i) == '.') {
                    lastDot = i;
                    break;
                }
            }
            // A token with no dot has no signature part and is rejected before any decoding; for
            // "abc" lastDot stays -1.
            if (lastDot < 0) {
                throw new SIException("JWT invalid.", null, 2);
            }
            byte[] signatureBytes;
            try {
                // URL_SAFE | NO_WRAP | NO_PADDING
                signatureBytes = Base64.decode(token.signature, 11);
            } catch (IllegalArgumentException e) {
                // The decoder's exception is kept as the cause of the malformed-signature failure.
                throw new SIException("Received bytes didn't correspond to a valid Base64 encoded string.", e);
            }
            PublicKey publicKey = params.publicKey;
            // The bytes checked are rawToken up to, but not including, the last dot, encoded as
            // UTF-8.
            byte[] signedBytes = token.rawToken.substring(0, lastDot).getBytes(StandardCharsets.UTF_8);
            boolean verified;
            try {
                // Each call builds a new Signature because the object is stateful between
                // initVerify, update and verify.
                Signature signature = Signature.getInstance("SHA512withRSA");
                signature.initVerify(publicKey);
                signature.update(signedBytes);
                verified = signature.verify(signatureBytes);
            } catch (NoSuchAlgorithmException e) {
                // A missing algorithm is wrapped as unrecoverable, unlike key and signature
                // errors, which become SIException with the same code as the other check failures.
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new SIException("Invalid key specification.", null, 2);
            } catch (SignatureException e) {
                throw new SIException("Signature exception.", null, 2);
            }
            // A well-formed signature that does not match returns false and throws here, so only a
            // true result reaches the return.
            if (!verified) {
                throw new SIException("Signature verification failed.", null, 2);
            }
            return token;
        } catch (Throwable thrown) {
            // Everything thrown above, including DIDException and SIException, lands here and is
            // rethrown as the same object; sneakyThrow always throws, so the throw of its return
            // value is never reached.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves as is
        // without a throws clause; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /** What a token is checked against: the launcher's public key and this device's id. */
    public static final class Params {
        public final PublicKey publicKey;
        public final String did;

        public Params(PublicKey publicKey, String did) {
            this.publicKey = publicKey;
            this.did = did;
        }
    }
}
