/*
 * Stand-in for the Tencent IM cloud (com.tencent.imsdk): the in-memory "server" side behind the V2TIM
 * and TIM stand-ins of this folder. It keeps accounts, groups, messages, per-user conversations with
 * unread counts and drafts, and tells the logged-in user's listeners of new and revoked messages on the
 * main thread. Everything lives in this process: a test, or the backend stand-in, delivers a message
 * from another user with deliver(...). Files sent as images or sounds are copied into a storage folder,
 * and downloads copy them back out.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIMServer {

    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SIG_INVALID = 70001;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_MUTED = 10017;
    public static final int ERR_MESSAGE_NOT_FOUND = 6004;
    public static final int ERR_FILE_NOT_FOUND = 6007;

    private static final LocalIMServer INSTANCE = new LocalIMServer();

    public static LocalIMServer get() {
        return INSTANCE;
    }

    static final class Account {
        final String id;
        String nickName = "";
        String faceUrl = "";
        String selfSignature = "";

        Account(String id) {
            this.id = id;
        }
    }

    static final class Group {
        final String id;
        String name;
        String type;
        String faceUrl;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Long> mutedUntil = new HashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    /** One conversation as one user sees it. */
    static final class ConversationState {
        final String conversationID;
        final int type;
        final String peer;
        int unread;
        String draft;

        ConversationState(int type, String peer) {
            this.type = type;
            this.peer = peer;
            this.conversationID = (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + peer;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final List<V2TIMMessage> messages = new ArrayList<>();
    private final Map<String, Set<String>> deletedByUser = new HashMap<>();
    private final Map<String, Map<String, ConversationState>> conversationsByUser = new HashMap<>();
    private final Map<String, File> storedFiles = new HashMap<>();
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final List<com.tencent.imsdk.ext.message.TIMMessageRevokedListener> revokedListeners = new CopyOnWriteArrayList<>();
    private String loginUser;
    private long sequence;
    private long serverTimeDiff;

    private LocalIMServer() {
    }

    /** Drops every account, group, message and listener; a test starts from a clean server. */
    public synchronized void reset() {
        accounts.clear();
        groups.clear();
        messages.clear();
        deletedByUser.clear();
        conversationsByUser.clear();
        storedFiles.clear();
        listeners.clear();
        revokedListeners.clear();
        loginUser = null;
        serverTimeDiff = 0;
    }

    // ---------------------------------------------------------------- accounts and groups

    /** Imports or updates an account, as the app's backend does for its users. */
    public synchronized void putUser(String id, String nickName, String faceUrl, String selfSignature) {
        Account account = account(id);
        account.nickName = nickName == null ? "" : nickName;
        account.faceUrl = faceUrl == null ? "" : faceUrl;
        account.selfSignature = selfSignature == null ? "" : selfSignature;
    }

    /** Creates or updates a group with its members. */
    public synchronized void putGroup(String groupId, String name, String type, String faceUrl, String... members) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId);
            groups.put(groupId, group);
        }
        group.name = name;
        group.type = type;
        group.faceUrl = faceUrl;
        for (String member : members) {
            group.members.add(member);
            account(member);
            conversation(member, V2TIMConversation.V2TIM_GROUP, groupId);
        }
    }

    /** Mutes a member for the given seconds (0 lifts it) and tells the group with a tip. */
    public void muteGroupMember(String groupId, String userId, long seconds) {
        V2TIMMessage tip;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null || !group.members.contains(userId)) {
                return;
            }
            group.mutedUntil.put(userId, nowSeconds() + seconds);
            V2TIMGroupTipsElem elem = new V2TIMGroupTipsElem(V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_MEMBER_INFO_CHANGE, groupId);
            elem.memberList.add(memberInfo(userId));
            elem.memberChangeInfoList.add(new V2TIMGroupMemberChangeInfo(userId, seconds));
            tip = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS);
            tip.groupTipsElem = elem;
        }
        store(tip, userId, null, groupId);
    }

    synchronized long silenceSeconds(String groupId, String userId) {
        Group group = groups.get(groupId);
        if (group == null) {
            return 0;
        }
        Long until = group.mutedUntil.get(userId);
        return until == null ? 0 : Math.max(0, until - nowSeconds());
    }

    /** Server seconds at which the member's mute ends; 0 when never muted. */
    public synchronized long silenceUntil(String groupId, String userId) {
        Group group = groups.get(groupId);
        Long until = group == null ? null : group.mutedUntil.get(userId);
        return until == null ? 0 : until;
    }

    public synchronized boolean isGroupMember(String groupId, String userId) {
        Group group = groups.get(groupId);
        return group != null && group.members.contains(userId);
    }

    /** [name, type, faceUrl] of a group, or null when there is none. */
    public synchronized String[] groupInfo(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : new String[]{group.name, group.type, group.faceUrl};
    }

    /** [nickName, faceUrl, selfSignature] of an account. */
    public synchronized String[] userInfo(String userId) {
        Account account = account(userId);
        return new String[]{account.nickName, account.faceUrl, account.selfSignature};
    }

    /** Conversations of the logged-in user as [type, peer] pairs, the latest first. */
    public synchronized List<Object[]> conversationKeys() {
        List<Object[]> keys = new ArrayList<>();
        for (V2TIMConversation c : conversations()) {
            keys.add(new Object[]{c.type, c.type == V2TIMConversation.V2TIM_C2C ? c.userID : c.groupID});
        }
        return keys;
    }

    public synchronized void putDraft(int type, String peer, String draft) {
        setDraft(type, peer, draft);
    }

    public synchronized String draftOf(int type, String peer) {
        return getDraft(type, peer);
    }

    /** Runs a callback on the main thread, as the SDK answers. */
    public void answerLater(Runnable runnable) {
        post(runnable);
    }

    public int loginAs(String userID, String userSig) {
        return login(userID, userSig);
    }

    synchronized Account account(String id) {
        Account account = accounts.get(id);
        if (account == null) {
            account = new Account(id);
            accounts.put(id, account);
        }
        return account;
    }

    synchronized Group group(String id) {
        return groups.get(id);
    }

    synchronized V2TIMGroupMemberInfo memberInfo(String userId) {
        Account account = account(userId);
        return new V2TIMGroupMemberInfo(userId, account.nickName, account.faceUrl);
    }

    // ---------------------------------------------------------------- login

    synchronized int login(String userID, String userSig) {
        if (userID == null || userID.isEmpty()) {
            return ERR_INVALID_PARAMETERS;
        }
        // Any non-empty userSig is accepted in this stub, whereas the real service verifies the
        // signature and rejects forged or expired ones with an error.
        if (userSig == null || userSig.isEmpty()) {
            return ERR_SIG_INVALID;
        }
        account(userID);
        loginUser = userID;
        return 0;
    }

    synchronized void logout() {
        loginUser = null;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized long getServerTimeDiff() {
        return serverTimeDiff;
    }

    public synchronized void setServerTimeDiff(long seconds) {
        serverTimeDiff = seconds;
    }

    /**
     * Server time here is just the device clock shifted by serverTimeDiff, which only
     * setServerTimeDiff changes; nothing syncs it with a real server clock as the SDK does.
     */
    long nowSeconds() {
        return System.currentTimeMillis() / 1000 + serverTimeDiff;
    }

    // ---------------------------------------------------------------- messages

    /**
     * Delivers a message from another user: to one user (groupId null) or to a group. The message is
     * one made by the message manager's create* calls. Returns it with its id, sender and time set.
     */
    public V2TIMMessage deliver(String fromUser, String toUser, String groupId, V2TIMMessage message) {
        synchronized (this) {
            account(fromUser);
            if (toUser != null) {
                account(toUser);
            }
        }
        store(message, fromUser, toUser, groupId);
        return message;
    }

    /** Checks and stores a message sent by the logged-in user; returns 0 or an error code. */
    int send(V2TIMMessage message, String userID, String groupID) {
        String sender;
        synchronized (this) {
            sender = loginUser;
            if (sender == null) {
                return ERR_NOT_LOGGED_IN;
            }
            boolean toUser = userID != null && !userID.isEmpty();
            boolean toGroup = groupID != null && !groupID.isEmpty();
            if (toUser == toGroup || message == null || message.msgID != null) {
                return ERR_INVALID_PARAMETERS;
            }
            if (toGroup) {
                Group group = groups.get(groupID);
                if (group == null) {
                    return ERR_GROUP_NOT_FOUND;
                }
                if (!group.members.contains(sender)) {
                    return ERR_NOT_GROUP_MEMBER;
                }
                if (silenceSeconds(groupID, sender) > 0) {
                    return ERR_MUTED;
                }
            } else {
                account(userID);
            }
        }
        store(message, sender, groupID == null || groupID.isEmpty() ? userID : null,
                groupID == null || groupID.isEmpty() ? null : groupID);
        return 0;
    }

    private void store(V2TIMMessage message, String sender, String receiver, String groupId) {
        final List<String> recipients = new ArrayList<>();
        final String current;
        synchronized (this) {
            message.msgID = UUID.randomUUID().toString();
            message.sender = sender;
            message.receiver = receiver;
            message.groupID = groupId;
            message.timestamp = nowSeconds();
            message.seq = ++sequence;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            Account account = account(sender);
            message.nickName = account.nickName;
            message.faceUrl = account.faceUrl;
            uploadFiles(message);
            messages.add(message);
            if (groupId != null) {
                Group group = groups.get(groupId);
                if (group != null) {
                    recipients.addAll(group.members);
                }
                if (!recipients.contains(sender)) {
                    recipients.add(sender);
                }
                for (String member : recipients) {
                    ConversationState state = conversation(member, V2TIMConversation.V2TIM_GROUP, groupId);
                    if (!member.equals(sender)) {
                        state.unread++;
                    }
                }
            } else {
                conversation(sender, V2TIMConversation.V2TIM_C2C, receiver);
                conversation(receiver, V2TIMConversation.V2TIM_C2C, sender).unread++;
                recipients.add(receiver);
            }
            current = loginUser;
        }
        if (current != null && !current.equals(sender) && recipients.contains(current)) {
            final V2TIMMessage received = message;
            post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMAdvancedMsgListener listener : listeners) {
                        listener.onRecvNewMessage(received);
                    }
                }
            });
        }
    }

    /**
     * How many messages a user has written to another since a time (seconds, server clock); custom
     * messages (commands, cards) are not counted.
     */
    public synchronized int countWritten(String fromUser, String toUser, long sinceSeconds) {
        int count = 0;
        for (V2TIMMessage message : messages) {
            if (message.groupID == null && fromUser.equals(message.sender) && toUser.equals(message.receiver)
                    && message.timestamp >= sinceSeconds && message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                    && message.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                count++;
            }
        }
        return count;
    }

    /** Revokes a message for everyone; the logged-in user's listeners hear of it unless it is theirs. */
    public int revoke(V2TIMMessage message) {
        final String msgID;
        final boolean tell;
        // No time limit applies to revoking in this stub; the real service by default refuses to
        // revoke messages older than two minutes.
        synchronized (this) {
            V2TIMMessage stored = find(message == null ? null : message.msgID);
            if (stored == null) {
                return ERR_MESSAGE_NOT_FOUND;
            }
            stored.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            msgID = stored.msgID;
            tell = loginUser != null && !loginUser.equals(stored.sender) && isFor(stored, loginUser);
        }
        if (tell) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMAdvancedMsgListener listener : listeners) {
                        listener.onRecvMessageRevoked(msgID);
                    }
                    com.tencent.imsdk.ext.message.TIMMessageLocator locator = locatorOf(msgID);
                    for (com.tencent.imsdk.ext.message.TIMMessageRevokedListener listener : revokedListeners) {
                        listener.onMessageRevoked(locator);
                    }
                }
            });
        }
        return 0;
    }

    private synchronized com.tencent.imsdk.ext.message.TIMMessageLocator locatorOf(String msgID) {
        V2TIMMessage message = find(msgID);
        return new com.tencent.imsdk.ext.message.TIMMessageLocator(msgID,
                message.groupID != null ? com.tencent.imsdk.TIMConversationType.Group : com.tencent.imsdk.TIMConversationType.C2C,
                message.groupID != null ? message.groupID : message.sender, message.seq, message.timestamp,
                loginUser != null && loginUser.equals(message.sender));
    }

    public void addRevokedListener(com.tencent.imsdk.ext.message.TIMMessageRevokedListener listener) {
        if (listener != null && !revokedListeners.contains(listener)) {
            revokedListeners.add(listener);
        }
    }

    /** Deletes a message from the logged-in user's local store only. */
    synchronized int deleteLocal(V2TIMMessage message) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        V2TIMMessage stored = find(message == null ? null : message.msgID);
        if (stored == null) {
            return ERR_MESSAGE_NOT_FOUND;
        }
        deleted(loginUser).add(stored.msgID);
        return 0;
    }

    /**
     * A page of history for the logged-in user, newest first: at most count messages older than
     * lastMsg (or the newest ones when lastMsg is null). Messages deleted locally are left out.
     */
    synchronized List<V2TIMMessage> history(int type, String peer, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> page = new ArrayList<>();
        if (loginUser == null || peer == null) {
            return page;
        }
        long before = lastMsg == null || lastMsg.seq == 0 ? Long.MAX_VALUE : lastMsg.seq;
        Set<String> deleted = deleted(loginUser);
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            V2TIMMessage message = messages.get(i);
            if (message.seq >= before || deleted.contains(message.msgID) || !inConversation(message, type, peer, loginUser)) {
                continue;
            }
            page.add(message);
        }
        return page;
    }

    private boolean inConversation(V2TIMMessage message, int type, String peer, String user) {
        if (type == V2TIMConversation.V2TIM_GROUP) {
            return peer.equals(message.groupID);
        }
        return message.groupID == null
                && ((user.equals(message.sender) && peer.equals(message.receiver))
                || (peer.equals(message.sender) && user.equals(message.receiver)));
    }

    private boolean isFor(V2TIMMessage message, String user) {
        if (message.groupID != null) {
            Group group = groups.get(message.groupID);
            return group != null && group.members.contains(user);
        }
        return user.equals(message.receiver) || user.equals(message.sender);
    }

    synchronized V2TIMMessage find(String msgID) {
        if (msgID == null) {
            return null;
        }
        for (V2TIMMessage message : messages) {
            if (msgID.equals(message.msgID)) {
                return message;
            }
        }
        return null;
    }

    private Set<String> deleted(String user) {
        Set<String> set = deletedByUser.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            deletedByUser.put(user, set);
        }
        return set;
    }

    // ---------------------------------------------------------------- groups

    int joinGroup(String groupID) {
        String user;
        synchronized (this) {
            user = loginUser;
            if (user == null) {
                return ERR_NOT_LOGGED_IN;
            }
            Group group = groups.get(groupID);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            if (!group.members.add(user)) {
                return 0;
            }
        }
        V2TIMGroupTipsElem elem = new V2TIMGroupTipsElem(V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, groupID);
        elem.memberList.add(memberInfo(user));
        V2TIMMessage tip = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS);
        tip.groupTipsElem = elem;
        store(tip, user, null, groupID);
        return 0;
    }

    // ---------------------------------------------------------------- conversations

    private ConversationState conversation(String user, int type, String peer) {
        Map<String, ConversationState> map = conversationsByUser.get(user);
        if (map == null) {
            map = new HashMap<>();
            conversationsByUser.put(user, map);
        }
        String key = type + "_" + peer;
        ConversationState state = map.get(key);
        if (state == null) {
            state = new ConversationState(type, peer);
            map.put(key, state);
        }
        return state;
    }

    /** Conversations of the logged-in user, the latest message first. */
    synchronized List<V2TIMConversation> conversations() {
        List<V2TIMConversation> list = new ArrayList<>();
        if (loginUser == null || !conversationsByUser.containsKey(loginUser)) {
            return list;
        }
        for (ConversationState state : conversationsByUser.get(loginUser).values()) {
            list.add(snapshot(state));
        }
        Collections.sort(list, (a, b) -> Long.compare(seqOf(b.getLastMessage()), seqOf(a.getLastMessage())));
        return list;
    }

    private static long seqOf(V2TIMMessage message) {
        return message == null ? 0 : message.seq;
    }

    synchronized V2TIMConversation conversationOf(int type, String peer) {
        if (loginUser == null) {
            return null;
        }
        return snapshot(conversation(loginUser, type, peer));
    }

    private V2TIMConversation snapshot(ConversationState state) {
        V2TIMConversation conversation = new V2TIMConversation();
        conversation.conversationID = state.conversationID;
        conversation.type = state.type;
        conversation.unreadCount = state.unread;
        conversation.draftText = state.draft;
        if (state.type == V2TIMConversation.V2TIM_C2C) {
            Account account = account(state.peer);
            conversation.userID = state.peer;
            conversation.showName = account.nickName;
            conversation.faceUrl = account.faceUrl;
        } else {
            Group group = groups.get(state.peer);
            conversation.userID = "";
            conversation.groupID = state.peer;
            conversation.showName = group == null ? "" : group.name;
            conversation.faceUrl = group == null ? "" : group.faceUrl;
        }
        List<V2TIMMessage> last = history(state.type, state.peer, 1, null);
        conversation.lastMessage = last.isEmpty() ? null : last.get(0);
        return conversation;
    }

    synchronized void setDraft(int type, String peer, String draft) {
        if (loginUser != null) {
            conversation(loginUser, type, peer).draft = draft;
        }
    }

    synchronized String getDraft(int type, String peer) {
        if (loginUser == null) {
            return null;
        }
        return conversation(loginUser, type, peer).draft;
    }

    /** Drops a conversation of the logged-in user with its local messages. */
    synchronized int deleteConversation(String conversationID) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Map<String, ConversationState> map = conversationsByUser.get(loginUser);
        ConversationState found = null;
        if (map != null) {
            for (Map.Entry<String, ConversationState> entry : map.entrySet()) {
                if (entry.getValue().conversationID.equals(conversationID)) {
                    found = entry.getValue();
                    map.remove(entry.getKey());
                    break;
                }
            }
        }
        if (found == null) {
            return ERR_INVALID_PARAMETERS;
        }
        for (V2TIMMessage message : messages) {
            if (inConversation(message, found.type, found.peer, loginUser)) {
                deleted(loginUser).add(message.msgID);
            }
        }
        return 0;
    }

    synchronized int markRead(int type, String peer) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        conversation(loginUser, type, peer).unread = 0;
        return 0;
    }

    synchronized boolean isRead(V2TIMMessage message) {
        if (loginUser == null || loginUser.equals(message.sender)) {
            return true;
        }
        ConversationState state = message.groupID != null
                ? conversation(loginUser, V2TIMConversation.V2TIM_GROUP, message.groupID)
                : conversation(loginUser, V2TIMConversation.V2TIM_C2C, message.sender);
        List<V2TIMMessage> unread = history(state.type, state.peer, state.unread, null);
        for (V2TIMMessage m : unread) {
            if (m == message || m.msgID.equals(message.msgID)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- files

    private void uploadFiles(V2TIMMessage message) {
        if (message.imageElem != null) {
            message.imageElem.uuid = keep(message.imageElem.getPath());
        }
        if (message.soundElem != null) {
            message.soundElem.uuid = keep(message.soundElem.getPath());
        }
    }

    private String keep(String path) {
        String uuid = UUID.randomUUID().toString();
        if (path == null) {
            return uuid;
        }
        File source = new File(path);
        if (source.isFile()) {
            // Files are copied into a folder under the JVM temp directory on this machine instead
            // of being uploaded to the SDK's cloud storage, and the returned uuid is only a key
            // into storedFiles.
            File dir = new File(System.getProperty("java.io.tmpdir"), "local-im-server");
            dir.mkdirs();
            File copy = new File(dir, uuid);
            if (copyFile(source, copy)) {
                storedFiles.put(uuid, copy);
            }
        }
        return uuid;
    }

    /** Copies a stored file out to path; false when the server has no such file. */
    synchronized boolean download(String uuid, String path) {
        File stored = uuid == null ? null : storedFiles.get(uuid);
        if (stored == null || path == null) {
            return false;
        }
        File target = new File(path);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        return copyFile(stored, target);
    }

    synchronized long storedSize(String uuid) {
        File stored = uuid == null ? null : storedFiles.get(uuid);
        return stored == null ? 0 : stored.length();
    }

    private static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- threading

    /** SDK callbacks arrive on the main thread, as with the real SDK. */
    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
