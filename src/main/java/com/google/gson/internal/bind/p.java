/*
 * Abstract base for a named field binding holding serialize and deserialize flags, set once in the
 * constructor; subclasses supply the two a overloads that write to a JsonWriter or read from a
 * JsonReader.
 */
package com.google.gson.internal.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// 이름과 읽기/쓰기 플래그를 가진 필드 바인딩
abstract class p {
    final String g;
    final boolean h;
    final boolean i;

    protected p(String name, boolean serialized, boolean deserialized) {
        this.g = name;
        this.h = serialized;
        this.i = deserialized;
    }

    abstract void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

    abstract void a(JsonReader reader, Object value) throws IOException, IllegalAccessException;
}
