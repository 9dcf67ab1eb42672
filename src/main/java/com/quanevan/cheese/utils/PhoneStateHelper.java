/*
 * Listens for the system's phone-state and outgoing-call broadcasts and turns each change of call
 * state into callbacks on a receiver subclass. register puts both actions in one filter, so one
 * receiver sees both kinds of broadcast, and unregister quietly ignores a receiver that is not
 * registered. Across broadcasts the receiver keeps the previous state, whether the call is
 * incoming and answered, a start time and the last number. It reacts only when the state differs
 * from the last one, so each transition fires its callbacks once. Pass the same receiver object to
 * register and unregister.
 */
package com.quanevan.cheese.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * 监听系统电话状态（来电、接听、挂断、未接、去电），用于通话房间和播放在有电话时暂停
 */
public final class PhoneStateHelper {

    /**
     * Throws so the utility class is never instantiated, not even through reflection.
     */
    private PhoneStateHelper() {
        throw new IllegalStateException();
    }

    public static void register(Context context, AbsPhoneStateChangedReceiver receiver) {
        // One filter carries both actions, so the outgoing number and the later state changes
        // reach the same receiver and its shared fields.
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, AbsPhoneStateChangedReceiver receiver) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets unregister run twice or before register.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
    }

    /**
     * Turns the phone state broadcasts into call events. Override the events of interest; the
     * times are in milliseconds (start and end of the call, duration end - start).
     */
    public abstract static class AbsPhoneStateChangedReceiver extends BroadcastReceiver {

        /**
         * Starts as IDLE, so a first broadcast that reports IDLE counts as no change and fires
         * nothing.
         */
        private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
        /**
         * True from ringing onward; cleared only by an offhook that did not follow ringing, i.e.
         * an outgoing call.
         */
        private boolean incoming;
        /**
         * Set when ringing turns into offhook. Together with incoming it picks the end callback at
         * idle.
         */
        private boolean answered;
        /**
         * Reset at ringing and again at offhook. At idle it is therefore the answer or dial time,
         * or the ring start if the call was never answered.
         */
        private long callStart;
        /**
         * Last known number, kept across broadcasts so the state that follows can report it.
         */
        private String number;

        @Override
        public void onReceive(Context context, Intent intent) {
            // One timestamp shared by every callback of this broadcast.
            long now = System.currentTimeMillis();
            // The outgoing-call broadcast only records the dialled number; the offhook state
            // change that comes next reports it.
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                return;
            }
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // A broadcast repeating the previous state is not a transition and is dropped before
            // any field changes.
            if (state == null || state.equals(lastState)) {
                return;
            }
            String extraNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A later broadcast without a number keeps the earlier one. Ringing always replaces
            // it, even with null, so a new incoming call never reports the previous call's number.
            if (extraNumber != null || TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                number = extraNumber;
            }
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                incoming = true;
                answered = false;
                callStart = now;
                onIncomingCallReceived(context, number, now);
                // The ring duration is 0 because ringing has only just begun.
                onIncomingCallRinging(context, number, 0);
                onIncomingRinging(context, number, now, 0);
                onCallRinging(context, number, now);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                onCallOffhook(context, number, now);
                // Offhook straight after ringing means an incoming call was answered; offhook from
                // idle is an outgoing call.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                    answered = true;
                    // Ring time. For example, ringing at 1000 and offhook at 4000 gives 3000 ms;
                    // callStart then moves to the answer time, so the end callback measures talk
                    // time only.
                    long rang = now - callStart;
                    callStart = now;
                    onIncomingCallAnswered(context, number, now);
                    onIncomingCallAnswered(context, number, rang, now);
                    onIncomingCallStarted(context, number, now);
                    onIncomingAnswered(context, number, now, rang);
                } else {
                    // Marks the call as outgoing so that idle later takes the outgoing-end branch.
                    incoming = false;
                    callStart = now;
                    onOutgoingCallStarted(context, number, now);
                    onOutgoingStarted(context, number, now);
                    onOutgoingCallAnswered(context, number, 0, now);
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                // Idle straight after ringing means the call was missed or rejected. onMissedCall
                // gets the ring start; onIncomingCallRejected gets the ring length.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                    onMissedCall(context, number, callStart);
                    onIncomingCallRejected(context, number, now - callStart);
                } else if (incoming && answered) {
                    onIncomingCallEnded(context, number, callStart, now);
                } else {
                    // Outgoing end. For example, offhook at 10000 and idle at 70000 gives 60000 ms
                    // through the duration overload.
                    onOutgoingCallEnded(context, number, callStart, now);
                    onOutgoingCallEnded(context, number, now - callStart);
                    onOutgoingEnded(context, number, now);
                }
            }
            // Updated only after handling, because the branches above test the previous state.
            lastState = state;
        }

        /**
         * The phone rings.
         */
        public void onCallRinging(Context context, String number, long start) {
        }

        /**
         * A call, incoming or outgoing, is under way.
         */
        public void onCallOffhook(Context context, String number, long start) {
        }

        /**
         * Fired first at ringing, with the ring start time.
         */
        public void onIncomingCallReceived(Context context, String number, long start) {
        }

        /**
         * Only ever called with a callDuration of 0.
         */
        public void onIncomingCallRinging(Context context, String phoneNumber, long callDuration) {
        }

        public void onIncomingRinging(Context context, String number, long start, long duration) {
        }

        public void onIncomingCallAnswered(Context context, String number, long start) {
        }

        /**
         * callDuration is the ring time in ms; phoneTime is the answer time.
         */
        public void onIncomingCallAnswered(Context context, String phoneNumber, long callDuration, long phoneTime) {
        }

        public void onIncomingCallStarted(Context context, String number, long start) {
        }

        public void onIncomingAnswered(Context context, String number, long start, long duration) {
        }

        public void onIncomingCallEnded(Context context, String number, long start, long end) {
        }

        /**
         * callDuration is how long the phone rang before going idle.
         */
        public void onIncomingCallRejected(Context context, String phoneNumber, long callDuration) {
        }

        /**
         * start is when ringing began.
         */
        public void onMissedCall(Context context, String number, long start) {
        }

        public void onOutgoingCallStarted(Context context, String number, long start) {
        }

        public void onOutgoingStarted(Context context, String number, long start) {
        }

        /**
         * Only ever called with a callDuration of 0, at the moment the outgoing call goes offhook.
         */
        public void onOutgoingCallAnswered(Context context, String phoneNumber, long callDuration, long phoneTime) {
        }

        public void onOutgoingCallEnded(Context context, String number, long start, long end) {
        }

        /**
         * callDuration is the time from offhook to idle, in ms.
         */
        public void onOutgoingCallEnded(Context context, String phoneNumber, long callDuration) {
        }

        public void onOutgoingEnded(Context context, String number, long end) {
        }
    }
}
