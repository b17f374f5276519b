package app.launcher;

public class FieldConstants {

    /**
     * An options set built from the three field keys "nm", "mm" and "hd".
     */
    public static final Transition.Options DEFAULT_FIELDS =
            Transition.Options.of("nm", "mm", "hd");
}
