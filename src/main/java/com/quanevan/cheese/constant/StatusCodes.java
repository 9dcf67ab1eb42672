/*
 * Seven numeric status codes from 100 to 108.
 */
package com.quanevan.cheese.constant;

public class StatusCodes {
    /**
     * They are listed out of order, and 104 and 106 are skipped.
     */
    public static final int statusCode107 = 107;
    public static final int statusCode105 = 105;
    public static final int statusCode103 = 103;
    public static final int statusCode102 = 102;
    public static final int statusCode101 = 101;
    public static final int statusCode100 = 100;
    public static final int statusCode108 = 108;
}
