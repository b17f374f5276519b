/*
 * Performs a login against a remote endpoint and returns the sign-in token. login encodes the
 * purchase credentials and both device ids into a JSON body and POSTs it. It then maps the HTTP
 * status and decoded body to one of three results: a token, null for a 401, or a PVException. Each
 * PVException carries a numeric code together with the passed errorType. A returned token has also
 * been parsed, reported and checked for expiry.
 */
package app.launcher;

import dralalio.launcher.backend.model.common.LoginRequest;
import dralalio.launcher.backend.model.common.LoginResponse;
import dralalio.launcher.util.HttpException;
import dralalio.launcher.util.PVException;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlinx.serialization.SerializationException;
import okhttp3.internal.Util;

public final class LoginClient {
    public static final String login(JsonCodec jsonCodec, HttpClient httpClient, ErrorType errorType, String deviceId, LauncherKeyProvider.KeyHolder keyHolder) throws PVException {
        // The errorType argument doubles as the credential source. A value that is not Flagged
        // fails here with ClassCastException before any request is built.
        Flagged credentials = (Flagged) errorType;
        LoginRequest loginRequest = new LoginRequest(credentials.purchaseToken, credentials.sku, keyHolder.deviceId, deviceId);
        String requestJson = jsonCodec.encode(LoginRequest.Companion.serializer(), loginRequest);
        Request.Builder requestBuilder = new Request.Builder();
        // The endpoint can be overridden with the launcher.login.url system property. Otherwise
        // the built-in default is used.
        requestBuilder.url(System.getProperty("launcher.login.url", "https://launcher.example/api/login"));
        MediaType mediaType = MediaTypes.INSTANCE.JSON;
        Charset charset = Charset.forName("UTF-8");
        // If the JSON media type declares no charset, utf-8 is appended to the type and the body
        // stays UTF-8. If it declares one, the body is encoded in that charset so the header and
        // the bytes agree.
        if (mediaType != null) {
            Charset declaredCharset = mediaType.charset(null);
            if (declaredCharset == null) {
                mediaType = MediaType.Parser.parse(mediaType + "; charset=utf-8");
            } else {
                charset = declaredCharset;
            }
        }
        byte[] bytes = requestJson.getBytes(charset);
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        requestBuilder.method("POST", new ByteArrayRequestBody(bytes, mediaType, length, 0));
        Request request = requestBuilder.build();
        Response response;
        try {
            // Transport failures and calls rejected with IllegalStateException both become code 0.
            response = ((HttpCall) httpClient.newCall(request)).execute();
        } catch (IOException e) {
            throw new PVException(0, errorType, e);
        } catch (IllegalStateException e2) {
            throw new PVException(0, errorType, e2);
        }
        int code;
        LoginResponse loginResponse = null;
        try {
            code = response.code;
            // Status mapping: 404 gives code 1, and 401 falls through without reading the body.
            // Any other non-200 status, for example 500, gives code 3.
            if (code != 200) {
                if (code != 401) {
                    if (code != 404) {
                        throw new PVException(3, errorType, new HttpException(code));
                    }
                    throw new PVException(1, errorType, new HttpException(code));
                }
            } else {
                try {
                    ResponseBody responseBody = response.body;
                    // The body is closed on both the success and failure paths. A missing body
                    // leaves loginResponse null, which is then reported as an empty response with
                    // code 3.
                    if (responseBody != null) {
                        try {
                            loginResponse = jsonCodec.decode(LoginResponse.Companion.serializer(), responseBody.readText());
                        } catch (Throwable th) {
                            CoroutineUtils.closeFinally(responseBody, th);
                            throw th;
                        }
                        CoroutineUtils.closeFinally(responseBody, null);
                    }
                    if (loginResponse == null) {
                        throw new PVException(3, errorType, new RuntimeException("Empty response body"));
                    }
                } catch (SerializationException e3) {
                    throw new PVException(3, errorType, e3);
                } catch (IOException e4) {
                    throw new PVException(3, errorType, e4);
                }
            }
        } catch (Throwable th) {
            CoroutineUtils.closeFinally(response, th);
            throw th;
        }
        CoroutineUtils.closeFinally(response, null);
        // Unauthorized: no token
        if (code == 401) {
            return null;
        }
        // A 200 reply can still carry a server error message, and it is checked before the token
        // is read.
        if (loginResponse.err != null) {
            throw new PVException(3, errorType, new RuntimeException(ToastHelper.builder("Server error: ").append(loginResponse.err).toString()));
        }
        String token = loginResponse.signInToken;
        if (token == null) {
            throw new PVException(3, errorType, new RuntimeException("Token is null"));
        }
        try {
            // The token is parsed and reported before the expiry check. That check passes 3600 and
            // leads to a PVException with code 2. Exceptions thrown while parsing or reporting are
            // wrapped with code 4.
            SignedToken tokenInfo = new SignedToken(token);
            TokenDebugReporter.report(tokenInfo, keyHolder);
            if (tokenInfo.isExpired(3600L)) {
                throw new PVException(2, errorType, null);
            }
            return token;
        } catch (Exception e5) {
            throw new PVException(4, errorType, e5);
        }
    }
}
