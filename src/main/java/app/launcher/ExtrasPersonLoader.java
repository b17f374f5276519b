/*
 * Builds the user of a messaging notification on demand from its extras bundle: a platform Person
 * is converted when present, otherwise a PersonCompat holding only the self display name is built,
 * otherwise the result is null.
 */
package app.launcher;

import android.app.Person;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

/**
 * The user a messaging notification speaks for ("android.messagingUser", else its self display
 * name), read when a message group has no sender of its own.
 */
public final class ExtrasPersonLoader implements Function0<PersonCompat> {
    public final Bundle extras;

    public ExtrasPersonLoader(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public PersonCompat invoke() {
        Person person = extras.getParcelable("android.messagingUser", Person.class);
        if (person != null) return PersonCompat.fromPerson(person);
        CharSequence name = extras.getCharSequence("android.selfDisplayName");
        // With neither a person nor a name the result is null, so callers must handle a missing
        // user.
        if (name == null) return null;
        PersonCompat.Builder builder = new PersonCompat.Builder();
        // Only the name is set; every other builder field keeps its default.
        builder.name = name;
        return new PersonCompat(builder);
    }
}
