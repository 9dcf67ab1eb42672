package com.quanevan.cheese.chat;

/**
 * State of the running call that outlives its screen.
 */
public class CallState {

    /** The other side rejected the call; cleared when a call ends. */
    public static boolean FLAG_COMMUNICATION_REJECTED;
}
