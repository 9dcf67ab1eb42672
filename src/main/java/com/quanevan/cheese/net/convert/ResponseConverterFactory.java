/*
 * Gives Retrofit request and response converters that share one Gson instance; for each type
 * Retrofit asks about, it looks up a Gson TypeAdapter and wraps it in RequestBodyConverter or
 * ResponseBodyConverter.
 */
package com.quanevan.cheese.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds RequestBodyConverter and ResponseBodyConverter with one Gson instance.
 */
public final class ResponseConverterFactory extends Converter.Factory {
    /**
     * Every converter this factory builds uses this instance, so all bodies go through the same
     * Gson setup.
     */
    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The only way to build the factory; it uses a default Gson with no custom adapters
     * registered.
     */
    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }
}
