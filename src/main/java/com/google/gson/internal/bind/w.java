/*
 * Character adapter that maps a JSON string of exactly one char to a Character and back; null
 * passes through in both directions.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.ae;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 한 글자 문자열을 Character로 읽고 쓰는 타입어댑터
 */
final class w extends TypeAdapter<Character> {

	@Override
	public Character read(JsonReader reader) throws IOException {
		return this.a(reader);
	}
	
	public Character a(JsonReader reader) throws IOException {
		Character aChar = null;
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else {
			String tmp = reader.nextString();
			// Empty or longer strings throw ae, so "ab" fails while "a" yields 'a'.
			if (tmp.length() != 1) 
				throw new ae("Expecting character, got: " + tmp);
		
			aChar = tmp.charAt(0);
		}
		return aChar;
	}
	
	@Override
	public void write(JsonWriter writer, Character c) throws IOException {
		this.a(writer, c);
	}
	
	public void a(JsonWriter writer, Character c) throws IOException {
		// A null Character is written as JSON null, and any other is written as a one-char string.
		writer.value(c == null ? null : String.valueOf(c));
	}
}
