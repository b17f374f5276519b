/*
 * Converts a platform Person into a lighter holder of its name, icon, uri and key. fromPerson
 * fills a Builder from the Person and passes it to the constructor, which copies the builder's
 * fields.
 */
package app.launcher;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

public class PersonCompat {
    public CharSequence name;
    public IconCompat icon;
    public String key;
    public String uri;

    /**
     * Only name, icon, uri and key are kept from the builder; bot and importance are dropped here.
     */
    public PersonCompat(Builder builder) {
        name = builder.name;
        icon = builder.icon;
        uri = builder.uri;
        key = builder.key;
    }

    /**
     * The platform icon is converted to an IconCompat only when one is present, so a Person
     * without an icon produces a null icon.
     */
    public static PersonCompat fromPerson(Person person) {
        Builder builder = new Builder();
        builder.name = person.getName();
        IconCompat iconCompat = null;
        if (person.getIcon() != null) {
            iconCompat = IconCompat.createFromIcon(person.getIcon());
        }
        builder.icon = iconCompat;
        builder.uri = person.getUri();
        builder.key = person.getKey();
        builder.isBot = person.isBot();
        builder.isImportant = person.isImportant();
        return new PersonCompat(builder);
    }

    /**
     * A mutable bag of fields, filled directly by fromPerson.
     */
    public static class Builder {
        public CharSequence name;
        public IconCompat icon;
        public String uri;
        public String key;
        public boolean isBot;
        public boolean isImportant;
    }
}
