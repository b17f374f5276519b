package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class LookupKeys {
    /**
     * Six short field names handed to JsonReader.Options.of in this order.
     */
    public static JsonReader.Options keyNames = JsonReader.Options.of("s", "e", "o", "nm", "m", "hd");
}
