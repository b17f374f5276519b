/*
 * AutoValue-annotated abstract value type exposing a config's name, tag, status, source and hint;
 * the annotation processor generates its concrete implementation.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AppConfig2 {

    public abstract String getName();

    public abstract String getTag();

    public abstract ConfigStatus getStatus();

    public abstract ConfigSource getSource();

    public abstract String getHint();


    public enum ConfigStatus {
        OK, BAD_CONFIG;

        static {
            int i = 0 ^ 1;
            int i1 = 6 << 2;
        }
    }
}
