/*
 * Serializes values with either the adapter for their declared type or the adapter for their
 * actual class, while reading always goes through the declared adapter. On write, the runtime
 * class is looked up first, then its adapter is fetched from the shared Gson instance. The two
 * adapters are then compared so that a reflective fallback does not replace a more specific
 * declared adapter.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps the adapter for a declared type and, when writing, may switch to the adapter for the
 * value's runtime class.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    /**
     * Source of the runtime-class adapter; each write may ask it for one.
     */
    private final Gson context;
    /**
     * Adapter for the declared type, used for every read and as the write default.
     */
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        // Reads always use the declared adapter.
        return this.delegate.read(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) throws IOException {
        // The declared adapter stays in use unless the checks below replace it.
        TypeAdapter<T> chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // Identity comparison: a declared String.class holding a String yields the same Class
        // object, so no lookup happens.
        if (runtimeType != this.type) {
            // For example, a declared Object holding an ArrayList fetches the ArrayList adapter,
            // which is not reflective, so it is chosen.
            TypeAdapter runtimeTypeAdapter = this.context.getAdapter(TypeToken.get(runtimeType));
            // keep the declared adapter only when the runtime one is a
            // ReflectiveTypeAdapterFactory.Adapter and the declared one is not
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || (this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            }
        }
        // A null value always reaches here through the declared adapter, because no runtime type
        // is computed for it.
        chosen.write(jsonWriter, value);
    }

    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Only a non-null value whose declared type is Object, a type variable or a plain Class
        // uses its runtime class. A declared Object holding an Integer gives Integer.class.
        return (value != null && (type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? value.getClass() : type;
    }
}
