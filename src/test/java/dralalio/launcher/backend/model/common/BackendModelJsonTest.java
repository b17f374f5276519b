package dralalio.launcher.backend.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.launcher.JsonCodec;

import kotlinx.serialization.MissingFieldException;

import org.junit.Test;

/** The backend models travel as JSON through their own serializers and the app's JSON codec. */
public class BackendModelJsonTest {
    private final JsonCodec json = new JsonCodec();

    @Test
    public void loginRequestRoundTripsAndLeavesOutANullOldToken() {
        LoginRequest request = new LoginRequest("token-1", "pro", "device-9", null);
        String text = json.encode(LoginRequest.Companion.serializer(), request);
        assertEquals("{\"purchaseToken\":\"token-1\",\"sku\":\"pro\",\"deviceId\":\"device-9\"}", text);
        assertEquals(request, json.decode(LoginRequest.Companion.serializer(), text));

        LoginRequest renewal = new LoginRequest("token-2", "pro", "device-9", "token-1");
        assertEquals(renewal, json.decode(LoginRequest.Companion.serializer(),
                json.encode(LoginRequest.Companion.serializer(), renewal)));
    }

    @Test
    public void optionalFieldsTakeTheirDefaultsAndRequiredOnesMustBePresent() {
        MinutelyWeatherDataPoint point = json.decode(MinutelyWeatherDataPoint.Companion.serializer(), "{\"dt\":1700000000}");
        assertEquals(1700000000L, point.timestamp);
        assertEquals(0f, point.precipitation, 0f);
        assertFalse(json.encode(MinutelyWeatherDataPoint.Companion.serializer(), point).contains("precipitation"));

        LoginResponse response = json.decode(LoginResponse.Companion.serializer(), "{\"signInToken\":\"abc\"}");
        assertEquals("abc", response.signInToken);
        assertNull(response.err);

        assertThrows(MissingFieldException.class,
                () -> json.decode(LoginRequest.Companion.serializer(), "{\"sku\":\"pro\",\"deviceId\":\"d\"}"));
    }
}
