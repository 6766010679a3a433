/*
 * Adapter for java.lang.Class that handles only JSON null: read and write forward to the public a
 * overloads, which accept a null token or null value and throw UnsupportedOperationException
 * otherwise.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// java.lang.Class의 타입어댑터 = 기본값으로 null을 사용한다.
final class t extends TypeAdapter<Class> {
    
    @Override
	public Class read(JsonReader reader) throws IOException {
    	return a(reader);
    }

    public Class a(JsonReader reader) throws IOException {
        // Any non-null token, even a string holding a class name, is rejected before it is
        // consumed.
        if (reader.peek() != JsonToken.NULL) {
            throw new UnsupportedOperationException(
                "Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
        }
        reader.nextNull();
        return null;
    }

    @Override
	public void write(JsonWriter writer, Class clazz) throws IOException {
    	a(writer, clazz);
    }
    
    public void a(JsonWriter writer, Class clazz) throws IOException {
        // Null is written only when clazz is null, so a real Class object is never serialized.
        if (clazz != null) {
            throw new UnsupportedOperationException(
                "Attempted to serialize java.lang.Class: " + clazz.getName()
                    + ". Forgot to register a type adapter?");
        }
        writer.nullValue();
    }
}
