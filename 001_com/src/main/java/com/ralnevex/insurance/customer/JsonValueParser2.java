/*
 * Contract for reading one value of type V from a JsonReader.
 */
package com.ralnevex.insurance.customer;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface JsonValueParser2<V> {
    V read(JsonReader jsonReader, float f) throws IOException;
}
