package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * TypeAdapter에 대한 wrapper이다.
 * 쓰기 시 값의 실제 타입에 맞는 어댑터를 고른다.
 */
final class s<T> extends TypeAdapter<T> {
    private final Gson a_3;
    private final TypeAdapter<T> b;
    private final Type c;

    s(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
    	this.a_3 = gson;
        this.b = delegate;
        this.c = declaredType;
    }
    
    /**
	 * 타입과 값을 가지고 실제 타입을 가져오는 메소드
	 */
	private Type a(Type type, Object value) {
		// Only Object, type variables and plain Class types are widened to the value's runtime
		// class; other declared types stay as they are. A null value keeps the declared type.
		return value != null && ( type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>) ?
                value.getClass() : type;
	}

    @Override
	public T read(JsonReader reader) throws IOException {
        // Reading has no value to inspect, so it always uses the declared adapter.
        return b.read(reader);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void write(JsonWriter writer, T value) throws IOException {
        // 실제 타입의 어댑터를 우선 사용하되, 그것이 o이고 기존 어댑터가 o가 아니면 기존 어댑터를 사용한다.
        TypeAdapter chosen = b;
        // Example: declared type Object with an Integer value gives Integer.class; when the result
        // is the declared type itself, b is used with no lookup.
        Type runtimeType = a(c, value);
        if (runtimeType != c) {
            TypeAdapter runtimeTypeAdapter = a_3.getAdapter(TypeToken.get(runtimeType));
            // The runtime-type adapter wins unless it is an o and b is not; in that case b is
            // kept.
            if (!(runtimeTypeAdapter instanceof o)) {
                chosen = runtimeTypeAdapter;
            } else if (!(b instanceof o)) {
                chosen = b;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }
}
