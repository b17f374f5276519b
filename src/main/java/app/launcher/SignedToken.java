/*
 * Splits a signed token into its three dot-separated parts and decodes only the middle one into a
 * Payload. The header is never read, and the signature is kept as raw text. Payload turns the
 * standard time claims into seconds and dates and keeps every field as a TokenClaim. isExpired
 * compares those seconds with the device clock.
 */
package app.launcher;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON Web Token as the backend signs it: "header.payload.signature", each part Base64url. The
 * payload is read here; whether the signature holds is checked by {@link TokenVerifier}.
 */
public final class SignedToken {
    public final String rawToken;
    public final Payload payload;
    /** The payload under the name the purchase refresh reads. */
    public final Payload info;
    public final String signature;

    public SignedToken(String rawToken) {
        this.rawToken = rawToken;
        // The limit -1 keeps empty trailing parts, so "a.b." yields three parts with an empty
        // signature, while "a.b" yields two and is rejected.
        String[] parts = rawToken.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("The token should have 3 parts, but has " + parts.length + ".");
        }
        this.payload = new Payload(decodePart(parts[1]));
        // info and payload refer to the same object.
        this.info = payload;
        this.signature = parts[2];
    }

    private static JSONObject decodePart(String part) {
        try {
            // URL_SAFE | NO_WRAP | NO_PADDING
            return new JSONObject(new String(Base64.decode(part, 11), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            // Malformed Base64 and text that is not a JSON object both surface as
            // IllegalArgumentException, with the original exception kept as the cause.
            throw new IllegalArgumentException("The token part couldn't be decoded as JSON.", e);
        }
    }

    /**
     * Whether the token is outside its lifetime, with leeway seconds of tolerance on each side: past
     * its "exp" or before its "iat".
     */
    public boolean isExpired(long leeway) {
        // Milliseconds are divided down to seconds, the unit of "exp" and "iat".
        long now = System.currentTimeMillis() / 1000L;
        // Example: now 1000, "exp" 990 and leeway 5 give 1000 > 995, so the token is expired; with
        // leeway 15 it is not. A missing "exp" never expires the token.
        if (payload.expiresAt != null && now > payload.expiresAt + leeway) {
            return true;
        }
        // Example: "iat" 1010 and leeway 5 give 1000 < 1005, so a token issued in the future
        // counts as expired. A missing "iat" skips this check.
        return payload.issuedAt != null && now < payload.issuedAt - leeway;
    }

    public static final class Payload {
        public final String issuer;
        public final Long expiresAt;
        public final Long issuedAt;
        public final Map<String, TokenClaim> claims = new HashMap<>();
        /** The token's lifetime ("iat" to "exp") as dates; null where the token has none. */
        public final Date startDate;
        public final Date expiryDate;

        Payload(JSONObject json) {
            // A missing "iss" leaves issuer null.
            this.issuer = json.optString("iss", null);
            // has() tells a missing claim from a present one; a present value that is not a number
            // reads as 0 through optLong.
            this.expiresAt = json.has("exp") ? json.optLong("exp") : null;
            this.issuedAt = json.has("iat") ? json.optLong("iat") : null;
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            this.startDate = issuedAt != null ? new Date(issuedAt * 1000L) : null;
            this.expiryDate = expiresAt != null ? new Date(expiresAt * 1000L) : null;
            // Every key, including "iss", "exp" and "iat", is also stored as a claim.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                claims.put(key, new TokenClaim(json.optString(key, null)));
            }
        }
    }
}
