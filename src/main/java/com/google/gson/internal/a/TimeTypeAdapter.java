/*
 * Converts java.sql.Time to and from JSON strings with one shared SimpleDateFormat. The untyped
 * TypeAdapter methods cast and forward to the typed readTime and write. FACTORY creates a new
 * adapter only for exactly java.sql.Time.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Time as 12-hour text in the "hh:mm:ss a" pattern of the default
 * locale.
 */
public final class TimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact class matches; any other type gets null, so Gson asks the next
            // factory.
            if (typeToken.getRawType() == Time.class) {
                return (TypeAdapter<T>) new TimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps parse state, so both public methods are synchronized on this adapter.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A value that is not a java.sql.Time throws ClassCastException here.
        write(writer, (Time) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return readTime(reader);
    }

    public synchronized Time readTime(JsonReader jsonReader) throws IOException {
        Time time;
        // A JSON null is consumed and read as a null time, and a null time is written back as JSON
        // null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            time = null;
        } else {
            try {
                // The pattern has no date fields, so only the time of day survives a round trip.
                // With hh, "12:30:00 AM" parses to 00:30.
                time = new Time(this.format.parse(jsonReader.nextString()).getTime());
            } catch (ParseException e) {
                // Text that does not fit the pattern, such as a 24-hour time without AM or PM,
                // surfaces as a JsonSyntaxException that wraps the ParseException.
                throw new JsonSyntaxException(e);
            }
        }
        return time;
    }

    public synchronized void write(JsonWriter jsonWriter, Time time) throws IOException {
        // The output drops the date: a Time at 14:05:09 is written as 02:05:09 PM under an English
        // locale, and the AM/PM marker follows the default locale.
        jsonWriter.value(time == null ? null : this.format.format(time));
    }
}
