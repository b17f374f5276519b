/*
 * Gson adapter for values declared as plain Object. FACTORY hands it out only when the requested
 * raw type is exactly Object. Writing delegates to the adapter for the value's runtime class.
 * Reading builds ArrayLists, LinkedTreeMaps, Strings, Doubles, Booleans or null, depending on the
 * next JSON token.
 */
package app.launcher;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
	public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
			if (type.getRawType() == Object.class) {
				return (TypeAdapter<T>) new ObjectTypeAdapter(gson);
			}
			return null;
		}
	};

	public final Gson gson;

	public ObjectTypeAdapter(Gson gson) {
		this.gson = gson;
	}

	@Override
	public void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) {
			out.nullValue();
			return;
		}
		final TypeAdapter typeAdapter = this.gson.getAdapter(TypeToken.get(obj.getClass()));
		// When the runtime class is itself plain Object, the lookup resolves back to this adapter.
		// Calling it again would recurse, so an empty JSON object is written instead.
		if (typeAdapter instanceof ObjectTypeAdapter) {
			out.beginObject();
			out.endObject();
		} else {
			typeAdapter.write(out, (Object) obj);
		}
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// Switches on the JsonToken ordinal: 0 BEGIN_ARRAY, 2 BEGIN_OBJECT, 5 STRING, 6 NUMBER, 7
		// BOOLEAN, 8 NULL. End tokens, NAME and END_DOCUMENT throw.
		switch (in.peek().ordinal()) {
			case 0:
				ArrayList arrayList = new ArrayList();
				in.beginArray();
				while (in.hasNext()) {
					arrayList.add(read(in));
				}
				in.endArray();
				return arrayList;
			case 1:
			case 3:
			case 4:
			default:
				throw new IllegalStateException();
			case 2:
				LinkedTreeMap map = new LinkedTreeMap();
				in.beginObject();
				while (in.hasNext()) {
					map.put(in.nextName(), read(in));
				}
				in.endObject();
				return map;
			case 5:
				return in.nextString();
			// Every JSON number comes back as a Double, so 3 is read as 3.0.
			case 6:
				return in.nextDouble();
			case 7:
				return in.nextBoolean();
			case 8:
				in.nextNull();
				return null;
		}
	}
}
