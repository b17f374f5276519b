/*
 * Checks that the backend's request, response, forecast and stream-post models survive JSON
 * encoding and decoding through JsonCodec with their companion serializers. Each test starts from
 * an object or literal JSON text, decodes or encodes it, and compares fields or re-encoded text.
 * Together the tests cover omitted null and default fields, seconds-to-milliseconds timestamp
 * mapping, nested arrays, raw JSON payloads, and the error raised for a missing required field.
 */
package dralalio.launcher.backend.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.launcher.JsonCodec;

import kotlinx.serialization.MissingFieldException;

import org.junit.Test;

/** The backend models travel as JSON through their own serializers and the app's JSON codec. */
public class BackendModelJsonTest {
    private final JsonCodec json = new JsonCodec();

    @Test
    public void loginRequestRoundTripsAndLeavesOutANullOldToken() {
        // The fourth argument is null here, and the expected text has no key for it at all rather
        // than an explicit null, yet decoding still rebuilds an equal request. The renewal below
        // shows that a non-null fourth value survives the round trip.
        LoginRequest request = new LoginRequest("token-1", "pro", "device-9", null);
        String text = json.encode(LoginRequest.Companion.serializer(), request);
        assertEquals("{\"purchaseToken\":\"token-1\",\"sku\":\"pro\",\"deviceId\":\"device-9\"}", text);
        assertEquals(request, json.decode(LoginRequest.Companion.serializer(), text));

        LoginRequest renewal = new LoginRequest("token-2", "pro", "device-9", "token-1");
        assertEquals(renewal, json.decode(LoginRequest.Companion.serializer(),
                json.encode(LoginRequest.Companion.serializer(), renewal)));
    }

    @Test
    public void aForecastKeepsItsReadingsAndTheirConditions() {
        String clear = "{\"id\":800,\"description\":\"clear sky\",\"icon\":\"01d\"}";
        // The current reading and the hourly point both have a temp of 20.0, but only the current
        // one carries a weather array. The forecast has no minutely key at all.
        String text = "{\"current\":{\"dt\":1700000000,\"temp\":20.0,\"feels_like\":19.0,\"weather\":[" + clear + "]},"
                + "\"hourly\":[{\"dt\":1700003600,\"temp\":20.0,\"feels_like\":10.0,\"pop\":0.5}],"
                + "\"daily\":[{\"dt\":1700006400,\"weather\":[{\"id\":500,\"description\":\"light rain\",\"icon\":\"10d\"}]}]}";
        WeatherForecast forecast = json.decode(WeatherForecast.Companion.serializer(), text);

        // The seconds in dt come back as milliseconds, multiplied by 1000: 1700000000 becomes
        // 1700000000000, and the daily dt 1700006400 becomes 1700006400000 from getDate.
        assertEquals(1700000000000L, forecast.current.timestampMillis);
        assertEquals("clear sky", forecast.current.weather.get(0).description);
        assertEquals(20f, (Float) forecast.current.temperatureLazy.getValue(), 0f);
        assertTrue(forecast.minutely.isEmpty());
        HourlyWeatherDataPoint hour = forecast.hourly.get(0);
        // For the same stored temp of 20, the hourly getter reports 68 while current's
        // temperatureLazy gives the raw 20, so getTemperature does not return the stored value as
        // is.
        assertEquals(68f, hour.getTemperature(), 0.001f);
        // The hourly point had no weather array, so it has no primary weather. The daily point's
        // primary weather is the first entry of its array, the one with icon 10d.
        assertNull(hour.getPrimaryWeather());
        assertEquals(1700006400000L, forecast.daily.get(0).getDate());
        assertEquals("10d", forecast.daily.get(0).getPrimaryWeather().icon);
        // Encoding the decoded forecast and then decoding and encoding it again must give
        // identical text, so the millisecond fields map back to the same seconds on output.
        String once = json.encode(WeatherForecast.Companion.serializer(), forecast);
        assertEquals(forecast.hourly, json.decode(WeatherForecast.Companion.serializer(), once).hourly);
        assertEquals(once, json.encode(WeatherForecast.Companion.serializer(),
                json.decode(WeatherForecast.Companion.serializer(), once)));
    }

    @Test
    public void aStreamPostKeepsItsVoteOptionsAndTheirData() {
        String text = "{\"id\":7,\"title\":\"Poll\",\"type\":\"vote\",\"proOnly\":false,\"timestamp\":1700000000,"
                + "\"voteOptions\":[{\"id\":1,\"data\":{\"text\":\"Yes\",\"votes\":12}},{\"id\":2,\"data\":null}]}";
        Post post = json.decode(Post.Companion.serializer(), text);
        assertEquals("Poll", post.title);
        assertNull(post.content);
        assertEquals(2, post.voteOptions.size());
        // A vote option's data stays as a JSON element whose text is the compact JSON it was read
        // from. A literal null there decodes to a Java null, not to a JSON null element.
        assertEquals("{\"text\":\"Yes\",\"votes\":12}", post.voteOptions.get(0).data.toString());
        assertNull(post.voteOptions.get(1).data);
        assertEquals(post, json.decode(Post.Companion.serializer(), json.encode(Post.Companion.serializer(), post)));
    }

    @Test
    public void optionalFieldsTakeTheirDefaultsAndRequiredOnesMustBePresent() {
        // Only dt is given: timestamp keeps the seconds value without scaling, and precipitation
        // falls back to 0.
        MinutelyWeatherDataPoint point = json.decode(MinutelyWeatherDataPoint.Companion.serializer(), "{\"dt\":1700000000}");
        assertEquals(1700000000L, point.timestamp);
        assertEquals(0f, point.precipitation, 0f);
        // A precipitation still at its default of 0 is left out of the encoded text.
        assertFalse(json.encode(MinutelyWeatherDataPoint.Companion.serializer(), point).contains("precipitation"));

        // With no err key in the text, err decodes to null, so the response model accepts a
        // successful reply that carries only the token.
        LoginResponse response = json.decode(LoginResponse.Companion.serializer(), "{\"signInToken\":\"abc\"}");
        assertEquals("abc", response.signInToken);
        assertNull(response.err);

        // The text lacks purchaseToken, which the request model requires, so decoding fails with
        // MissingFieldException instead of filling in a value.
        assertThrows(MissingFieldException.class,
                () -> json.decode(LoginRequest.Companion.serializer(), "{\"sku\":\"pro\",\"deviceId\":\"d\"}"));
    }
}
