/*
 * Number adapter whose reads yield a Double or null, so integer precision beyond a double is lost;
 * writes hand the Number straight to JsonWriter.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 숫자를 double 값으로 읽는 타입어댑터
 */
final class u extends TypeAdapter<Number> {
	
	@Override
	public Number read(JsonReader reader) throws IOException {
		return this.a(reader);
	}
	
	public Number a(JsonReader reader) throws IOException {
		Number number = null;
		// A null token is consumed and null is returned; otherwise a token such as 3 comes back as
		// 3.0.
		if (reader.peek() == JsonToken.NULL) 
			reader.nextNull();
		else
			number = reader.nextDouble();
		return number;
	}
	
	@Override
	public void write(JsonWriter writer, Number value) throws IOException {
		this.a(writer, value);
	}
		
	public void a(JsonWriter writer, Number value) throws IOException {
		writer.value(value);
	}
}
