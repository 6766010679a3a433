/*
 * BigDecimal adapter that parses the token's text exactly, returns null for a JSON null, and
 * writes the value unchanged through JsonWriter.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.ae;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Adapter for big decimals. This adapter is null-safe.
 */
final class y extends TypeAdapter<BigDecimal> {
	
    @Override
	public BigDecimal read(JsonReader reader) throws IOException {
    	return this.a(reader);
    }
    
    public BigDecimal a(JsonReader reader) throws IOException {
		BigDecimal bDecimal = null;
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else {
			try {
				// nextString keeps every digit, so 0.1 stays exactly 0.1 rather than passing
				// through a double.
				bDecimal = new BigDecimal(reader.nextString());
			} catch (NumberFormatException e) {
				// Unparsable text such as "abc" surfaces as ae wrapping the NumberFormatException.
				throw new ae(e);
			}
		}
		return bDecimal;
	}

	@Override
	public void write(JsonWriter writer, BigDecimal bDecimal) throws IOException {
		this.a(writer, bDecimal);
	}
	
	public void a(JsonWriter writer, BigDecimal bDecimal) throws IOException {
		writer.value(bDecimal);
	}
}
