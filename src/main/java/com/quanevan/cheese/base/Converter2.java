/*
 * Function from the second type argument to the first: convert takes a T2 and returns a T1.
 */
package com.quanevan.cheese.base;

public interface Converter2<T1, T2> {
    T1 convert(T2 data);
}
