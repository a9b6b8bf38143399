/*
 * Retrofit converter factory that sends every response type, not only Result, through
 * GsonResponseBodyConverter, sharing one Gson instance.
 */
package com.belrofen.earnmoney.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds GsonResponseBodyConverter for every response, so a code other than 0 is thrown as
 * APIException before the body is parsed into its type.
 */
public final class ResultConverterFactory extends Converter.Factory {

    /**
     * One Gson instance reused by every converter this factory creates.
     */
    private final Gson gson;

    private ResultConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResultConverterFactory create() {
        return new ResultConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so when registered first this factory converts every body and later
        // factories are never asked.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
