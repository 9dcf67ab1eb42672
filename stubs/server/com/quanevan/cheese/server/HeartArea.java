package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.LocalIMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the heart rooms (the live rooms where a counsellor hears one pour at a time while others
 * listen): the banners of a menu, a room's status, entering, likes, leaving with the room's summary and
 * reporting a user in a room. (The heart home's status, reminder and room lists are IndexArea's.)
 * Also the call channels of the call rooms: a caller opens a channel, the callee is added to it with a token,
 * the server is told when the call connects and ends, and a pour call is given its channel.
 */
public class HeartArea extends Area {

    /** Room status: 2 live, 3 ended. */
    public static final int LIVE = 2;

    public static final class Room {
        public int id;
        public long mentorUserId;
        public String mentorName;
        public String photoUrl;
        public int status;
        /** when the room went live (ms), for the summary's length */
        public long startedAt;
        public final Set<Long> listeners = new LinkedHashSet<>();
        /** everyone who ever entered */
        public final Set<Long> visitors = new LinkedHashSet<>();
        public int likes;
    }

    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private JsonArray banners;
    private final List<String> nicknames = new ArrayList<>();
    /** the random identity a user pours under: id -> that user */
    public final Map<Long, Long> codes = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();
    private long nextCode = 1;
    /** every report: reporter, reportedUserId, reason, description */
    public final List<JsonObject> reports = new ArrayList<>();

    /** A call channel: who is in it and whether the call connected. */
    public static final class Channel {
        public String name;
        public final Set<Long> members = new LinkedHashSet<>();
        public boolean connected;
        public boolean ended;
    }

    public final Map<String, Channel> channels = new LinkedHashMap<>();
    private int nextChannel = 1;
    /** The RTC the server gives pour calls (get-voice-channel): 1 Agora, else TRTC. */
    public int voiceChannel = 1;

    @Override
    protected void routes() {
        JsonObject seed = JsonParser.parseString(Seed.text("heart.json")).getAsJsonObject();
        banners = seed.getAsJsonArray("banners");
        for (JsonElement e : seed.getAsJsonArray("nicknames")) {
            nicknames.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room room = new Room();
            room.id = o.get("id").getAsInt();
            room.mentorUserId = o.get("mentorUserId").getAsLong();
            room.mentorName = o.get("mentorName").getAsString();
            room.photoUrl = o.get("photoUrl").getAsString();
            room.status = o.get("status").getAsInt();
            room.startedAt = room.status == LIVE ? System.currentTimeMillis() : 0;
            rooms.put(room.id, room);
        }
        syncIM();

        route("banner/list", this::bannerList);
        route("heart/get-room-detail", this::roomStatus);
        route("heart/get-room-pourout", this::roomStatus);
        route("heart/enter-room", this::enter);
        route("heart/give-like", this::like);
        route("heart/exit-heart-pourout", this::exit);
        route("heart/report-room-user", this::report);
        route("heart/pourout-code", this::pourCode);

        route("agora/update-config", this::openChannel);
        route("get-voice-channel", this::openChannel);
        route("agora/create-channel", this::openChannel);
        route("agora/check-channel", this::channelStatus);
        route("agora/add-to-channel", this::joinChannel);
        route("service/add-to-channel", this::joinChannel);
        route("agora/send-pourout-message", this::connected);
        route("service/send-pourout-message", this::connected);
        route("agora/send-im-message", this::ended);
        route("service/send-im-message", this::ended);
        route("agora/leave-channel", this::leave);
        route("service/leave-channel", this::leave);
        route("agora/query-user-status", this::channelStatus);
    }

    /** The token a member joins a channel with. */
    public static String tokenOf(String channel, long userId) {
        return "tk-" + channel + "-" + userId;
    }

    private JsonObject channelBean(Channel channel, long userId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("channelName", channel.name);
        bean.addProperty("token", tokenOf(channel.name, userId));
        // 1: the call runs over Agora; the TRTC room has the channel's name
        bean.addProperty("channel", voiceChannel);
        bean.addProperty("roomId", channel.name);
        return bean;
    }

    /** A caller opens a new channel and is its first member. */
    private synchronized Object openChannel(Call call) {
        Accounts.User user = call.user();
        Channel channel = new Channel();
        // numeric: the TRTC call messages carry the channel as a number
        channel.name = String.valueOf(1000 + nextChannel++);
        channel.members.add(user.id);
        channels.put(channel.name, channel);
        return channelBean(channel, user.id);
    }

    private synchronized Channel channel(Call call) {
        Channel channel = channels.get(call.required("channelName", "缺少频道"));
        if (channel == null || channel.ended) {
            throw Reply.fail("通话已结束");
        }
        return channel;
    }

    /** The callee joins the channel it was invited to and gets its token. */
    private synchronized Object joinChannel(Call call) {
        Accounts.User user = call.user();
        Channel channel = channel(call);
        channel.members.add(user.id);
        return channelBean(channel, user.id);
    }

    private synchronized Object connected(Call call) {
        Accounts.User user = call.user();
        Channel channel = channel(call);
        if (!channel.members.contains(user.id)) {
            throw Reply.fail("不在通话中");
        }
        channel.connected = true;
        return null;
    }

    private synchronized Object ended(Call call) {
        call.user();
        channel(call).ended = true;
        return null;
    }

    private synchronized Object leave(Call call) {
        Accounts.User user = call.user();
        Channel channel = channels.get(call.required("channelName", "缺少频道"));
        if (channel != null) {
            channel.members.remove(user.id);
            channel.ended = channel.ended || channel.members.isEmpty();
        }
        return null;
    }

    private synchronized Object channelStatus(Call call) {
        call.user();
        Channel channel = channels.get(call.required("channelName", "缺少频道"));
        JsonObject status = new JsonObject();
        status.addProperty("status", channel == null || channel.ended ? 0 : channel.connected ? 2 : 1);
        return status;
    }

    /** Each room is an IM group of the same id, the room's messages go there. */
    public void syncIM() {
        for (Room room : rooms.values()) {
            Accounts.User mentor = accounts().byId(room.mentorUserId);
            LocalIMServer.get().putGroup(String.valueOf(room.id), room.mentorName + "的心窝", "AVChatRoom", room.photoUrl,
                    mentor == null ? new String[0] : new String[]{mentor.imAccount});
        }
    }

    private Object bannerList(Call call) {
        int menu = call.intParam("menu", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : banners) {
            if (e.getAsJsonObject().get("menu").getAsInt() == menu) {
                list.add(e);
            }
        }
        return list;
    }

    private synchronized Room room(Call call) {
        Room room = rooms.get(call.intParam("roomId", -1));
        if (room == null) {
            throw Reply.fail("心窝不存在");
        }
        return room;
    }

    private Object roomStatus(Call call) {
        Room room = room(call);
        JsonObject status = new JsonObject();
        status.addProperty("status", room.status);
        return status;
    }

    /** The app tells both entering and leaving (enterOrderLeaveRoom): one who is in the room leaves it. */
    private synchronized Object enter(Call call) {
        Accounts.User user = call.user();
        Room room = room(call);
        if (room.listeners.remove(user.id)) {
            return null;
        }
        if (room.status != LIVE) {
            throw Reply.fail("心窝已结束");
        }
        room.listeners.add(user.id);
        room.visitors.add(user.id);
        return null;
    }

    /** Answers the room's new like count. */
    private synchronized Object like(Call call) {
        call.user();
        Room room = room(call);
        room.likes++;
        return String.valueOf(room.likes);
    }

    /** The user leaves (enter-room took the user out of the listeners); the answer is the room's summary so far. */
    private synchronized Object exit(Call call) {
        Accounts.User user = call.user();
        Room room = room(call);
        JsonObject end = new JsonObject();
        end.addProperty("id", room.id);
        end.addProperty("photoUrl", room.photoUrl);
        end.addProperty("mentorName", room.mentorName);
        Accounts.User mentor = accounts().byId(room.mentorUserId);
        end.addProperty("mentorImAccount", mentor == null ? "" : mentor.imAccount);
        end.addProperty("listenerCount", String.valueOf(room.visitors.size()));
        end.addProperty("loveCount", String.valueOf(room.likes));
        end.addProperty("second", room.startedAt == 0 ? 0 : (System.currentTimeMillis() - room.startedAt) / 1000);
        JsonObject m = server.area(MentorArea.class).mentor(String.valueOf(room.mentorUserId));
        end.addProperty("jobTime", server.area(MentorArea.class).yearsOfPractice(String.valueOf(room.mentorUserId)));
        end.addProperty("receptionCount", m.get("receptionCount").getAsInt());
        end.addProperty("goodNumber", m.get("goodNumber").getAsInt());
        end.addProperty("repurchaseRate", m.get("repurchaseRate").getAsDouble());
        server.area(PourArea.class).leftRoom(user.id, String.valueOf(room.id));
        return end;
    }

    /** A new random nickname to pour under; its id goes with the pour order (codeId). */
    private synchronized Object pourCode(Call call) {
        Accounts.User user = call.user();
        long id = nextCode++;
        codes.put(id, user.id);
        JsonObject code = new JsonObject();
        code.addProperty("id", id);
        code.addProperty("nickname", nicknames.get(random.nextInt(nicknames.size())) + id);
        code.addProperty("photoUrl", "files/cover.png");
        return code;
    }

    private synchronized Object report(Call call) {
        Accounts.User user = call.user();
        JsonObject report = new JsonObject();
        report.addProperty("reporter", user.id);
        report.addProperty("reportedUserId", call.required("reportedUserId", "请选择举报对象"));
        report.addProperty("reason", call.required("reason", "请选择举报理由"));
        report.addProperty("description", call.param("description"));
        reports.add(report);
        return null;
    }
}
