package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;

/**
 * 특정 SQL 날짜타입에 대해서 타입어댑터를 어떻게 생성할것인가를 결정한다.
 */
final class q implements TypeAdapterFactory {

    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Identity comparison, so subclasses of java.sql.Date get no adapter here; returning null
        // lets Gson ask the next factory.
        return typeToken.a() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
    }
}
