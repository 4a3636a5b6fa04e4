/*
 * Each adapter pairs the user's JsonSerializer and JsonDeserializer for one type with a TypeToken.
 * Reading parses a JsonElement tree from the stream and hands it to the deserializer; writing
 * takes the serializer's tree and streams it out. The three static methods build SingleTypeFactory
 * instances that choose which types get such an adapter: by exact token, by raw type, or by class
 * hierarchy. Each factory passes itself as skipPast, so the fallback delegate is found after it.
 */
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
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Fallback adapter; it stays null until the first read or write that needs it, and delegate()
     * fills it.
     */
    private TypeAdapter<T> delegate;
    /**
     * This is the context given to the user callbacks. Every call goes back through the owning
     * Gson.
     */
    private final TreeTypeAdapter<T>.GsonContextImpl context = new GsonContextImpl();
    private final JsonSerializer<T> serializer;
    private final JsonDeserializer<T> deserializer;
    private final Gson gson;
    private final TypeToken<T> typeToken;
    /**
     * The factory that created this adapter, used only to find the delegate ranked after it.
     */
    private final TypeAdapterFactory skipPast;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        // Without a deserializer the stream goes straight to the delegate and no tree is built.
        if (this.deserializer == null) {
            return delegate().read(jsonReader);
        }
        JsonElement value = Streams.parse(jsonReader);
        // A JSON null never reaches the deserializer and reads as null.
        if (value.isJsonNull()) {
            return null;
        }
        // The full generic type from the token is passed, so a deserializer for List<String> sees
        // the type argument.
        return this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) throws IOException {
        if (this.serializer == null) {
            delegate().write(jsonWriter, value);
        } else if (value == null) {
            jsonWriter.nullValue();
        } else {
            JsonElement tree = this.serializer.serialize(value, this.typeToken.getType(), this.context);
            // The serializer's tree is written to the same stream the caller passed in.
            Streams.write(tree, jsonWriter);
        }
    }

    // lazily looks up the adapter that comes after this factory
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        // Passing the factory as skipPast makes Gson return the adapter ranked after it, not this
        // one again.
        TypeAdapter<T> newDelegate = this.gson.getDelegateAdapter(this.skipPast, this.typeToken);
        this.delegate = newDelegate;
        return newDelegate;
    }

    public static TypeAdapterFactory newFactory(TypeToken<?> exactType, Object typeAdapter) {
        // Matches only a type equal to the token, type arguments included: a token for
        // List<String> matches neither List<Integer> nor the raw List.
        return new SingleTypeFactory(typeAdapter, exactType, false, null);
    }

    /**
     * This also matches by raw class when the token has no type arguments, so a token for List
     * matches List<String>.
     */
    public static TypeAdapterFactory newFactoryWithMatchRawType(TypeToken<?> exactType, Object typeAdapter) {
        // For example, TypeToken.get(List.class) has a type equal to its raw type, so it is built
        // with matchRawType true; a token for List<String> is built with false.
        return new SingleTypeFactory(typeAdapter, exactType, exactType.getType() == exactType.getRawType(), null);
    }

    /**
     * Matches the class and every subtype by raw type.
     */
    public static TypeAdapterFactory newTypeHierarchyFactory(Class<?> hierarchyType, Object typeAdapter) {
        // No exact token is given, so create() uses the hierarchy test: a factory for Number then
        // also covers Integer and Double.
        return new SingleTypeFactory(typeAdapter, null, false, hierarchyType);
    }

    private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            // Both the serialize and deserialize callbacks route through the owning Gson, so
            // nested values use every registered adapter, this one included.
            return TreeTypeAdapter.this.gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return TreeTypeAdapter.this.gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return TreeTypeAdapter.this.gson.fromJson(json, typeOfT);
        }
    }

    private static final class SingleTypeFactory implements TypeAdapterFactory {
        private final JsonSerializer<?> serializer;
        private final JsonDeserializer<?> deserializer;
        private final TypeToken<?> exactType;
        private final boolean matchRawType;
        private final Class<?> hierarchyType;

        SingleTypeFactory(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            // One object may fill both roles. Each role is kept only if the object implements that
            // interface, and a missing role stays null so the adapter falls back to the delegate
            // for it.
            this.serializer = typeAdapter instanceof JsonSerializer ? (JsonSerializer) typeAdapter : null;
            this.deserializer = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer) typeAdapter : null;
            // The object must implement at least one of the two interfaces.
            $Gson$Preconditions.checkArgument(this.serializer != null || this.deserializer != null);
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = hierarchyType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            boolean matches;
            // The factory methods pass either a type token or a hierarchy class, and matching uses
            // whichever is given.
            if (this.exactType != null) {
                // With an exact token, equality of the full type is tested first. The raw-type
                // test applies only when matchRawType is set, and compares the token's Class with
                // the requested raw class.
                if (this.exactType.equals(type) || (this.matchRawType && this.exactType.getType() == type.getRawType())) {
                    matches = true;
                } else {
                    matches = false;
                }
            } else {
                // isAssignableFrom lets the hierarchy class itself match, as well as all of its
                // subclasses and implementers.
                matches = this.hierarchyType.isAssignableFrom(type.getRawType());
            }
            if (matches) {
                // The factory passes itself as skipPast, so the new adapter's delegate is the
                // adapter ranked after this factory, not another TreeTypeAdapter.
                return new TreeTypeAdapter(this.serializer, this.deserializer, gson, type, this);
            }
            return null;
        }
    }
}
