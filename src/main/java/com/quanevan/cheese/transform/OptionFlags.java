/*
 * Holds five int constants with the values 1 through 5 and no behaviour of their own.
 */
package com.quanevan.cheese.transform;

final public class OptionFlags {
    public static final int FLAG_ONE=1;
    public static final int FLAG_TWO=2;
    public static final int FLAG_FOUR=4;
    public static final int FLAG_THREE=3;
    public static final int FLAG_FIVE=5;
}
