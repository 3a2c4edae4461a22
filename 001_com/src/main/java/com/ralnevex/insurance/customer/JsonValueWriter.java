/*
 * Encodes Java values as JSON text through an Android JsonWriter that wraps the given Writer.
 * writeValue chooses a form from the runtime type and recurses into elements. Objects with no
 * built-in form go to a TypeAdapter or ObjectEncoder looked up by exact class, and otherwise to
 * the fallback adapter, and each of these gets this writer so it can add fields. Most writes first
 * call closeChildContext to end any open child object, and flush does the same before flushing.
 */
package com.ralnevex.insurance.customer;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter
implements ValueReader, ValueWriter {
    /**
     * Both maps are keyed by exact class because lookup uses getClass, so a subclass of a
     * registered type does not match and falls through to later cases.
     */
    public final Map<Class<?>, TypeAdapter<?>> typeAdapters;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final TypeAdapter<Object> fallbackAdapter;
    /**
     * When true, writeField drops fields whose value is null instead of writing "name": null.
     */
    public final boolean ignoreNullValues;
    public final JsonWriter jsonWriter;
    /**
     * A nested context whose JSON object is still open in this writer, or null when there is none.
     * A parent clears active on it when closing it, and any later use then throws.
     */
    public JsonValueWriter childContext = null;
    public boolean active = true;

    public JsonValueWriter(Writer writer, Map<Class<?>, TypeAdapter<?>> typeAdapters, Map<Class<?>, ObjectEncoder<?>> objectEncoders, TypeAdapter<Object> fallbackAdapter, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.typeAdapters = typeAdapters;
        this.objectEncoders = objectEncoders;
        this.fallbackAdapter = fallbackAdapter;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Lists the types that writeValue refuses when inline is requested: null, arrays, collections,
     * dates, enums and numbers.
     */
    public final boolean cannotBeInline(Object object) {
        return object == null || object.getClass().isArray() || object instanceof Collection || object instanceof Date || object instanceof Enum || object instanceof Number;
    }

    // Closes a nested child context before this one writes again; a closed context may not be used any more.
    public final void closeChildContext() throws IOException {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
        // Recurses first so the deepest open child ends before its parent. Each level then marks
        // its child inactive and closes that child's object, so braces close innermost first.
        JsonValueWriter child = this.childContext;
        if (child != null) {
            child.closeChildContext();
            this.childContext.active = false;
            this.childContext = null;
            this.jsonWriter.endObject();
        }
    }

    /**
     * Checks cases in a fixed order: null, Number, arrays, Collection, Map, registered adapter,
     * encoder, enum, then fallback. For example, a List holding 1 and "a" hits the Collection
     * branch and becomes [1,"a"], and each element is written non-inline.
     */
    public JsonValueWriter writeValue(Object object, boolean inline) throws IOException {
        // Runs before the null check, so an inline null fails with the message "null cannot be
        // encoded inline".
        if (inline && this.cannotBeInline(object)) {
            throw new EncodingException(String.format("%s cannot be encoded inline", object == null ? null : object.getClass()));
        }
        if (object == null) {
            this.jsonWriter.nullValue();
            return this;
        }
        if (object instanceof Number) {
            this.jsonWriter.value((Number) object);
            return this;
        }
        if (object.getClass().isArray()) {
            // A byte[] becomes one Base64 string, not an array of numbers.
            if (object instanceof byte[]) {
                return this.writeBytes((byte[]) object);
            }
            this.jsonWriter.beginArray();
            if (object instanceof int[]) {
                int[] ints = (int[]) object;
                for (int index = 0; index < ints.length; ++index) {
                    this.jsonWriter.value(ints[index]);
                }
            } else if (object instanceof long[]) {
                long[] longs = (long[]) object;
                for (int index = 0; index < longs.length; ++index) {
                    // Long elements go through writeLong, which also closes any open child before
                    // each value.
                    this.writeLong(longs[index]);
                }
            } else if (object instanceof double[]) {
                double[] doubles = (double[]) object;
                for (int index = 0; index < doubles.length; ++index) {
                    this.jsonWriter.value(doubles[index]);
                }
            } else if (object instanceof boolean[]) {
                boolean[] booleans = (boolean[]) object;
                for (int index = 0; index < booleans.length; ++index) {
                    this.jsonWriter.value(booleans[index]);
                }
            } else if (object instanceof Number[]) {
                // Number[] elements recurse, so a null entry becomes JSON null.
                Number[] numbers = (Number[]) object;
                for (Number number : numbers) {
                    this.writeValue(number, false);
                }
            } else {
                Object[] objects = (Object[]) object;
                for (Object element : objects) {
                    this.writeValue(element, false);
                }
            }
            this.jsonWriter.endArray();
            return this;
        }
        if (object instanceof Collection) {
            Collection collection = (Collection) object;
            this.jsonWriter.beginArray();
            for (Object element : collection) {
                this.writeValue(element, false);
            }
            this.jsonWriter.endArray();
            return this;
        }
        if (object instanceof Map) {
            Map map = (Map) object;
            this.jsonWriter.beginObject();
            // Entries go through writeField, so ignoreNullValues also applies to map values: a map
            // holding "a" mapped to null becomes {} when the flag is set.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    this.writeField((String) key, entry.getValue());
                }
                catch (ClassCastException classCastException) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), classCastException);
                }
            }
            this.jsonWriter.endObject();
            return this;
        }
        // A registered adapter takes precedence over an encoder and over the enum rule, so an enum
        // class with its own adapter is written as an object, not as its name.
        TypeAdapter typeAdapter = this.typeAdapters.get(object.getClass());
        if (typeAdapter != null) {
            return this.writeWithAdapter(typeAdapter, object, inline);
        }
        ObjectEncoder objectEncoder = this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            objectEncoder.encode(object, this);
            return this;
        }
        // An enum with no adapter or encoder is written as its name() string.
        if (object instanceof Enum) {
            this.add(((Enum) object).name());
            return this;
        }
        // Everything else goes to the fallback adapter, wrapped in braces unless inline.
        return this.writeWithAdapter(this.fallbackAdapter, object, inline);
    }

    public JsonValueWriter writeLong(long value) throws IOException {
        this.closeChildContext();
        this.jsonWriter.value(value);
        return this;
    }

    /**
     * With ignoreNullValues false, writeField("a", null) writes "a":null; with it true, nothing is
     * written.
     */
    public JsonValueWriter writeField(String name, Object value) throws IOException {
        if (this.ignoreNullValues) {
            return this.writeFieldSkippingNull(name, value);
        }
        return this.writeFieldWithNull(name, value);
    }

    public final JsonValueWriter writeFieldWithNull(String name, Object value) throws IOException, EncodingException {
        this.closeChildContext();
        this.jsonWriter.name(name);
        if (value == null) {
            this.jsonWriter.nullValue();
            return this;
        }
        return this.writeValue(value, false);
    }

    public final JsonValueWriter writeFieldSkippingNull(String name, Object value) throws IOException, EncodingException {
        // Returns before closeChildContext and name, so neither the field name nor a value is
        // emitted.
        if (value == null) {
            return this;
        }
        this.closeChildContext();
        this.jsonWriter.name(name);
        return this.writeValue(value, false);
    }

    @Override
    public JsonValueWriter add(String value) throws IOException {
        this.closeChildContext();
        this.jsonWriter.value(value);
        return this;
    }

    public JsonValueWriter writeField(String name, long value) throws IOException {
        this.closeChildContext();
        this.jsonWriter.name(name);
        return this.writeLong(value);
    }

    /**
     * In inline mode the adapter writes its fields straight into the object the caller already has
     * open. Otherwise they get their own braces.
     */
    public JsonValueWriter writeWithAdapter(TypeAdapter<Object> typeAdapter, Object object, boolean inline) throws IOException {
        if (!inline) {
            this.jsonWriter.beginObject();
        }
        typeAdapter.write(object, this);
        if (!inline) {
            this.jsonWriter.endObject();
        }
        return this;
    }

    @Override
    public ValueReader add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        return this.writeField(fieldDescriptor.getName(), value);
    }

    @Override
    public JsonValueWriter add(boolean value) throws IOException {
        this.closeChildContext();
        this.jsonWriter.value(value);
        return this;
    }

    public JsonValueWriter writeBytes(byte[] bytes) throws IOException {
        this.closeChildContext();
        if (bytes == null) {
            this.jsonWriter.nullValue();
        } else {
            // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
            this.jsonWriter.value(Base64.encodeToString(bytes, 2));
        }
        return this;
    }

    @Override
    public ValueReader add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        return this.writeField(fieldDescriptor.getName(), value);
    }

    /**
     * Ends open child objects before flushing so their closing braces also reach the Writer.
     */
    public void flush() throws IOException {
        this.closeChildContext();
        this.jsonWriter.flush();
    }
}
