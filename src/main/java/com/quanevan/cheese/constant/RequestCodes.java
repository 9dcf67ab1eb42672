/*
 * Integer request codes and result codes.
 */
package com.quanevan.cheese.constant;

public class RequestCodes {
    public static final int requestCode100 = 100;
    public static final int requestCode101 = 101;
    public static final int requestCode102 = 102;
    public static final int requestCode371 = 371;

    /**
     * Result codes 1 to 3 and 11 to 13 are set apart by a gap, and none is zero.
     */
    public static final int resultCodeOne = 1;
    public static final int resultCodeTwo = 2;
    public static final int resultCodeThree = 3;
    public static final int resultCodeEleven = 11;
    public static final int resultCodeTwelve = 12;
    public static final int resultCodeThirteen = 13;
}
