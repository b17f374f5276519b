/*
 * Converts java.util.Date values to and from JSON strings for Gson. Reading tries each stored
 * DateFormat in insertion order and falls back to ISO 8601 parsing. Writing always uses the first
 * stored format. All format use is synchronized on the adapter, because DateFormat instances keep
 * mutable parse state.
 */
package app.launcher;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapt a {@link Date} to its type in java.util.
 */
public final class DateTypeAdapter extends TypeAdapter {
	public final List<DateFormat> dateFormats = new ArrayList<DateFormat>();
	
	/**
	 * Construct a new {@link DateTypeAdapter} with instantiated DateFormats.
	 */
	public DateTypeAdapter() {
	    // Index 0 is the US medium date-time format, and write uses it for every output.
	    dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
	    // The default-locale format is added only when the default locale differs from US, which
	    // avoids a duplicate entry.
	    if (!Locale.getDefault().equals(Locale.US)) {
	    	dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
	    }
	    if (JavaVersion.getMajorJavaVersion() >= 9) {
	    	dateFormats.add(PreJava9DateFormatProvider.getUsDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM));
	    }
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// A JSON null is consumed so the reader advances past it, and it maps to a null Date.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		return deserializeToDate(in.nextString());
	}
	
	private synchronized Date deserializeToDate(String json) {
		// The first format that parses wins, so an ISO 8601 string with a T separator fails each
		// DateFormat and reaches ISO8601Utils.
		for (DateFormat dateFormat : dateFormats) {
			try {
				return dateFormat.parse(json);
			}
			catch (ParseException ignored) {
			}
		}
		try {
			return ISO8601Utils.parse(json, new ParsePosition(0));
		}
		catch (ParseException e) {
			// Reached only when every format and ISO parsing fail; the message carries the raw
			// input.
			throw new JsonSyntaxException(json, e);
		}
	}
		
	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		Date date = (Date) value;
		synchronized (this) {
			if (date == null) {
				out.nullValue();
			} else {
				DateFormat dateFormat = dateFormats.get(0);
				String dateFormatAsString = dateFormat.format(date);
				out.value(dateFormatAsString);
			}
		}
	}
	
	public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			// The raw type must match exactly, so Date subclasses get null and Gson moves on to
			// other factories.
			return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
		}
	};
}
