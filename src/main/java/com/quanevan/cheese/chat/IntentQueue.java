/*
 * Keeps three FIFO queues of Intents, for activities, services and broadcasts, in one singleton.
 * Callers add intents first and later drain them one at a time through the matching start or send
 * method. All access is synchronized on the instance, so adding and polling from different threads
 * stay consistent.
 */
package com.quanevan.cheese.chat;

import android.content.Intent;

import com.quanevan.cheese.utils.ApplicationHolder;

import java.util.LinkedList;

public class IntentQueue {
    private static volatile IntentQueue instance;

    private IntentQueue() {
    }

    public static IntentQueue getInstance() {
        if (instance == null) {
            synchronized (IntentQueue.class) {
                if (instance == null) {
                    instance = new IntentQueue();
                }
            }
        }
        return instance;
    }


    private LinkedList<Intent> activityIntents = new LinkedList<>();


    /**
     * Appends to the tail, and startNextActivity takes from the head, so activities start in the
     * order they were added.
     */
    public synchronized void addActivity(Intent intent) {
        activityIntents.add(intent);
    }


    /**
     * Removes at most one intent per call and returns false once the queue is empty. The
     * application context launches it, which needs FLAG_ACTIVITY_NEW_TASK because there is no
     * Activity task to join.
     */
    public synchronized boolean startNextActivity() {
        Intent intent = activityIntents.poll();
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getApplication().startActivity(intent);
        return true;
    }


    /**
     * Returns the static flag UnreadPrefs.sFlagReady and reads no state of this queue.
     */
    public synchronized boolean isActivityReady() {
        return UnreadPrefs.sFlagReady;
    }


    private LinkedList<Intent> serviceIntents = new LinkedList<>();


    public synchronized void addService(Intent intent) {
        serviceIntents.add(intent);
    }


    /**
     * Same single-item drain as startNextActivity, but no flags are added.
     */
    public synchronized boolean startNextService() {
        Intent intent = serviceIntents.poll();
        if (intent == null) {
            return false;
        }
        ApplicationHolder.getApplication().startService(intent);
        return true;
    }


    public synchronized boolean isServiceReady() {
        return false;
    }


    private LinkedList<Intent> broadcastIntents = new LinkedList<>();


    public synchronized void addBroadcast(Intent intent) {
        broadcastIntents.add(intent);
    }


    public synchronized boolean sendNextBroadcast() {
        Intent intent = broadcastIntents.poll();
        if (intent == null) {
            return false;
        }
        ApplicationHolder.getApplication().sendBroadcast(intent);
        return true;
    }


    public synchronized boolean isBroadcastReady() {
        return false;
    }
}
