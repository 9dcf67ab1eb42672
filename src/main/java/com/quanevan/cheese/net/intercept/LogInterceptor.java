/*
 * Logs each HTTP exchange that passes through an OkHttp chain, at one of four levels held in the
 * mutable level field, with body as the default. The intercept method logs the request line and,
 * if enabled, the request headers and text body. It then forwards the request, timing the call,
 * and logs the status line followed by the response headers and body when enabled. Bodies are
 * buffered in memory for logging, and the response body is read from a clone so the caller still
 * receives it whole. All output goes through a Logger that can be swapped.
 */
package com.quanevan.cheese.net.intercept;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求日志记录
 */
public class LogInterceptor implements Interceptor {

    private final Logger logger;
    private static final String TAG = "LogInterceptor";

    @Retention(
            RetentionPolicy.SOURCE)
    public @interface Level {
    }

    /**
     * Requests pass straight through and nothing is logged.
     */
    public static final int NONE = 0;

    /**
     * Logs only the request start line and the response status line, each with the body size.
     */
    public static final int BASIC = 1;

    /**
     * Adds request and response headers but leaves bodies out.
     */
    public static final int LEVEL_HEADERS = 2;

    /**
     * Adds request and response bodies when they are text and not content-encoded.
     */
    public static final int LEVEL_BODY = 3;

    private int level = LEVEL_BODY;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Logging Logger into our Log.<br>
     */
    public LogInterceptor() {
        this(Logger.DEFAULT_LOGGER);
    }

    public LogInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * Logger to send log messages with.
     */
    public interface Logger {
        /**
         * Writes every line at Android's error priority under TAG.
         */
        Logger DEFAULT_LOGGER = new Logger() {
            @Override
            public void log(String message) {
                Log.e(TAG, message);
            }
        };

        /**
         * log
         *
         * @param message message to log.
         */
        void log(String message);
    }

    /**
     * 设置日志输出级别
     * Set the log level
     *
     * @param level the desired level
     * @return LogInterceptor
     */
    public LogInterceptor setLevel(@LogInterceptor.Level int level) {
        // The Level annotation has source retention and declares no members, so any int is
        // accepted here; a value that is none of the four, such as 7, is not NONE and does not
        // enable headers or bodies, so it behaves like BASIC. Returns this so calls can be
        // chained.
        this.level = level;
        return this;
    }

    /**
     * 获取日志级别
     *
     * @return get the log level
     */
    public
    @Level
    int getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (level == NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == LEVEL_BODY;
        // The body level implies headers, so LEVEL_BODY turns on both flags.
        boolean logHeaders = logBody || level == LEVEL_HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // The connection is null when the interceptor runs as an application interceptor, and
        // HTTP/1.1 is then printed as a default.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        // The size goes on the start line only when headers are not logged, for example at BASIC a
        // POST with a 12-byte body logs "--> POST <url> http/1.1 (12-byte body)". contentLength()
        // returns -1 when the length is unknown.
        String requestStartMessageAfter = (!logHeaders && hasRequestBody) ?
                requestStartMessage + " (" + requestBody.contentLength() + "-byte body)" :
                requestStartMessage;
        logger.log(requestStartMessageAfter);

        if (logHeaders) {
            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            int headersSize = headers.size();

            for (int i = 0; i < headersSize; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(name + ": " + headers.value(i));
                }
            }

            // With no body to log, the request section closes here; otherwise encoded bodies are
            // omitted and multipart bodies are skipped entirely.
            if (!logBody || !hasRequestBody) {
                logger.log("--> END " + request.method());
            } else if (bodyEncoded(request.headers())) {
                logger.log("--> END " + request.method() + " (encoded body omitted)");
            } else if (!(requestBody instanceof MultipartBody)) {
                Buffer buffer = new Buffer();
                // Copies the whole request body into memory so it can be checked and printed.
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // Uses the charset named in the content type, falling back to UTF-8.
                    charset = contentType.charset(UTF8);
                }

                logger.log("");
                if (isPlaintext(buffer)) {
                    logger.log(buffer.readString(charset));
                    logger.log("--> END " + request.method()
                            + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logger.log("--> END " + request.method() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)");
                }
            }

        }

        // The time covers everything later in the chain, including any other interceptors and the
        // network call.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        // The body size appears in the status line only when headers are not logged, mirroring the
        // request start line.
        logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", "
                + bodySize + " body" : "") + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            int headersSize = headers.size();
            for (int i = 0; i < headersSize; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            // hasBody is false for responses that carry no body, such as a reply to HEAD or a 204
            // or 304 status.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                logger.log("<-- END HTTP");
            } else if (bodyEncoded(response.headers())) {
                logger.log("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes pulls the entire body into the source's buffer,
                // which the caller will later read from.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                // A binary response logs only its size and returns early.
                if (!isPlaintext(buffer)) {
                    logger.log("");
                    logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    return response;
                }

                // A declared length of zero skips printing; an unknown length of -1 still prints.
                if (contentLength != 0) {
                    // Reading from a clone leaves the source buffer intact for the caller.
                    String bodyString = buffer.clone().readString(charset);
                    logger.log("接口返回值----" + ">" + bodyString);
                }

                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes, so a large body costs little to check.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Checks up to 16 code points. For example, a body that starts with byte 0x00 fails
            // because it is an ISO control character, while "\n" passes because it is whitespace.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Any Content-Encoding other than identity, such as gzip, means the bytes are not readable
     * text, so the body is left out of the log.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
