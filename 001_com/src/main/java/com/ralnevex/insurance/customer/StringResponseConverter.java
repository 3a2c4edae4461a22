/*
 * Retrofit converter that reads a response body's full content into one string through
 * ResponseBody.string(), using one shared instance.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class StringResponseConverter implements Converter<ResponseBody, String> {
    public static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
