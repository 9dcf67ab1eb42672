/*
 * Holds three int constants, valued 1 to 3, with no behaviour.
 */
package com.quanevan.cheese.transform;

final public class ModeConstants {
    public static final int MODE_ONE=1;
    public static final int MODE_TWO=2;
    public static final int MODE_THREE=3;
}
