package com.quanevan.cheese.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pour ("倾诉") endpoints of the stand-in server: coupons (list, claimable, claim), the check
 * before a pour (balance, coupon, a pour already open), publishing a pour request, mentors signing
 * up over time, the sign-up list, cancelling with a reason, the recommended pour mentors, and the
 * per-minute charge of a pour call from the balance (MineArea's wallet). Seeded from data/pour.json
 * and the pour-enabled mentors of data/mentors.json.
 *
 * A mentor signs up from the mentor's own app; here one eligible mentor signs up every
 * signupSeconds after publishing, and a test may sign one up at once with {@link #signUp}.
 */
public final class PourArea extends Area {

    /** intentionStatus: 0 waiting for sign-ups, 1 a mentor is chosen, 2 the talk is over, 3 cancelled, 4 timed out */
    public static final int WAITING = 0, CHOSEN = 1, ENDED = 2, CANCELLED = 3, TIMED_OUT = 4;
    static final long DAY = 24L * 60 * 60 * 1000;
    static final int WAIT_SECONDS = 3 * 60;
    static final int MENTOR_SECONDS = 60;

    public static final class Coupon {
        public String id;
        public long userId;
        public String template;
        public int type;
        public int time;
        public String couponTitle;
        public String remark;
        public int status;
        public long dueTime;
    }

    public static final class Pour {
        public String id;
        public String consultationId;
        public long userId;
        public double price;
        public int gender;
        public String classify;
        public String couponId;
        public int freeTime;
        public int status;
        public long createdAt;
        public long chosenAt;
        public String reason;
        public final List<Long> signups = new ArrayList<>();
        public long chosenMentor;
        /** minutes already charged for the call */
        public int chargedMinutes;
        /** the heart room of a pour to that room's mentor, else null */
        public String roomId;
    }

    private JsonObject seed;
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final Map<String, Pour> pours = new LinkedHashMap<>();
    /** pour-enabled mentors by user id */
    private final Map<Long, JsonObject> mentors = new LinkedHashMap<>();
    /** the price a minute of each heart room (data/index.json's live rooms and pour rooms) by room id */
    private final Map<String, Double> roomPrices = new LinkedHashMap<>();
    /** "template:deviceId" of every claim, so a guest's device is offered a coupon once */
    private final java.util.Set<String> claimedOnDevice = new java.util.HashSet<>();
    private int nextId = 1;

    @Override
    protected void routes() {
        seed = JsonParser.parseString(Seed.text("pour.json")).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("templates")) {
            templates.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = give(o.get("userId").getAsLong(), o.get("template").getAsString(), o.get("days").getAsInt());
            c.status = o.get("status").getAsInt();
        }
        for (JsonElement e : JsonParser.parseString(Seed.text("mentors.json")).getAsJsonObject().getAsJsonArray("mentors")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("pouroutSwitch").getAsInt() == 1) {
                mentors.put(m.get("userId").getAsLong(), m);
            }
        }
        JsonObject index = JsonParser.parseString(Seed.text("index.json")).getAsJsonObject();
        for (String rooms : new String[]{"liveRooms", "pourRooms"}) {
            for (JsonElement e : index.getAsJsonArray(rooms)) {
                roomPrices.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("price").getAsDouble());
            }
        }
        route("coupon/user-coupon-list", this::userCoupons);
        route("coupon/count", call -> { synchronized (this) { return coupons.stream().filter(c -> c.userId == call.user().id && statusOf(c) == 0).count(); } });
        route("pourout/check-before-order", this::check);
        route("pourout/create-pourout-order", this::publish);
        route("pourout/sign-info", call -> pourInfo(pour(call)));
        route("pourout/order-mentor-list", this::signedMentors);
        route("pourout/cancel-pourout-order", this::cancel);
        route("pourout/cancel-reason", call -> {
            // the reason screen comes after the cancel: the reason goes on the cancelled pour
            pour(call).reason = call.param("reason");
            return null;
        });
        route("pourout/recommended-mentor", this::recommended);
        route("coupon/coupon-info/v2", this::claimable);
        route("coupon/receive-coupon/v2", this::receive);
        route("pourout/has-pourout", call -> pourInfo(open(call.user().id)));
        route("pourout/report-call", this::reportCall);
        route("pourout/report-mentor-status", call -> {
            Pour p = pour(call);
            // a heart room's mentor who did not answer (status 1): the pour never started, its coupon comes back
            if (p.roomId != null && call.intParam("status", 0) == 1) return cancel(call);
            choose(p.id, call.longParam("mentorUserId", p.chosenMentor));
            return null;
        });
    }

    private synchronized Coupon give(long userId, String template, int days) {
        JsonObject t = templates.get(template);
        Coupon c = new Coupon();
        c.id = String.valueOf(nextId++);
        c.userId = userId;
        c.template = template;
        c.type = t.get("type").getAsInt();
        c.time = t.get("time").getAsInt();
        c.couponTitle = t.get("couponTitle").getAsString();
        c.remark = t.get("remark").getAsString();
        c.dueTime = System.currentTimeMillis() + days * DAY;
        coupons.add(c);
        return c;
    }

    /** A coupon of this template for the user, valid for the template's days (an exchange code's, MineArea). */
    Coupon give(long userId, String template) {
        return give(userId, template, templates.get(template).get("days").getAsInt());
    }

    /** 0 usable, 1 used, 2 expired */
    private static int statusOf(Coupon c) {
        return c.status == 0 && c.dueTime < System.currentTimeMillis() ? 2 : c.status;
    }

    private static Map<String, Object> item(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("type", c.type);
        m.put("status", statusOf(c));
        m.put("time", c.time);
        m.put("count", 1);
        m.put("couponTitle", c.couponTitle);
        m.put("remark", c.remark);
        m.put("dueTime", c.dueTime);
        return m;
    }

    private Object userCoupons(Call call) {
        long userId = call.user().id;
        int type = call.intParam("type", 0);
        int status = call.intParam("status", -1);
        int page = call.intParam("thisPage", 1);
        int limit = call.intParam("limit", 20);
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (this) {
            for (Coupon c : coupons) {
                if (c.userId == userId && (type == 0 || c.type == type) && (status == -1 || statusOf(c) == status)) {
                    all.add(item(c));
                }
            }
        }
        all.sort((a, b) -> Integer.compare((int) a.get("status"), (int) b.get("status")));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("records", all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
        bean.put("total", all.size());
        return bean;
    }

    private synchronized boolean received(long userId, String template) {
        for (Coupon c : coupons) {
            if (c.userId == userId && c.template.equals(template)) return true;
        }
        return false;
    }

    /** The coupons on offer that this user (or, for a guest, this device) has not claimed yet, of the asked types. */
    private Object claimable(Call call) {
        Accounts.User user = call.userOrNull();
        String device = call.header("deviceId");
        String types = "," + (call.param("types") == null ? "1,3" : call.param("types")) + ",";
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : templates.values()) {
            String id = t.get("id").getAsString();
            if (t.get("offer").getAsBoolean() && types.contains("," + t.get("type").getAsInt() + ",") && (user == null ? !claimedOnDevice.contains(id + ":" + device) : !received(user.id, id))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("type", t.get("type").getAsInt());
                m.put("count", 1);
                m.put("time", t.get("time").getAsInt());
                m.put("couponTitle", t.get("couponTitle").getAsString());
                m.put("remark", t.get("remark").getAsString());
                list.add(m);
            }
        }
        return list;
    }

    private Object receive(Call call) {
        long userId = call.user().id;
        List<String> ids = new ArrayList<>();
        for (String id : call.required("couponIds", "请选择优惠券").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!templates.containsKey(id.trim()) || !templates.get(id.trim()).get("offer").getAsBoolean()) throw Reply.fail("优惠券不存在");
            if (received(userId, id.trim())) throw Reply.fail("您已经领取该优惠券");
            ids.add(id.trim());
        }
        for (String id : ids) {
            give(userId, id, templates.get(id).get("days").getAsInt());
            synchronized (this) {
                claimedOnDevice.add(id + ":" + call.header("deviceId"));
            }
        }
        return null;
    }

    /** A pour takes a pour coupon (type 1), a pour in a heart room (roomId) a heart coupon (type 3). */
    private synchronized Coupon usable(long userId, String couponId, Call call) {
        int type = call.param("roomId") == null ? 1 : 3;
        for (Coupon c : coupons) {
            if (c.id.equals(couponId) && c.userId == userId && c.type == type && statusOf(c) == 0) return c;
        }
        return null;
    }

    /** The user's pour that is still waiting or chosen, after expiring the ones whose time ran out. */
    private synchronized Pour open(long userId) {
        for (Pour p : pours.values()) {
            if (p.userId == userId) {
                refresh(p);
                if (p.status == WAITING || p.status == CHOSEN) return p;
            }
        }
        return null;
    }

    private MineArea.Wallet wallet(long userId) {
        return server.area(MineArea.class).walletOf(userId);
    }

    /** The price a minute: a pour in a heart room costs the room's price, any other the price asked. */
    private double price(Call call) {
        Double room = call.param("roomId") == null ? null : roomPrices.get(call.param("roomId"));
        return room != null ? room : Double.parseDouble(call.required("price", "请选择价格"));
    }

    private Object check(Call call) {
        Accounts.User user = call.user();
        double price = price(call);
        String couponId = call.param("couponId");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("price", "0");
        // calling a mentor who signed up for the user's open pour checks that pour; a new pour needs none open
        Pour open = open(user.id);
        String pouroutId = call.param("pouroutId");
        // the page of a mentor who signed up for it names the mentor only: that pour, with its coupon
        if (pouroutId == null && open != null && open.signups.contains(call.longParam("mentorUserId", 0))) {
            pouroutId = open.id;
            couponId = open.couponId;
        }
        if (pouroutId != null && (open == null || !open.id.equals(pouroutId))) {
            throw Reply.fail("该订单已被取消或已超时，请重新下单!");
        }
        if (pouroutId == null && open != null) {
            bean.put("order", false);
            bean.put("type", 2);
            bean.put("msg", "您还有一个正在进行的倾诉，请先结束后再发起");
            return bean;
        }
        if (couponId != null && !couponId.isEmpty()) {
            boolean pourCoupon = pouroutId != null && couponId.equals(open.couponId);
            if (!pourCoupon && usable(user.id, couponId, call) == null) throw Reply.fail("优惠券不可用");
            bean.put("order", true);
            bean.put("type", 1);
            bean.put("msg", "");
            return bean;
        }
        double needed = round(price * seed.get("minimumMinutes").getAsInt());
        double balance = wallet(user.id).balance;
        if (balance < needed) {
            bean.put("order", false);
            bean.put("type", 3);
            bean.put("msg", "余额不足，至少需要" + needed + "元才能发起倾诉");
            bean.put("price", String.valueOf(round(needed - balance)));
            return bean;
        }
        bean.put("order", true);
        bean.put("type", 1);
        bean.put("msg", "");
        return bean;
    }

    private Object publish(Call call) {
        Accounts.User user = call.user();
        if (open(user.id) != null) throw Reply.fail("您还有一个正在进行的倾诉，请先结束后再发起");
        Map<String, Object> verdict = (Map<String, Object>) check(call);
        if (!(Boolean) verdict.get("order")) throw Reply.fail((String) verdict.get("msg"));
        Pour p = new Pour();
        synchronized (this) {
            p.id = String.valueOf(nextId++);
            p.consultationId = "P" + p.id;
            p.userId = user.id;
            p.price = price(call);
            p.gender = call.intParam("gender", 0);
            p.classify = call.param("classify");
            p.couponId = call.param("couponId") == null ? "" : call.param("couponId");
            if (!p.couponId.isEmpty()) {
                Coupon c = usable(user.id, p.couponId, call);
                c.status = 1;
                p.freeTime = c.time;
            }
            p.createdAt = System.currentTimeMillis();
            pours.put(p.id, p);
            // a pour in a heart room is to the room's mentor: no one else signs up for it
            p.roomId = call.param("roomId");
            if (p.roomId != null) choose(p.id, call.longParam("mentorUserId", 0));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", p.id);
        bean.put("consultationId", p.consultationId);
        bean.put("userId", String.valueOf(p.userId));
        bean.put("userNickname", user.nickname);
        bean.put("intentionMaximumSignup", seed.get("maximumSignup").getAsInt());
        bean.put("mentorSex", String.valueOf(p.gender));
        bean.put("price", String.valueOf(p.price));
        bean.put("intentionStatus", p.status);
        bean.put("freeTime", String.valueOf(p.freeTime));
        bean.put("couponId", p.couponId);
        bean.put("countdown", WAIT_SECONDS);
        bean.put("channel", 1);
        return bean;
    }

    /** A mentor signs up for a waiting pour (the mentor app's action). */
    public synchronized boolean signUp(String pouroutId, long mentorUserId) {
        Pour p = pours.get(pouroutId);
        if (p == null || p.status != WAITING || p.signups.contains(mentorUserId)
                || p.signups.size() >= seed.get("maximumSignup").getAsInt() || !mentors.containsKey(mentorUserId)) {
            return false;
        }
        p.signups.add(mentorUserId);
        return true;
    }

    /** Times a pour out and lets one more matching mentor sign up for each signupSeconds passed. */
    private synchronized void refresh(Pour p) {
        long now = System.currentTimeMillis();
        if (p.status == WAITING) {
            long due = (now - p.createdAt) / 1000 / seed.get("signupSeconds").getAsInt();
            for (JsonObject m : mentors.values()) {
                if (p.signups.size() >= due) break;
                if (p.gender == 0 || m.get("gender").getAsInt() == p.gender) signUp(p.id, m.get("userId").getAsLong());
            }
            // sign-ups close after WAIT_SECONDS; with sign-ups the user has as long again to choose (the sign-up list's countdown)
            if (now - p.createdAt >= (p.signups.isEmpty() ? 1 : 2) * WAIT_SECONDS * 1000L) {
                p.status = TIMED_OUT;
                // the pour never started: its coupon comes back, as on a cancel
                giveCouponBack(p);
            }
        }
    }

    private Pour pour(Call call) {
        Pour p = pours.get(call.required("pouroutId", "缺少倾诉单"));
        if (p == null || p.userId != call.user().id) throw Reply.fail("该订单已被取消或已超时，请重新下单!");
        refresh(p);
        return p;
    }

    private Object pourInfo(Pour p) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hasPourout", p != null && (p.status == WAITING || p.status == CHOSEN));
        if (p != null) {
            long now = System.currentTimeMillis();
            Map<String, Object> intention = new LinkedHashMap<>();
            intention.put("id", p.id);
            intention.put("consultationId", p.consultationId);
            intention.put("countdown", p.status == WAITING ? Math.max(0, WAIT_SECONDS - (int) ((now - p.createdAt) / 1000)) : 0);
            intention.put("mentorCountdown", p.status == CHOSEN ? Math.max(0, MENTOR_SECONDS - (int) ((now - p.chosenAt) / 1000)) : 0);
            intention.put("price", String.valueOf(p.price));
            intention.put("intentionStatus", p.status);
            intention.put("freeTime", p.freeTime);
            bean.put("pouroutIntention", intention);
            bean.put("noticeCount", mentors.size());
            bean.put("signCount", p.signups.size());
        }
        return bean;
    }

    private Object signedMentors(Call call) {
        Pour p = pour(call);
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) pourInfo(p)).get("pouroutIntention");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (long id : p.signups) {
                JsonObject m = mentors.get(id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("mentorId", m.get("mentorId").getAsString());
                item.put("mentorUserId", String.valueOf(id));
                item.put("nickname", m.get("realName").getAsString());
                item.put("photoUrl", m.get("photoUrl").getAsString());
                item.put("title", m.get("title").getAsString());
                item.put("motto", m.get("motto").getAsString());
                item.put("gender", m.get("gender").getAsInt());
                item.put("imAccount", Accounts.imAccountOf(id));
                item.put("imOnline", 1);
                item.put("phoneStatus", m.get("phoneStatus").getAsInt());
                item.put("pouroutPhoneStatus", 0);
                item.put("audioIntroduceUrl", m.get("audioIntroduceUrl").getAsString());
                item.put("audioLength", m.get("audioLength").getAsString());
                item.put("callRate", m.get("callRate").getAsDouble());
                item.put("userCount", m.get("receptionCount").getAsString());
                item.put("age", java.time.Year.now().getValue() - m.get("birthYear").getAsInt());
                list.add(item);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("pouroutId", p.id);
        bean.put("consultationId", p.consultationId);
        bean.put("countdown", info.get("countdown"));
        bean.put("mentorCountdown", info.get("mentorCountdown"));
        bean.put("mentorInfoList", list);
        return bean;
    }

    private Object cancel(Call call) {
        Pour p = pour(call);
        synchronized (this) {
            if (p.status != WAITING && p.status != CHOSEN) throw Reply.fail("该订单已被取消或已超时，请重新下单!");
            p.status = CANCELLED;
            p.reason = call.param("reason");
            giveCouponBack(p);
        }
        return null;
    }

    /** The coupon a pour took is usable again (the pour never took place). */
    private synchronized void giveCouponBack(Pour p) {
        for (Coupon c : coupons) {
            if (c.id.equals(p.couponId)) c.status = 0;
        }
    }

    /** Pour mentors with how many pours each has taken, most first. */
    private Object recommended(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : mentors.values()) {
            long id = m.get("userId").getAsLong();
            int count = m.get("receptionCount").getAsInt();
            synchronized (this) {
                for (Pour p : pours.values()) if (p.chosenMentor == id) count++;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("mentorId", m.get("mentorId").getAsString());
            item.put("mentorUserId", String.valueOf(id));
            item.put("nickname", m.get("realName").getAsString());
            item.put("photoUrl", m.get("photoUrl").getAsString());
            item.put("count", String.valueOf(count));
            item.put("online", m.get("online").getAsInt());
            item.put("phoneStatus", m.get("phoneStatus").getAsInt());
            list.add(item);
        }
        list.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("count")), Integer.parseInt((String) a.get("count"))));
        return list;
    }

    /** The user left a heart room: the user's pour to its mentor is over. */
    public synchronized void leftRoom(long userId, String roomId) {
        for (Pour p : pours.values()) if (p.userId == userId && roomId.equals(p.roomId) && p.status == CHOSEN) p.status = ENDED;
    }

    /** Marks the chosen mentor of a pour (the call starts). */
    public synchronized void choose(String pouroutId, long mentorUserId) {
        Pour p = pours.get(pouroutId);
        p.status = CHOSEN;
        p.chosenMentor = mentorUserId;
        p.chosenAt = System.currentTimeMillis();
    }

    /**
     * The call's report: charges each started minute of the call beyond the coupon's free minutes
     * from the balance (a VIP at the user's pour discount) and answers the balance left and the
     * minutes it still pays for.
     */
    private Object reportCall(Call call) {
        Pour p = pour(call);
        if (p.chosenAt == 0) {
            // the call's first report came before the mentor's status: the call starts now
            choose(p.id, p.chosenMentor);
        }
        int minutes = (int) ((System.currentTimeMillis() - p.chosenAt) / 60000) + 1;
        MineArea.Wallet wallet = wallet(p.userId);
        Accounts.User user = accounts().byId(p.userId);
        double rate = user.isMember == 1 ? p.price * user.pouroutDiscount / 10 : p.price;
        synchronized (this) {
            int toCharge = Math.max(0, minutes - p.freeTime) - Math.max(0, p.chargedMinutes - p.freeTime);
            if (toCharge > 0) {
                double cash = round(toCharge * rate);
                synchronized (wallet) {
                    wallet.balance = round(wallet.balance - cash);
                }
                server.area(MineArea.class).addCashLine(wallet, "倾诉消费", toCharge + "分钟", -cash);
            }
            p.chargedMinutes = Math.max(p.chargedMinutes, minutes);
            // a pour call's last report (status 1, as it hangs up) ends the pour; a heart room's pour reports 1 while it lasts
            if (p.roomId == null && call.intParam("status", 0) == 1) p.status = ENDED;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("balance", String.valueOf(wallet.balance));
        bean.put("surplusTalkTime", rate > 0 ? (int) Math.max(0, Math.floor(wallet.balance / rate)) : Integer.MAX_VALUE);
        return bean;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
