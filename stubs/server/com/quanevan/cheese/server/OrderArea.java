/*
 * Serves a user's consultation orders and audio-column (growth) orders from memory: routes() loads
 * the seeded orders and the mentors, then binds each endpoint to a handler. Handlers reach a
 * consultation through order(call), which accepts only the caller's own, unhidden order, and
 * status changes happen under this object's lock. pay either takes the whole price from the
 * MineArea wallet, or stores a pay number in byPayNo that pay(String) later settles, deducting any
 * held balance part. paid() sets status 1 and then records either the bought column or a
 * user:mentor pair in ChatArea's open consultations. Order and refund ids share one counter
 * starting at 6001, and a refund remembers the order's status so that cancelling it puts that
 * status back.
 */
package com.quanevan.cheese.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The consultation order endpoints of the stand-in server: the orders of a user listed by status
 * tab and mentor, an order's detail, cancel, confirm, hide, rate, move an appointment to another
 * slot, buy a mentor's service (priced
 * from data/mentors.json), pay by balance (MineArea's wallet), refund apply / modify / cancel /
 * detail / history and the service agreement. Seeded from data/order.json. Also growth orders: an
 * audio column (topic) is ordered at its price in data/order.json columnPrices and then paid by its
 * id through consultation/pay-order, as the app's pay page does; a paid one is a bought column.
 *
 * A WeChat or Alipay payment stays unpaid: nothing here can take it. A test marks one paid with
 * {@link #pay(String)}, as the payment provider's notice would.
 *
 * Order status: 0 unpaid, 1 paid (waiting for the mentor), 2 waiting for service, 3 in service,
 * 4 served, 5 confirmed (hasEvaluate tells rated), 6 closed, 7 refunding, 8 refunded.
 */
public final class OrderArea extends Area {

    public static final class Order {
        public long id;
        public String number;
        public long userId;
        public long mentorUserId;
        public int type;
        public int methodId;
        public int menuId;
        public int status;
        public int hasEvaluate;
        public double totalPrice;
        public double actualPrice;
        public int consultCount;
        /** seconds */
        public int consultTotalTime;
        public long createdAt;
        public boolean hidden;
        public String payWay = "";
        /** when it was paid; 0 unpaid (a seeded paid order counts as paid when placed) */
        public long paidAt;
        /** the order number given to WeChat / Alipay while unpaid, and the balance part held */
        public String payNo;
        public double balancePart;
        public Map<String, Object> evaluate;
        public Refund refund;
        /** a growth order's audio column; 0 for a consultation */
        public long topicId;
        /** an appointment order's times ("yyyy-MM-dd HH:mm") */
        public final List<Map<String, Object>> appointmentList = new ArrayList<>();
    }

    public static final class Refund {
        public long id;
        public double refundCash;
        public String refundReason;
        public String refundExplain;
        public int status;
        public int orderStatus;
        public long createdAt;
        public final List<Map<String, Object>> logList = new ArrayList<>();
    }

    private JsonObject seed;
    private final Map<Long, JsonObject> mentors = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Order> byPayNo = new LinkedHashMap<>();
    private final Map<Long, Order> growthOrders = new LinkedHashMap<>();
    /** user id -> topic ids of the audio columns bought */
    private final Map<Long, Set<Long>> columns = new HashMap<>();
    private long nextId = 6001;

    @Override
    protected void routes() {
        seed = JsonParser.parseString(Seed.text("order.json")).getAsJsonObject();
        for (JsonElement e : JsonParser.parseString(Seed.text("mentors.json")).getAsJsonObject().getAsJsonArray("mentors")) {
            mentors.put(e.getAsJsonObject().get("userId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = StandInServer.GSON.fromJson(e, Order.class);
            o.number = "C" + o.id;
            o.createdAt = System.currentTimeMillis() - e.getAsJsonObject().get("daysAgo").getAsLong() * MineArea.DAY;
            if (o.status != 0) o.paidAt = o.createdAt;
            orders.put(o.id, o);
        }
        route("consultation/user-order-list", this::list);
        route("consultation/user-order-info", call -> detail(order(call)));
        route("consultation/cancel-order", call -> move(order(call), 6, 0));
        route("consultation/consult-confirm", this::confirm);
        route("consultation/hide-consultation", this::hide);
        route("consultation/add-comment", this::comment);
        route("consultation/create-order", this::create);
        route("consultation/pay-order", call -> pay(call, payable(call)));
        route("v1/topic/create-order", this::createGrowth);
        route("consultation/apply-refund", this::applyRefund);
        route("consultation/update-refund", this::updateRefund);
        route("consultation/cancel-refund", this::cancelRefund);
        route("consultation/refund-info", call -> refundInfo(order(call)));
        route("consultation/refund-negotiation-history", this::refundHistory);
        route("mentor/times", this::mentorTimes);
        route("consultation/change-appointment", this::changeAppointment);
        route("consultation/consult-contract", call -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("contract", seed.get("contract").getAsString());
            return bean;
        });
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private Order order(Call call) {
        Order o = orders.get(call.longParam("consultationId", -1));
        if (o == null || o.userId != call.user().id || o.hidden) throw Reply.fail("订单不存在");
        return o;
    }

    /** The order to pay: the user's growth order of that id, else a consultation. */
    private Order payable(Call call) {
        Order o = growthOrders.get(call.longParam("consultationId", -1));
        return o != null && o.userId == call.user().id ? o : order(call);
    }

    /** Places an unpaid order for an audio column (topic "id") at its price. */
    private Object createGrowth(Call call) {
        Accounts.User user = call.user();
        long topicId = call.longParam("id", -1);
        JsonElement price = seed.getAsJsonObject("columnPrices").get(String.valueOf(topicId));
        if (price == null) throw Reply.fail("专栏不存在");
        if (hasColumn(user.id, topicId)) throw Reply.fail("已购买该专栏");
        Order o = new Order();
        o.userId = user.id;
        o.topicId = topicId;
        o.totalPrice = price.getAsDouble();
        o.actualPrice = o.totalPrice;
        synchronized (this) {
            o.id = nextId++;
            o.number = "G" + o.id;
            o.createdAt = System.currentTimeMillis();
            growthOrders.put(o.id, o);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", o.id);
        bean.put("number", o.number);
        return bean;
    }

    public synchronized boolean hasColumn(long userId, long topicId) {
        Set<Long> bought = columns.get(userId);
        return bought != null && bought.contains(topicId);
    }

    /** Tab -1 all, 2 waiting for or in service, 4 waiting for a rating, else that status. */
    private static boolean inTab(Order o, int tab) {
        switch (tab) {
            case -1: return true;
            case 2: return o.status == 2 || o.status == 3;
            case 4: return o.status == 4 || (o.status == 5 && o.hasEvaluate == 0);
            default: return o.status == tab;
        }
    }

    private Object list(Call call) {
        long userId = call.user().id;
        int tab = call.intParam("status", -1);
        String mentorId = call.param("mentorId");
        int page = call.intParam("thisPage", 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (this) {
            List<Order> all = new ArrayList<>(orders.values());
            all.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            for (Order o : all) {
                JsonObject m = mentors.get(o.mentorUserId);
                if (o.userId == userId && !o.hidden && inTab(o, tab)
                        && (mentorId == null || mentorId.isEmpty() || m.get("mentorId").getAsString().equals(mentorId))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", o.id);
                    row.put("type", o.type);
                    row.put("status", o.status);
                    row.put("source", 1);
                    row.put("methodId", o.methodId);
                    row.put("time", (long) o.consultTotalTime);
                    row.put("createdAt", date(o.createdAt));
                    row.put("actualPrice", o.actualPrice);
                    row.put("hasEvaluate", o.hasEvaluate);
                    row.put("mentorId", m.get("mentorId").getAsString());
                    row.put("mentorUserId", o.mentorUserId);
                    row.put("mentorNickname", m.get("realName").getAsString());
                    row.put("mentorPhotoUrl", m.get("photoUrl").getAsString());
                    row.put("mentorTitle", m.get("title").getAsString());
                    rows.add(row);
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("records", rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10)));
        bean.put("total", rows.size());
        return bean;
    }

    private Map<String, Object> detail(Order o) {
        JsonObject m = mentors.get(o.mentorUserId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", o.id);
        bean.put("number", o.number);
        bean.put("status", o.status);
        bean.put("type", o.type);
        bean.put("source", 1);
        bean.put("methodId", o.methodId);
        bean.put("totalPrice", o.totalPrice);
        bean.put("actualPrice", o.actualPrice);
        bean.put("hasEvaluate", o.hasEvaluate);
        bean.put("createdAt", date(o.createdAt));
        bean.put("mentorId", o.mentorUserId);
        bean.put("mentorUserId", o.mentorUserId);
        bean.put("mentorNickname", m.get("realName").getAsString());
        bean.put("mentorPhotoUrl", m.get("photoUrl").getAsString());
        bean.put("mentorTitle", m.get("title").getAsString());
        bean.put("consultUnitPrice", PourArea.round(o.totalPrice * 60 / o.consultTotalTime));
        bean.put("consultTotalTime", o.consultTotalTime);
        bean.put("consultCount", o.consultCount);
        bean.put("remainCount", o.status >= 4 ? 0 : o.consultCount);
        bean.put("payWay", o.payWay);
        bean.put("dueTime", o.paidAt == 0 ? "" : date(o.paidAt));
        bean.put("refundCount", o.refund == null ? 0 : 1);
        JsonObject menu = menu(m, o.menuId);
        if (menu != null) {
            bean.put("menuId", o.menuId);
            bean.put("menuTitle", menu.get("title").getAsString());
            bean.put("menuCategory", menu.get("category").getAsString());
            bean.put("menuUnitPrice", menu.get("unitPrice").getAsDouble());
            bean.put("menuUnitSecond", menu.get("time").getAsDouble());
        }
        List<Object> evaluates = new ArrayList<>();
        if (o.evaluate != null) evaluates.add(o.evaluate);
        bean.put("evaluateList", evaluates);
        bean.put("appointmentList", o.appointmentList);
        return bean;
    }

    /** The mentor's appointment slots (reschedule), days counted from today as in data/mentors.json. */
    private Object mentorTimes(Call call) {
        call.user();
        JsonObject mentor = server.area(MentorArea.class).mentor(call.required("mentorId", "缺少咨询师"));
        List<Map<String, Object>> slots = new ArrayList<>();
        for (JsonElement e : mentor.getAsJsonArray("schedule")) {
            JsonObject slot = e.getAsJsonObject();
            Map<String, Object> date = new LinkedHashMap<>();
            date.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()
                    + slot.get("day").getAsLong() * MineArea.DAY)) + " " + slot.get("time").getAsString());
            date.put("clickable", slot.get("clickable").getAsInt());
            slots.add(date);
        }
        return slots;
    }

    /** An appointment's time as the orders keep it, from the milliseconds that the app sends. */
    private static String appointmentTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
    }

    /** Moves the order's appointment at "oldTime" to the chosen slot ("appointmentTime", in ms). */
    private Object changeAppointment(Call call) {
        Order o = order(call);
        String old = call.required("oldTime", "缺少预约时间");
        String time = appointmentTime(call.longParam("appointmentTime", 0));
        synchronized (this) {
            for (Map<String, Object> appointment : o.appointmentList) {
                if (old.equals(appointment.get("time"))) {
                    appointment.put("time", time);
                    return null;
                }
            }
        }
        throw Reply.fail("预约不存在");
    }

    private static double unitPrice(JsonObject mentor, int methodId) {
        for (JsonElement e : mentor.getAsJsonArray("priceArray")) {
            if (e.getAsJsonObject().get("methodId").getAsInt() == methodId) return e.getAsJsonObject().get("price").getAsDouble();
        }
        throw Reply.fail("咨询师未开通该咨询方式");
    }

    private static JsonObject menu(JsonObject mentor, int menuId) {
        for (JsonElement e : mentor.getAsJsonArray("taocan")) {
            if (e.getAsJsonObject().get("id").getAsInt() == menuId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Moves an order from one status to another; anything else is refused. */
    private synchronized Object move(Order o, int to, int... from) {
        for (int f : from) {
            if (o.status == f) {
                o.status = to;
                return null;
            }
        }
        throw Reply.fail("订单状态已变化，请刷新后重试");
    }

    private Object confirm(Call call) {
        Order o = order(call);
        move(o, 5, 2, 3, 4);
        o.hasEvaluate = 0;
        return null;
    }

    private synchronized Object hide(Call call) {
        Order o = order(call);
        if (o.status != 5 && o.status != 6 && o.status != 8) throw Reply.fail("进行中的订单不能删除");
        o.hidden = true;
        return null;
    }

    private Object comment(Call call) {
        Accounts.User user = call.user();
        Order o = order(call);
        int score = call.intParam("score", 0);
        if (score < 1 || score > 5) throw Reply.fail("请选择评分");
        synchronized (this) {
            if (!(o.status == 4 || o.status == 5) || o.hasEvaluate == 1) throw Reply.fail("该订单不能评价");
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("photoUrl", user.avatar);
            e.put("nickname", user.nickname);
            e.put("score", score);
            e.put("time", date(System.currentTimeMillis()));
            e.put("methodId", o.methodId);
            e.put("content", call.param("content") == null ? "" : call.param("content"));
            String labels = call.param("modelIdsStr");
            e.put("commentModelContents", labels == null || labels.isEmpty() ? new String[0] : labels.split(","));
            o.evaluate = e;
            o.status = 5;
            o.hasEvaluate = 1;
        }
        return null;
    }

    /**
     * Places an unpaid order for a mentor's service (a consultation by the minute, appointments, or
     * a package) and answers it without pay data: the app then pays it through consultation/pay-order.
     */
    private Object create(Call call) {
        Accounts.User user = call.user();
        JsonObject m = server.area(MentorArea.class).mentor(call.param("mentorId"));
        long mentorUserId = m.get("userId").getAsLong();
        Order o = new Order();
        o.userId = user.id;
        o.mentorUserId = mentorUserId;
        o.type = call.intParam("type", 4);
        o.methodId = call.intParam("methodId", 1);
        o.consultCount = Math.max(1, call.intParam("times", 1));
        if (o.type == 1) {
            o.menuId = call.intParam("menuId", 0);
            JsonObject menu = menu(m, o.menuId);
            if (menu == null) throw Reply.fail("套餐不存在");
            o.methodId = menu.get("methodId").getAsInt();
            o.totalPrice = menu.get("marketPrice").getAsDouble() * o.consultCount;
            o.actualPrice = menu.get("unitPrice").getAsDouble() * o.consultCount;
            o.consultTotalTime = menu.get("time").getAsInt() * o.consultCount;
        } else {
            // the length chosen, in seconds; an appointment is an hour
            int minutes = call.intParam("timeLength", 3600) / 60;
            for (int i = 0; call.param("appointmentTimes[" + i + "]") != null; i++) {
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("time", appointmentTime(call.longParam("appointmentTimes[" + i + "]", 0)));
                o.appointmentList.add(time);
            }
            o.consultTotalTime = minutes * 60 * o.consultCount;
            o.totalPrice = PourArea.round(unitPrice(m, o.methodId) * minutes * o.consultCount);
            o.actualPrice = o.totalPrice;
        }
        synchronized (this) {
            o.id = nextId++;
            o.number = "C" + o.id;
            o.createdAt = System.currentTimeMillis();
            orders.put(o.id, o);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", o.id);
        bean.put("number", o.number);
        bean.put("consultCount", o.consultCount);
        return bean;
    }

    /**
     * Pays an unpaid order: by balance when asked and enough, else through WeChat or Alipay, which
     * answers the data to start that payment and leaves the order unpaid until {@link #pay(String)}.
     */
    private Object pay(Call call, Order o) {
        String channel = call.param("payChannelEnum") == null ? "BALANCE" : call.param("payChannelEnum");
        boolean useBalance = Boolean.parseBoolean(call.param("useBalance")) || "BALANCE".equals(channel);
        MineArea mine = server.area(MineArea.class);
        MineArea.Wallet wallet = mine.walletOf(o.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", o.id);
        bean.put("number", o.number);
        bean.put("consultCount", o.consultCount);
        synchronized (this) {
            if (o.status != 0) throw Reply.fail("订单已支付");
            double balance = useBalance ? Math.max(0, wallet.balance) : 0;
            if (balance >= o.actualPrice) {
                synchronized (wallet) {
                    wallet.balance = PourArea.round(wallet.balance - o.actualPrice);
                }
                mine.addCashLine(wallet, "咨询消费", o.number, -o.actualPrice);
                paid(o, "余额");
                bean.put("payChannelEnum", "BALANCE");
                return bean;
            }
            if ("BALANCE".equals(channel)) throw Reply.fail("余额不足");
            o.balancePart = balance;
            o.payNo = "CO" + o.id + "-" + System.nanoTime() % 100000;
            byPayNo.put(o.payNo, o);
        }
        double due = PourArea.round(o.actualPrice - o.balancePart);
        Map<String, Object> data = new LinkedHashMap<>();
        // appId, partnerId and sign are fixed strings here, and orderString carries only the trade
        // number and the amount, whereas a real WeChat Pay app payment expects the merchant's own
        // ids and a signature computed over these fields, and an Alipay app orderString is a
        // signed request with the app id and business content.
        data.put("appId", "wx-stand-in");
        data.put("partnerId", "stand-in");
        data.put("prepayId", o.payNo);
        data.put("packageValue", "Sign=WXPay");
        data.put("nonceStr", Long.toHexString(o.payNo.hashCode()));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", "stand-in");
        data.put("orderString", "out_trade_no=" + o.payNo + "&total_amount=" + due);
        bean.put("payChannelEnum", channel);
        bean.put("orderString", data.get("orderString"));
        bean.put("data", data);
        return bean;
    }

    private void paid(Order o, String payWay) {
        o.status = 1;
        o.payWay = payWay;
        o.paidAt = System.currentTimeMillis();
        if (o.topicId != 0) {
            columns.computeIfAbsent(o.userId, k -> new HashSet<>()).add(o.topicId);
            return;
        }
        ChatArea chat = server.area(ChatArea.class);
        synchronized (chat.openConsultations) {
            chat.openConsultations.add(o.userId + ":" + o.mentorUserId);
        }
    }

    /**
     * Marks the order that a WeChat or Alipay payment is for paid, as the provider's notice would,
     * taking the balance part from the wallet. False for an unknown or already paid number.
     */
    public boolean pay(String payNo) {
        Order o = byPayNo.get(payNo);
        if (o == null || o.status != 0) return false;
        MineArea mine = server.area(MineArea.class);
        MineArea.Wallet wallet = mine.walletOf(o.userId);
        synchronized (this) {
            if (o.balancePart > 0) {
                synchronized (wallet) {
                    wallet.balance = PourArea.round(wallet.balance - o.balancePart);
                }
                mine.addCashLine(wallet, "咨询消费", o.number, -o.balancePart);
            }
            paid(o, "第三方支付");
        }
        return true;
    }

    /** The number WeChat / Alipay was given for an order, or null. */
    public String payNoOf(long orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.payNo;
    }

    private static Map<String, Object> log(String operation, int userType, double cash, String description) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("operation", operation);
        line.put("userType", userType);
        line.put("cash", String.valueOf(cash));
        line.put("description", description);
        line.put("createdAt", date(System.currentTimeMillis()));
        return line;
    }

    private static double refundCash(Call call, Order o) {
        double cash = Double.parseDouble(call.required("refundCash", "请输入退款金额"));
        if (cash <= 0 || cash > o.actualPrice) throw Reply.fail("退款金额不能超过实付金额");
        return cash;
    }

    private Object applyRefund(Call call) {
        Order o = order(call);
        String reason = call.required("refundReason", "请选择退款原因");
        double cash = refundCash(call, o);
        synchronized (this) {
            if (o.status < 1 || o.status > 3) throw Reply.fail("该订单不能申请退款");
            Refund r = new Refund();
            r.id = nextId++;
            r.refundCash = cash;
            r.refundReason = reason;
            r.refundExplain = call.param("explain");
            r.orderStatus = o.status;
            r.createdAt = System.currentTimeMillis();
            r.logList.add(0, log("申请", 2, cash, reason));
            o.refund = r;
            o.status = 7;
        }
        return null;
    }

    private Order refundOrder(Call call) {
        long refundId = call.longParam("refundId", -1);
        long userId = call.user().id;
        synchronized (this) {
            for (Order o : orders.values()) {
                if (o.refund != null && o.refund.id == refundId && o.userId == userId) return o;
            }
        }
        throw Reply.fail("退款申请不存在");
    }

    /** Only the fields that changed are sent. */
    private Object updateRefund(Call call) {
        Order o = refundOrder(call);
        double cash = call.param("refundCash") == null ? o.refund.refundCash : refundCash(call, o);
        synchronized (this) {
            if (o.status != 7) throw Reply.fail("退款已处理");
            o.refund.refundCash = cash;
            if (call.param("refundReason") != null) o.refund.refundReason = call.param("refundReason");
            if (call.param("explain") != null) o.refund.refundExplain = call.param("explain");
            o.refund.logList.add(0, log("修改", 2, cash, o.refund.refundReason));
        }
        return null;
    }

    private Object cancelRefund(Call call) {
        Order o = refundOrder(call);
        synchronized (this) {
            if (o.status != 7) throw Reply.fail("退款已处理");
            o.refund.status = 2;
            o.refund.logList.add(0, log("撤销", 2, o.refund.refundCash, "用户撤销退款申请"));
            o.status = o.refund.orderStatus;
        }
        return null;
    }

    private Object refundInfo(Order o) {
        Refund r = o.refund;
        if (r == null) throw Reply.fail("该订单没有退款申请");
        JsonObject m = mentors.get(o.mentorUserId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", r.id);
        bean.put("consultationId", o.id);
        bean.put("number", o.number);
        bean.put("refundCash", r.refundCash);
        bean.put("refundReason", r.refundReason);
        bean.put("refundExplain", r.refundExplain);
        bean.put("status", r.status);
        bean.put("orderStatus", o.status);
        bean.put("createdAt", date(r.createdAt));
        bean.put("mentorNickname", m.get("realName").getAsString());
        bean.put("consultType", o.type);
        bean.put("methodId", o.methodId);
        bean.put("actualPrice", String.valueOf(o.actualPrice));
        bean.put("surplusSecond", o.status == 7 ? Math.max(0, 2 * 86400 - (System.currentTimeMillis() - r.createdAt) / 1000) : 0);
        bean.put("source", 1);
        return bean;
    }

    private Object refundHistory(Call call) {
        Order o = refundOrder(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", o.userId);
        synchronized (this) {
            bean.put("logList", new ArrayList<>(o.refund.logList));
        }
        return bean;
    }
}
