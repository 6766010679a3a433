/*
 * Number adapter that keeps the number's text: a NUMBER token is wrapped unparsed in
 * LazilyParsedNumber, null maps to null, and any other token throws ae.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.ae;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 숫자 토큰을 LazilyParsedNumber로 읽는 타입어댑터
 */
final class v extends TypeAdapter<Number> {
	
	@Override
	public Number read(JsonReader reader) throws IOException {
		return this.a(reader);
	}
	
	public Number a(JsonReader reader) throws IOException {
    	Number number = null;
    	JsonToken jToken = reader.peek();
		switch (jToken) {
		case NULL:
			reader.nextNull();
		  	break;
		case NUMBER:
			// nextString returns the literal text, so 12345678901234567890 stays exact instead of
			// being rounded through a double.
			number = new LazilyParsedNumber(reader.nextString());
			break;
		// Quoted numbers arrive as STRING tokens and land here too, as do booleans and structures.
		default:
			throw new ae("Expecting number, got: " + jToken);
		}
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
