package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.LocalIMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the message area: notices (order and system) with unread counts, the operators a
 * user may chat with and the one bound to them, groups and their members, and the call records
 * with a mentor. The app's users, operators and groups are also made known to the IM stand-in
 * (LocalIMServer), each user under the IM account the server gave them.
 */
public class ChatArea extends Area {

    /** every notice, each with "userId", "kind" (1 order, 2 system) and a "read" flag */
    public final List<JsonObject> notices = new ArrayList<>();
    public final List<JsonObject> operators = new ArrayList<>();
    public final List<JsonObject> groups = new ArrayList<>();
    public final List<JsonObject> callRecords = new ArrayList<>();
    /** "userId:mentorUserId" of each user with an open consultation with a mentor (chats are then free) */
    public final Set<String> openConsultations = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** user id -> the operator account bound by operator/initialize-chat */
    public final Map<Long, String> boundOperators = new LinkedHashMap<>();
    private long nextNoticeId = 1;
    /** messages a user may write to a mentor each day without an open consultation */
    public static final int FREE_CHATS_PER_DAY = 3;

    @Override
    protected void routes() {
        JsonObject seed = JsonParser.parseString(Seed.text("chat.json")).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            addNotice(e.getAsJsonObject());
        }
        addAll(seed, "operators", operators);
        addAll(seed, "groups", groups);
        addAll(seed, "callRecords", callRecords);
        syncIM();

        route("notice/unread-numbers", this::unreadNumbers);
        route("notice/list", this::noticeList);
        route("operator/my-operator-list", this::myOperators);
        route("operator/organization-info", this::organization);
        route("operator/initialize-chat", this::initializeChat);
        route("group/info", this::groupInfo);
        route("group/user-list", this::groupUsers);
        route("consultation/record/v2/call-record-list", this::callRecordList);
        route("consultation/talk-to-mentor", this::talkToMentor);
    }

    private static void addAll(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    /** Stores a notice for a user; it counts as unread until the user lists its kind. */
    public synchronized JsonObject addNotice(JsonObject notice) {
        notice.addProperty("id", nextNoticeId++);
        notice.addProperty("read", false);
        notices.add(notice);
        return notice;
    }

    /** Users, operators and groups as the IM knows them; a user's signature is "id-type" (1 mentor, 3 user). */
    public void syncIM() {
        LocalIMServer im = LocalIMServer.get();
        for (Accounts.User user : accounts().all()) {
            im.putUser(user.imAccount, user.nickname, user.avatar, user.id + "-" + (user.isMentorAnchor == 1 ? 1 : 3));
        }
        for (JsonObject operator : operators) {
            im.putUser(operator.get("imAccount").getAsString(), operator.get("nickname").getAsString(),
                    operator.get("avatar").getAsString(), "");
        }
        for (JsonObject group : groups) {
            List<String> members = new ArrayList<>();
            for (long id : memberIds(group)) {
                Accounts.User user = accounts().byId(id);
                if (user != null) {
                    members.add(user.imAccount);
                }
            }
            im.putGroup(group.get("groupId").getAsString(), group.get("name").getAsString(),
                    group.get("type").getAsString(), "", members.toArray(new String[0]));
        }
    }

    // ---- notices -------------------------------------------------------------------------------

    private synchronized Object unreadNumbers(Call call) {
        Accounts.User user = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("orderMsgCount", unread(user.id, 1));
        data.addProperty("systemMsgCount", unread(user.id, 2));
        data.add("lastOrderMsg", latest(user.id, 1));
        data.add("lastSystemMsg", latest(user.id, 2));
        return data;
    }

    private int unread(long userId, int kind) {
        int count = 0;
        for (JsonObject notice : notices) {
            if (isOf(notice, userId, kind) && !notice.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    private JsonObject latest(long userId, int kind) {
        JsonObject latest = null;
        for (JsonObject notice : notices) {
            if (isOf(notice, userId, kind) && (latest == null || notice.get("createdAt").getAsLong() > latest.get("createdAt").getAsLong())) {
                latest = notice;
            }
        }
        return latest;
    }

    private static boolean isOf(JsonObject notice, long userId, int kind) {
        return notice.get("userId").getAsLong() == userId && notice.get("kind").getAsInt() == kind;
    }

    /** One page of a user's notices of one kind, the newest first; listing them marks them read. */
    private synchronized Object noticeList(Call call) {
        Accounts.User user = call.user();
        int kind = call.intParam("type", 0);
        int page = Math.max(1, call.intParam("thisPage", 1));
        int limit = Math.max(1, call.intParam("limit", 30));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject notice : notices) {
            if (isOf(notice, user.id, kind)) {
                mine.add(notice);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            mine.get(i).addProperty("read", true);
            data.add(mine.get(i));
        }
        return data;
    }

    // ---- operators -----------------------------------------------------------------------------

    /** The finance and order operators; a nickname narrows both lists to the names holding it. */
    private Object myOperators(Call call) {
        call.user();
        String keyword = call.param("nickname");
        JsonArray finance = new JsonArray();
        JsonArray operatorList = new JsonArray();
        for (JsonObject operator : operators) {
            if (keyword != null && !operator.get("nickname").getAsString().contains(keyword)) {
                continue;
            }
            ("finance".equals(operator.get("group").getAsString()) ? finance : operatorList).add(operator);
        }
        JsonObject data = new JsonObject();
        data.add("financeList", finance);
        data.add("operatorList", operatorList);
        return data;
    }

    /** The order operators, ten a page. */
    private Object organization(Call call) {
        call.user();
        int page = Math.max(1, call.intParam("thisPage", 1));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject operator : operators) {
            if ("operator".equals(operator.get("group").getAsString())) {
                list.add(operator);
            }
        }
        JsonArray page10 = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(list.size(), page * 10); i++) {
            page10.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("operatorList", page10);
        return data;
    }

    /** Binds the user to the operator they opened a chat with. */
    private synchronized Object initializeChat(Call call) {
        Accounts.User user = call.user();
        String operator = call.required("operatorUserName", "客服不存在");
        for (JsonObject o : operators) {
            if (operator.equals(o.get("imAccount").getAsString()) || operator.equals(o.get("username").getAsString())) {
                boundOperators.put(user.id, o.get("imAccount").getAsString());
                return null;
            }
        }
        throw Reply.fail("客服不存在");
    }

    // ---- groups --------------------------------------------------------------------------------

    private JsonObject groupOf(String groupId) {
        for (JsonObject group : groups) {
            if (groupId != null && (groupId.equals(group.get("groupId").getAsString()) || groupId.equals(group.get("id").getAsString()))) {
                return group;
            }
        }
        throw Reply.fail("群组不存在");
    }

    private static List<Long> memberIds(JsonObject group) {
        List<Long> ids = new ArrayList<>();
        ids.add(group.get("owner").getAsLong());
        for (JsonElement e : group.getAsJsonArray("managers")) {
            ids.add(e.getAsLong());
        }
        for (JsonElement e : group.getAsJsonArray("members")) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private Object groupInfo(Call call) {
        call.user();
        JsonObject group = groupOf(call.required("groupId", "群组不存在"));
        JsonObject data = new JsonObject();
        data.addProperty("id", group.get("id").getAsInt());
        data.addProperty("groupId", group.get("groupId").getAsString());
        data.addProperty("name", group.get("name").getAsString());
        return data;
    }

    /** The owner first, then the managers, then the members; twenty a page. */
    private Object groupUsers(Call call) {
        Accounts.User me = call.user();
        JsonObject group = groupOf(call.required("groupId", "群组不存在"));
        int page = Math.max(1, call.intParam("pageNumber", 1));
        List<Long> ids = memberIds(group);
        Set<Long> follows = server.area(MineArea.class).followsOf(me.id);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(ids.size(), page * 20); i++) {
            Accounts.User user = accounts().byId(ids.get(i));
            if (user == null) {
                continue;
            }
            JsonObject member = new JsonObject();
            member.addProperty("userId", user.id);
            member.addProperty("nickname", user.nickname);
            member.addProperty("userPhotoUrl", user.avatar);
            member.addProperty("isMentorAnchor", user.isMentorAnchor);
            member.addProperty("followStatus", follows.contains(user.id) ? 1 : 0);
            member.addProperty("follow", server.area(MineArea.class).followsOf(user.id).size());
            member.addProperty("fans", server.area(MineArea.class).fansOf(user.id).size());
            list.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("memberList", list);
        data.addProperty("managerAmount", 1 + group.getAsJsonArray("managers").size());
        data.addProperty("normalAmount", group.getAsJsonArray("members").size());
        return data;
    }

    // ---- call records --------------------------------------------------------------------------

    /**
     * The user's calls with one mentor (mentorUserId) or in one consultation (consultationId),
     * between startTime and endTime ("yyyy-MM-dd HH:mm:ss", either may be left out), the newest
     * first, ten a page, with the total length of all of them.
     */
    private synchronized Object callRecordList(Call call) {
        Accounts.User user = call.user();
        long mentorUserId = call.longParam("mentorUserId", -1);
        long consultationId = call.longParam("consultationId", -1);
        String start = call.param("startTime");
        String end = call.param("endTime");
        int page = Math.max(1, call.intParam("thisPage", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        List<JsonObject> matched = new ArrayList<>();
        long total = 0;
        for (JsonObject record : callRecords) {
            String time = record.get("callStartTime").getAsString();
            if (record.get("userId").getAsLong() != user.id
                    || (mentorUserId != -1 && record.get("mentorUserId").getAsLong() != mentorUserId)
                    || (consultationId != -1 && record.get("consultationId").getAsLong() != consultationId)
                    || (start != null && time.compareTo(start) < 0)
                    || (end != null && time.compareTo(end) > 0)) {
                continue;
            }
            matched.add(record);
            total += record.get("second").getAsLong();
        }
        if (matched.isEmpty()) {
            throw new Reply(-1, "暂无通话记录");
        }
        matched.sort((a, b) -> b.get("callStartTime").getAsString().compareTo(a.get("callStartTime").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matched.size(), page * limit); i++) {
            list.add(matched.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("recordList", list);
        data.addProperty("totalSecond", total);
        return data;
    }

    // ---- chat with a mentor --------------------------------------------------------------------

    /**
     * The mentor card of a chat (userId = the mentor's user id) with what the user may do there:
     * follow state, fans, and the free messages left today (-1, no limit, while a consultation with
     * the mentor is open; else FREE_CHATS_PER_DAY less the messages written to the mentor today);
     * consultService 1 when the mentor sells consultations, isDay from 8:00 to 22:00 (an offline
     * mentor may then be called online).
     */
    private Object talkToMentor(Call call) {
        Accounts.User user = call.user();
        JsonObject mentor = server.area(MentorArea.class).mentor(call.required("userId", "缺少咨询师"));
        long mentorUserId = mentor.get("userId").getAsLong();
        JsonObject config = new JsonObject();
        for (String key : new String[]{"userId", "mentorId", "gender", "motto", "cname", "addr", "score", "online",
                "phoneStatus", "photoUrl", "pouroutService", "pouroutSwitch", "consultationSwitch", "goodNumber",
                "receptionCount", "audioIntroduceUrl"}) {
            config.add(key, mentor.get(key));
        }
        config.add("name", mentor.get("realName"));
        config.add("account", mentor.get("imAccount"));
        config.addProperty("pouroutPrice", mentor.get("pouroutPrice").getAsString());
        config.addProperty("consultService", mentor.getAsJsonArray("priceArray").size() > 0 ? 1 : 0);
        MineArea mine = server.area(MineArea.class);
        config.addProperty("fans", mine.fansOf(mentorUserId).size());
        config.addProperty("hasFollowed", mine.followsOf(user.id).contains(mentorUserId) ? 1 : 0);
        boolean open = openConsultations.contains(user.id + ":" + mentorUserId);
        config.addProperty("hasOrder", open ? 1 : 0);
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.setTimeInMillis((LocalIMServer.get().getServerTimeDiff() + System.currentTimeMillis() / 1000) * 1000);
        int hour = today.get(java.util.Calendar.HOUR_OF_DAY);
        config.addProperty("isDay", hour >= 8 && hour < 22);
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        int written = LocalIMServer.get().countWritten(user.imAccount, mentor.get("imAccount").getAsString(),
                today.getTimeInMillis() / 1000);
        config.addProperty("remainChatCount", open ? -1 : Math.max(0, FREE_CHATS_PER_DAY - written));
        return config;
    }
}
