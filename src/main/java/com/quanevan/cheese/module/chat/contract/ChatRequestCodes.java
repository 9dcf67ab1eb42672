/*
 * Groups the module's int type codes as named constants whose names repeat their values.
 */
package com.quanevan.cheese.module.chat.contract;

/**
 * Type codes used by the chat module.
 */
public class ChatRequestCodes {

    /**
     * static final int constants with literal values are inlined into calling code at compile
     * time. Changing a value means recompiling every user.
     */
    public static final int TYPE_350 = 350;
    public static final int TYPE_351 = 351;
    public static final int TYPE_360 = 360;
    public static final int TYPE_380 = 380;
    public static final int TYPE_390 = 390;
    public static final int TYPE_391 = 391;

    public static final int TYPE_414 = 414;
    public static final int TYPE_415 = 415;
    public static final int TYPE_416 = 416;
    public static final int TYPE_417 = 417;

    public static final int TYPE_600 = 600;
}
