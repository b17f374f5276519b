package app.launcher;

public class LookupKeys {
    /**
     * Six short field names handed to FieldReader.Names.of in this order.
     */
    public static FieldReader.Names keyNames = FieldReader.Names.of("s", "e", "o", "nm", "m", "hd");
}
