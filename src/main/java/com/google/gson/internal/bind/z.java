/*
 * BigInteger adapter: a JSON null maps to null, other tokens are parsed from their text, and
 * writes pass the value to JsonWriter.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.ae;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigInteger;

/**
 * BigInteger 타입어댑터
 */
final class z extends TypeAdapter<BigInteger> {
	
    @Override
	public BigInteger read(JsonReader reader) throws IOException {
    	return this.a(reader);
    }

    public BigInteger a(JsonReader reader) throws IOException {
		BigInteger bInt = null;
		if (reader.peek() == JsonToken.NULL)
			reader.nextNull();
		else {
			try {
				// Only integer text parses; "1.5" or "1e3" throws NumberFormatException, which is
				// rethrown wrapped in ae.
				bInt = new BigInteger(reader.nextString());
			} catch (NumberFormatException e) {
				throw new ae(e);
			}
		}
		return bInt;
	}

    @Override
	public void write(JsonWriter writer, BigInteger bInt) throws IOException {
    	this.a(writer, bInt);
    }
    
    public void a(JsonWriter writer, BigInteger bInt) throws IOException {
		writer.value(bInt);
	}
}
