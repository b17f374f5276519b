/*
 * Parses a JSON object from a reader into a PollDelay built from the first nextRequestWaitMillis
 * field found.
 */
package app.launcher;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class RequestWaitResponse {

    public static RequestWaitResponse parse(Reader reader) {
        // Try-with-resources closes the JsonReader, and with it the underlying reader, on every
        // exit path.
        try (JsonReader jsonReader = new JsonReader(reader)) {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The value may be a quoted string or a number; a non-numeric string makes
                    // Long.parseLong throw NumberFormatException, which passes the IOException
                    // catch unchanged.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        long waitTimeStr = Long.parseLong(jsonReader.nextString());
                        return new PollDelay(waitTimeStr);
                    } else {
                        long waitTime = jsonReader.nextLong();
                        return new PollDelay(waitTime);
                    }
                }
                jsonReader.skipValue();
            }
            // A missing field and any read error both surface as an IOException, which sneakyThrow
            // rethrows unchecked.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public abstract long nextRequestWaitMillis();

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
