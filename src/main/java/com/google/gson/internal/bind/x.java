/*
 * String adapter: null stays null, a boolean token becomes "true" or "false", and every other
 * token is read with nextString.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 문자열 타입어댑터. boolean 토큰도 문자열로 읽는다.
 */
final class x extends TypeAdapter<String> {
	
	@Override
	public String read(JsonReader reader) throws IOException {
		return this.a(reader);
	}
	
	public String a(JsonReader reader) throws IOException {
		String value = null;
		JsonToken token = reader.peek();
		if (token == JsonToken.NULL) 
			reader.nextNull();
		else if (token == JsonToken.BOOLEAN) 
			value = Boolean.toString(reader.nextBoolean());
		else {
			// Numbers come back as their text, so 1.50 gives "1.50"; an array or object start
			// makes nextString throw.
			value = reader.nextString();
		}
		return value;
	}
	
	@Override
	public void write(JsonWriter writer, String value) throws IOException {
		a(writer, value);
	}
	
	public void a(JsonWriter writer, String value) throws IOException {
		writer.value(value);
	}
}
