package app.launcher;

import android.content.Context;

import com.google.auto.value.AutoValue;

/** Configuration holding a context, a name and two endpoints. */
@AutoValue
public abstract class ClientConfig {

    public abstract Context getContext();

    public abstract String getName();

    public abstract Endpoint getPrimary();

    public abstract Endpoint getSecondary();
}
