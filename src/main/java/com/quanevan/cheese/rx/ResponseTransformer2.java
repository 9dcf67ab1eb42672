package com.quanevan.cheese.rx;

/**
 * The name Kotlin callers use for ResponseTransformer.
 */
public class ResponseTransformer2<T> extends ResponseTransformer<T> {
}
