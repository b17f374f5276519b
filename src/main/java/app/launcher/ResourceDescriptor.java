/*
 * An immutable value holding descriptive strings and a version code for a resource. AutoValue
 * generates the concrete class, with equals, hashCode and toString based on every property.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ResourceDescriptor {
    public abstract String getName();

    public abstract String getAuthor();

    public abstract String getIconUrl();

    public abstract String getLinkUrl();

    public abstract String getDescription();

    public abstract String getMimeType();

    public abstract String getIdentifier();

    public abstract String getPath();

    public abstract String getLicense();

    public abstract String getCategory();

    public abstract String getSource();

    public abstract Integer getVersionCode();
}
