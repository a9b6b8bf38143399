/*
 * Retrofit converter that first parses the body as a Result envelope to check its code, then
 * parses the same text into the requested type. A nonzero code and a JSON type mismatch both
 * become an APIException.
 */
package com.belrofen.earnmoney.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belrofen.earnmoney.utils.log.Logs;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * gson对象
     */
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A response body stream can be read only once, so the text is kept as a String for both
        // parses.
        String response = value.string();

        Result httpResponse = gson.fromJson(response, Result.class);

        Logs.i("kestrel", "-----请求结果返回data----" + response);

        if (httpResponse.getCode() != 0) {
            throw new APIException(httpResponse.getCode(), httpResponse.getMessage(), httpResponse.getIs_show());
        }

        try {

            return gson.fromJson(response, type);

        } catch (JsonSyntaxException e) {

            Log.e("jsonError", "exceptionc:" + e.toString());
            // Reached only after the code check passed, so the rethrown exception carries code 0
            // and the envelope's message.
            throw new APIException(httpResponse.getCode(), httpResponse.getMessage(), httpResponse.getIs_show());

        }finally {
            value.close();
        }

    }
}
