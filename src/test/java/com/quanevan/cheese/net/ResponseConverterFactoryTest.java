/*
 * Drives ResponseConverterFactory's body converter directly, without any HTTP call, through one
 * helper that builds the converter for ResponseCompat<String> and feeds it a JSON body. One test
 * checks that a code-200 envelope yields its data and that a code-602 envelope throws
 * ApiException2 carrying the envelope's code and msg. The other test checks that an HTML body
 * throws Gson's JsonSyntaxException.
 */
package com.quanevan.cheese.net;

import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.net.convert.ResponseConverterFactory;
import com.quanevan.cheese.network.exception.ApiException2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The converter every service reads its bodies with: code 200 parses the target, a failed envelope
 * becomes ApiException2 with the server's code and message, and a body that is no JSON envelope
 * fails the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseConverterFactoryTest {

    private static Object convert(String body) throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument, so the converter is asked
        // for ResponseCompat<String> rather than a raw class and can read data as a String.
        Type type = new TypeToken<ResponseCompat<String>>() { }.getType();
        Converter<ResponseBody, ?> converter = ResponseConverterFactory.create()
                .responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void successAndFailedEnvelopes() throws Exception {
        ResponseCompat<?> ok = (ResponseCompat<?>) convert("{\"code\":200,\"msg\":\"success\",\"data\":\"v\"}");
        assertEquals("v", ok.getData());

        try {
            convert("{\"code\":602,\"msg\":\"登录已过期\",\"data\":null}");
            // Reached only if the 602 envelope converts without throwing, so that case counts as a
            // failure.
            fail();
        } catch (ApiException2 e) {
            assertEquals(602, e.getErrorCode());
            assertEquals("登录已过期", e.getMsg());
        }
    }

    /**
     * The expected exception is Gson's own, so a non-JSON body comes out as a parse failure and
     * not as an ApiException2.
     */
    @Test(expected = JsonSyntaxException.class)
    public void malformedBodyFailsTheCall() throws Exception {
        convert("<html>502 Bad Gateway</html>");
    }
}
