/*
 * Builds signed tokens by hand and checks that TokenVerifier.verifyToken refuses each wrong one. A
 * token is three dot-joined Base64 parts: a header, a payload carrying iss and did, and an
 * SHA512withRSA signature over the first two parts as text. The verifier expects other's public
 * key and device-1, and each call differs from a passing token in a single field.
 */
package app.launcher;

import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.util.Base64;

import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** The signed-token check refuses tokens for another device, issuer or key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenVerifierTest {
    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), 11);
    }

    private static SignedToken token(KeyPair signer, String did, String issuer) throws Exception {
        // The signature covers exactly the header and payload joined by a dot, so the verifier
        // must rebuild that same string.
        String signed = part("{\"alg\":\"RS512\"}") + "." + part("{\"iss\":\"" + issuer + "\",\"did\":\"" + did + "\"}");
        Signature signature = Signature.getInstance("SHA512withRSA");
        signature.initSign(signer.getPrivate());
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        return new SignedToken(signed + "." + Base64.encodeToString(signature.sign(), 11));
    }

    @Test
    public void refusesOtherDeviceOtherIssuerAndBadSignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        KeyPair signer = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        TokenVerifier.Params params = new TokenVerifier.Params(other.getPublic(), "device-1");

        // Correct key and issuer but device-2, refused as a device mismatch.
        assertThrows(DIDException.class, () -> TokenVerifier.verifyToken(token(other, "device-2", "launcher-backend"), params));
        // Correct key and device but issuer "someone", refused with SIException, the same type a
        // bad signature gets.
        assertThrows(SIException.class, () -> TokenVerifier.verifyToken(token(other, "device-1", "someone"), params));
        // Everything matches except the signing key, which differs from the public key in params.
        assertThrows(SIException.class, () -> TokenVerifier.verifyToken(token(signer, "device-1", "launcher-backend"), params));
    }
}
