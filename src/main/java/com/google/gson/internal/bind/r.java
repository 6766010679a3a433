package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

/**
 * java.sql.Time 타입에 대해서만 TimeTypeAdapter를 생성한다.
 */
final class r implements TypeAdapterFactory {

    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return typeToken.a() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
    }
}
