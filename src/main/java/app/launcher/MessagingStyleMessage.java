/*
 * Converts the bundles that a messaging notification stores under its messages extra into objects
 * holding text, time, sender, MIME type and data URI. The sender comes from a platform Person when
 * present, otherwise from a plain sender name, and otherwise stays null.
 */
package app.launcher;

import android.app.Person;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** One message of a messaging-style notification, read from a bundle of its "android.messages". */
public final class MessagingStyleMessage {
    public static final Companion Companion = new Companion();

    public final CharSequence text;
    public final long timestamp;
    /** Null for the user's own messages. */
    public final PersonCompat sender;
    public final String mimeType;
    public final Uri uri;

    public MessagingStyleMessage(CharSequence text, long timestamp, PersonCompat sender, String mimeType, Uri uri) {
        this.text = text;
        this.timestamp = timestamp;
        this.sender = sender;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    public static final class Companion {
        /** Bundles without a text or a time are not messages and are skipped. */
        public List<MessagingStyleMessage> fromParcelables(Parcelable[] parcelables) {
            // The list is sized for the whole input, although skipped entries leave it shorter.
            List<MessagingStyleMessage> messages = new ArrayList<>(parcelables.length);
            for (Parcelable parcelable : parcelables) {
                // Entries that are not bundles are dropped one by one instead of failing the whole
                // array.
                if (!(parcelable instanceof Bundle)) continue;
                Bundle bundle = (Bundle) parcelable;
                // Only the keys are checked, so a text key holding null still passes and yields a
                // null text.
                if (!bundle.containsKey("text") || !bundle.containsKey("time")) continue;
                PersonCompat sender = null;
                // This typed getParcelable overload exists only from API level 33.
                Person person = bundle.getParcelable("sender_person", Person.class);
                if (person != null) {
                    sender = PersonCompat.fromPerson(person);
                } else if (bundle.getCharSequence("sender") != null) {
                    PersonCompat.Builder builder = new PersonCompat.Builder();
                    builder.name = bundle.getCharSequence("sender");
                    sender = new PersonCompat(builder);
                }
                // A missing type or uri gives null for that field; the time is read as a long.
                messages.add(new MessagingStyleMessage(bundle.getCharSequence("text"), bundle.getLong("time"), sender,
                        bundle.getString("type"), bundle.getParcelable("uri", Uri.class)));
            }
            return messages;
        }
    }
}
