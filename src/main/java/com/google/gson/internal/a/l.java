package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Bridges a user JsonSerializer and JsonDeserializer into the streaming API by way of a
 * JsonElement tree. Whichever of the two is null is replaced by the adapter Gson would choose
 * after this factory.
 */
public final class l<T> extends TypeAdapter<T> {
    private TypeAdapter<T> g;
    /**
     * This is the context given to the user callbacks. Every call goes back through the owning
     * Gson.
     */
    private final l<T>.a f = new a();
    private final JsonSerializer<T> a;
    private final JsonDeserializer<T> b;
    private final Gson c;
    private final TypeToken<T> d;
    private final TypeAdapterFactory e;

    public l(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.a = serializer;
        this.b = deserializer;
        this.c = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        // Without a deserializer the stream goes straight to the delegate and no tree is built.
        if (this.b == null) {
            return b().read(jsonReader);
        }
        JsonElement value = Streams.parse(jsonReader);
        if (value.isJsonNull()) {
            return null;
        }
        return this.b.deserialize(value, this.d.getType(), this.f);
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) throws IOException {
        if (this.a == null) {
            b().write(jsonWriter, value);
        } else if (value == null) {
            jsonWriter.nullValue();
        } else {
            JsonElement tree = this.a.serialize(value, this.d.getType(), this.f);
            Streams.write(tree, jsonWriter);
        }
    }

    // lazily looks up the adapter that comes after this factory
    private TypeAdapter<T> b() {
        TypeAdapter<T> delegate = this.g;
        if (delegate != null) {
            return delegate;
        }
        // Passing the factory as skipPast makes Gson return the adapter ranked after it, not this
        // one again.
        TypeAdapter<T> newDelegate = this.c.getDelegateAdapter(this.e, this.d);
        this.g = newDelegate;
        return newDelegate;
    }

    public static TypeAdapterFactory a(TypeToken<?> exactType, Object typeAdapter) {
        return new b(typeAdapter, exactType, false, null);
    }

    /**
     * This also matches by raw class when the token has no type arguments, so a token for List
     * matches List<String>.
     */
    public static TypeAdapterFactory b(TypeToken<?> exactType, Object typeAdapter) {
        return new b(typeAdapter, exactType, exactType.getType() == exactType.getRawType(), null);
    }

    /**
     * Matches the class and every subtype by raw type.
     */
    public static TypeAdapterFactory a(Class<?> hierarchyType, Object typeAdapter) {
        return new b(typeAdapter, null, false, hierarchyType);
    }

    private final class a implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return l.this.c.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return l.this.c.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return l.this.c.fromJson(json, typeOfT);
        }
    }

    private static final class b implements TypeAdapterFactory {
        private final JsonSerializer<?> d;
        private final JsonDeserializer<?> e;
        private final TypeToken<?> a;
        private final boolean b;
        private final Class<?> c;

        b(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            this.d = typeAdapter instanceof JsonSerializer ? (JsonSerializer) typeAdapter : null;
            this.e = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer) typeAdapter : null;
            // The object must implement at least one of the two interfaces.
            $Gson$Preconditions.checkArgument(this.d != null || this.e != null);
            this.a = exactType;
            this.b = matchRawType;
            this.c = hierarchyType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            boolean matches;
            // The factory methods pass either a type token or a hierarchy class, and matching uses
            // whichever is given.
            if (this.a != null) {
                if (this.a.equals(type) || (this.b && this.a.getType() == type.getRawType())) {
                    matches = true;
                } else {
                    matches = false;
                }
            } else {
                matches = this.c.isAssignableFrom(type.getRawType());
            }
            if (matches) {
                return new l(this.d, this.e, gson, type, this);
            }
            return null;
        }
    }
}
