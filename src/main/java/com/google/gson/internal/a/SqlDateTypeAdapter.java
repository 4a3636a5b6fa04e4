/*
 * Converts java.sql.Date to and from JSON strings with one shared SimpleDateFormat. The untyped
 * TypeAdapter methods cast and forward to the typed readDate and write. FACTORY creates a new
 * adapter only for exactly java.sql.Date.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern of the default locale.
 */
public final class SqlDateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact class matches; a subclass gets null here, so Gson asks the next
            // factory.
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps parse state, so both public methods are synchronized on this adapter.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A value that is not a java.sql.Date throws ClassCastException here.
        write(writer, (Date) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return readDate(reader);
    }

    public synchronized Date readDate(JsonReader jsonReader) throws IOException {
        Date date;
        // A JSON null is consumed and read as a null date, and a null date is written back as JSON
        // null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            date = null;
        } else {
            try {
                // The pattern has no time fields, so the value is midnight of that day in the
                // default time zone.
                date = new Date(this.format.parse(jsonReader.nextString()).getTime());
            } catch (ParseException e) {
                // Text that does not fit the pattern, such as an all-numeric date, surfaces as a
                // JsonSyntaxException that wraps the ParseException.
                throw new JsonSyntaxException(e);
            }
        }
        return date;
    }

    public synchronized void write(JsonWriter jsonWriter, Date date) throws IOException {
        // The output uses the default locale, so it reads back only under a locale with the same
        // month names.
        jsonWriter.value(date == null ? null : this.format.format(date));
    }
}
