/*
 * Parses a response body into the target type, but first reads the top-level "code" field so that
 * error replies become exceptions. The body is read fully into one string, which consumes the
 * stream. When code is not "200", the same JSON is also parsed as the shared Response bean, and an
 * ApiException2 carrying its code and msg is thrown unless that bean reports success.
 */
package com.quanevan.cheese.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.JsonUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String json = value.string();
        String code = JsonUtils.getJsonString(json, "code");
        if (code.equals("200")) { //200 直接解析成具体对象
            return adapter.fromJson(json);
        } else {
            Response response = gson.fromJson(json, Response.class);
            if (!response.isSuccess()) {
                throw new ApiException2(response.getCode(), response.getMsg());
            }
            // Reached only when the code is not "200" but Response.isSuccess() still holds; the
            // JSON is then parsed into the target type as usual.
            return adapter.fromJson(json);
        }
    }
}
