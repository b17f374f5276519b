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
    public void weatherReadingsKeepTheirNestedConditions() {
        String text = "{\"dt\":1700000000,\"temp\":21.5,\"feels_like\":20.0,"
                + "\"weather\":[{\"id\":800,\"description\":\"clear sky\",\"icon\":\"01d\"}]}";
        CurrentWeatherDataPoint current = json.decode(CurrentWeatherDataPoint.Companion.serializer(), text);
        assertEquals(1700000000000L, current.timestampMillis);
        assertEquals(21.5f, current.temperature, 0f);
        assertEquals("clear sky", current.weather.get(0).description);
        assertEquals(21.5f, (Float) current.temperatureLazy.getValue(), 0f);
        assertEquals(current, json.decode(CurrentWeatherDataPoint.Companion.serializer(),
                json.encode(CurrentWeatherDataPoint.Companion.serializer(), current)));

        DailyWeatherDataPoint day = json.decode(DailyWeatherDataPoint.Companion.serializer(),
                "{\"dt\":1700006400,\"weather\":[{\"id\":500,\"description\":\"light rain\",\"icon\":\"10d\"}]}");
        assertEquals(1700006400000L, day.getDate());
        assertEquals("10d", day.getPrimaryWeather().icon);
    }

    @Test
    public void aStreamPostKeepsItsVoteOptionsAndTheirData() {
        String text = "{\"id\":7,\"title\":\"Poll\",\"type\":\"vote\",\"proOnly\":false,\"timestamp\":1700000000,"
                + "\"voteOptions\":[{\"id\":1,\"data\":{\"text\":\"Yes\",\"votes\":12}},{\"id\":2,\"data\":null}]}";
        Post post = json.decode(Post.Companion.serializer(), text);
        assertEquals("Poll", post.title);
        assertNull(post.content);
        assertEquals(2, post.voteOptions.size());
        assertEquals("{\"text\":\"Yes\",\"votes\":12}", post.voteOptions.get(0).data.toString());
        assertNull(post.voteOptions.get(1).data);
        assertEquals(post, json.decode(Post.Companion.serializer(), json.encode(Post.Companion.serializer(), post)));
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
