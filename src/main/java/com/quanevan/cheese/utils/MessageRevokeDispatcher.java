/*
 * Fans out IM message-revoked notifications to any number of in-app RevokeListeners through a
 * single eagerly created instance, which acts as the one listener the SDK calls. Listeners are
 * called in the order they were added.
 */
package com.quanevan.cheese.utils;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.ArrayList;
import java.util.List;

public class MessageRevokeDispatcher implements TIMMessageRevokedListener {

    public interface RevokeListener {
        void onRevoke(TIMMessageLocator locator);
    }

    private static final MessageRevokeDispatcher instance = new MessageRevokeDispatcher();

    /**
     * Plain list, so adding the same listener twice makes it run twice per revoke, and
     * removeListener drops only the first occurrence.
     */
    private List<RevokeListener> listeners = new ArrayList<>();

    private MessageRevokeDispatcher() {}

    public static MessageRevokeDispatcher getInstance() {
        return instance;
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator locator) {
        // Loop over a snapshot, so a listener added or removed during dispatch does not throw or skip others.
        List<RevokeListener> snapshot = new ArrayList<>(listeners);
        for (int i = 0; i < snapshot.size(); i ++) {
            snapshot.get(i).onRevoke(locator);
        }
    }

    public void addListener(RevokeListener rl) {
        listeners.add(rl);
    }

    public void removeListener(RevokeListener rl) {
        listeners.remove(rl);
    }

}
