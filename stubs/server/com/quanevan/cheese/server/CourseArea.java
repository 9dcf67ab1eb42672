package com.quanevan.cheese.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The course service of the stand-in server (the app's CourseApiService): course home, package
 * detail and lessons, play counts, my courses and the catalogue, study notes (list, write, like,
 * reply) and course orders, paid from gold or balance (debited from MineArea's wallet and recorded
 * as bought) or through WeChat/Alipay; also the meditation index. State in memory, seeded from
 * data/course.json. The lessons' audio is data/files/lesson.wav, served from this machine under
 * an address of each lesson's own (the course player tells lessons apart by address).
 *
 * A WeChat or Alipay course order stays unpaid: only a test's own call {@link #pay(String)} (the
 * provider's notice) marks it paid.
 */
public final class CourseArea extends Area {

    /** pay types of order/v2/add */
    static final int PAY_WECHAT = 1;
    static final int PAY_ALIPAY = 2;
    static final int PAY_GOLD = 3;
    static final int PAY_BALANCE = 4;
    /** a lesson that must be bought before it plays; a free-listen lesson is type 1 */
    static final int TYPE_PAID = 3;
    static final int TYPE_FREE = 1;

    static final class Lesson {
        long id;
        String name;
        String title;
        int audioLength;
        boolean free;
        int playCount;
    }

    static final class Package {
        long id;
        String categoryId;
        String name;
        String des;
        String cover;
        String detail;
        double price;
        double discountPrice;
        int playCount;
        List<Lesson> subjects;
    }

    static final class Note {
        String id;
        long userId;
        int targetType;
        String targetId;
        String note;
        long daysAgo;
        long time;
        Set<Long> admirers = new LinkedHashSet<>();
        final List<Note> replies = new ArrayList<>();
    }

    static final class Order {
        String orderNo;
        long userId;
        long packageId;
        int count;
        boolean give;
        double money;
        boolean paid;
    }

    private static final class SeedFile {
        List<Map<String, String>> classify;
        List<Map<String, String>> banners;
        List<Package> packages;
        Map<String, List<Long>> orders;
        List<Note> notes;
        Map<String, Object> meditation;
    }

    private SeedFile seed;
    private final Map<Long, Package> packages = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> bought = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, Integer>> finished = new ConcurrentHashMap<>();
    private final List<Note> notes = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<Long, String> lastOrders = new ConcurrentHashMap<>();
    private int nextNote = 100;
    private int nextOrder = 1;

    @Override
    protected void routes() {
        seed = Seed.json("course.json", new TypeToken<SeedFile>() { }.getType());
        for (Package p : seed.packages) {
            packages.put(p.id, p);
        }
        for (Map.Entry<String, List<Long>> e : seed.orders.entrySet()) {
            bought.put(Long.parseLong(e.getKey()), Collections.synchronizedSet(new LinkedHashSet<>(e.getValue())));
        }
        long now = System.currentTimeMillis();
        for (Note note : seed.notes) {
            note.time = now - note.daysAgo * MineArea.DAY;
            notes.add(note);
        }

        route("index", call -> courseIndex());
        route("package/detail", this::packageDetail);
        route("package-subject/list", this::packageLessons);
        route("subject/detail", this::lessonDetail);
        route("subject/update-play-count", this::played);
        route("subject/update-subject-status", this::finishedLesson);
        route("classify/list", call -> seed.classify);
        route("classify-subject/list", this::catalogue);
        route("order/subjects", this::myCourses);
        route("order/v2/add", this::addOrder);
        route("note/note-list", this::noteList);
        route("note/add-note", this::addNote);
        route("note/admire-note", this::admireNote);
        route("note/replay-note", this::replyNote);
        route("mx/index", call -> meditationIndex());
    }

    // ---- packages and lessons -----------------------------------------------------------------

    private Package packageOf(long id) {
        Package p = packages.get(id);
        if (p == null) {
            throw Reply.fail("课程不存在");
        }
        return p;
    }

    private Package packageOfLesson(long lessonId) {
        for (Package p : packages.values()) {
            for (Lesson lesson : p.subjects) {
                if (lesson.id == lessonId) {
                    return p;
                }
            }
        }
        throw Reply.fail("课程不存在");
    }

    private static Lesson lessonOf(Package p, long lessonId) {
        for (Lesson lesson : p.subjects) {
            if (lesson.id == lessonId) {
                return lesson;
            }
        }
        throw Reply.fail("课程不存在");
    }

    /** Bought, or free of charge. */
    private boolean owns(Accounts.User user, Package p) {
        if (p.discountPrice == 0) {
            return true;
        }
        Set<Long> mine = user == null ? null : bought.get(user.id);
        return mine != null && mine.contains(p.id);
    }

    public boolean hasBought(long userId, long packageId) {
        Set<Long> mine = bought.get(userId);
        return mine != null && mine.contains(packageId);
    }

    private int noteCount(String targetId) {
        int count = 0;
        synchronized (notes) {
            for (Note note : notes) {
                if (note.targetId.equals(targetId)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A package as a list row (CourseBean) or as the detail's data (CourseInfoBean). */
    private Map<String, Object> packageBean(Package p, Accounts.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", p.id);
        bean.put("targetId", p.id);
        bean.put("packageId", String.valueOf(p.id));
        bean.put("name", p.name);
        bean.put("packageName", p.name);
        bean.put("des", p.des);
        bean.put("cover", p.cover);
        bean.put("detail", p.detail);
        bean.put("price", p.price);
        bean.put("discountPrice", p.discountPrice);
        bean.put("hasDiscount", p.discountPrice < p.price ? 1 : 0);
        bean.put("subjectCount", p.subjects.size());
        bean.put("playCount", p.playCount);
        bean.put("categoryId", p.categoryId);
        bean.put("buy", owns(user, p));
        return bean;
    }

    /** A lesson (CourseInfoBean); its audio only for a free-listen lesson or an owned package. */
    private Map<String, Object> lessonBean(Package p, Lesson lesson, Accounts.User user) {
        boolean owned = owns(user, p);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", lesson.id);
        bean.put("name", lesson.name);
        bean.put("title", lesson.title);
        bean.put("cover", p.cover);
        bean.put("des", p.des);
        bean.put("detail", "<p>" + lesson.title + "</p>");
        if (lesson.free || owned) {
            bean.put("audioFile", server.baseUrl() + "files/lesson.wav?subject=" + lesson.id);
        }
        bean.put("audioLength", lesson.audioLength);
        bean.put("buy", owned);
        bean.put("type", lesson.free ? TYPE_FREE : TYPE_PAID);
        bean.put("packageId", p.id);
        bean.put("packageName", p.name);
        bean.put("subjectCount", p.subjects.size());
        bean.put("playCount", lesson.playCount);
        bean.put("price", p.price);
        bean.put("discountPrice", p.discountPrice);
        bean.put("noteCount", noteCount(String.valueOf(lesson.id)));
        return bean;
    }

    private Object courseIndex() {
        List<Map<String, Object>> positions = new ArrayList<>();
        for (Map<String, String> category : seed.classify) {
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Package p : packages.values()) {
                if (p.categoryId.equals(category.get("id"))) {
                    subjects.add(packageBean(p, null));
                }
            }
            Map<String, Object> position = new LinkedHashMap<>();
            position.put("id", Long.parseLong(category.get("id")));
            position.put("name", category.get("name"));
            position.put("showName", category.get("name"));
            // 1: a horizontal row, 2: a list; every course of the category shows
            position.put("rollType", Integer.parseInt(category.get("rollType")));
            position.put("maxDisplayCount", -1);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("indexPosition", position);
            row.put("subjects", subjects);
            positions.add(row);
        }
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("indexPositions", positions);
        index.put("banners", seed.banners);
        return index;
    }

    private Object packageDetail(Call call) {
        Accounts.User user = call.userOrNull();
        Package p = packageOf(call.longParam("id", -1));
        List<Map<String, Object>> free = new ArrayList<>();
        for (Lesson lesson : p.subjects) {
            if (lesson.free) {
                free.add(lessonBean(p, lesson, user));
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("data", packageBean(p, user));
        detail.put("noteCount", noteCount(String.valueOf(p.id)));
        detail.put("buy", owns(user, p));
        detail.put("packageId", p.id);
        detail.put("isMember", user == null ? 0 : user.isMember);
        detail.put("freeListenList", free);
        detail.put("shareUrl", server.baseUrl() + "course/share?id=" + p.id);
        return detail;
    }

    /** type 0: the free-listen lessons only; any other type: every lesson. */
    private Object packageLessons(Call call) {
        Accounts.User user = call.userOrNull();
        Package p = packageOf(call.longParam("packageId", -1));
        boolean freeOnly = call.intParam("type", 2) == 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson lesson : p.subjects) {
            if (!freeOnly || lesson.free) {
                list.add(lessonBean(p, lesson, user));
            }
        }
        return list;
    }

    private Object lessonDetail(Call call) {
        Accounts.User user = call.user();
        long lessonId = call.longParam("subjectId", -1);
        Package p = packageOfLesson(lessonId);
        Map<String, Object> lesson = lessonBean(p, lessonOf(p, lessonId), user);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("data", lesson);
        detail.put("noteCount", lesson.get("noteCount"));
        detail.put("buy", owns(user, p));
        detail.put("packageId", p.id);
        detail.put("isMember", user.isMember);
        detail.put("shareUrl", server.baseUrl() + "course/share?id=" + p.id + "&subjectId=" + lessonId);
        return detail;
    }

    private Object played(Call call) {
        call.user();
        long lessonId = call.longParam("subjectId", -1);
        Package p = packageOfLesson(lessonId);
        synchronized (p) {
            lessonOf(p, lessonId).playCount++;
            p.playCount++;
        }
        return null;
    }

    /** Answers the lesson's new status (data is a string, as the app declares it). */
    private Object finishedLesson(Call call) {
        Accounts.User user = call.user();
        long lessonId = call.longParam("subjectId", -1);
        packageOfLesson(lessonId);
        int status = call.intParam("status", 1);
        finished.computeIfAbsent(user.id, id -> new ConcurrentHashMap<>()).put(lessonId, status);
        return String.valueOf(status);
    }

    /** The lessons the user finished listening to. */
    public Set<Long> finishedLessons(long userId) {
        Map<Long, Integer> mine = finished.get(userId);
        return mine == null ? Collections.emptySet() : mine.keySet();
    }

    public int playCount(long lessonId) {
        return lessonOf(packageOfLesson(lessonId), lessonId).playCount;
    }

    /** The catalogue, or one category of it ("classifyId"). */
    private Object catalogue(Call call) {
        Accounts.User user = call.userOrNull();
        String category = call.param("classifyId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Package p : packages.values()) {
            if (category == null || category.isEmpty() || category.equals(p.categoryId)) {
                all.add(packageBean(p, user));
            }
        }
        return MineArea.page(all, call.intParam("thisPage", 1), call.intParam("limit", 20));
    }

    private Object myCourses(Call call) {
        Accounts.User user = call.user();
        List<Map<String, Object>> all = new ArrayList<>();
        Set<Long> mine = bought.get(user.id);
        if (mine != null) {
            synchronized (mine) {
                for (long id : mine) {
                    Map<String, Object> bean = packageBean(packageOf(id), user);
                    int done = 0;
                    for (Lesson lesson : packages.get(id).subjects) {
                        if (finishedLessons(user.id).contains(lesson.id)) {
                            done++;
                        }
                    }
                    bean.put("finishSubCount", done);
                    all.add(bean);
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("records", MineArea.page(all, call.intParam("thisPage", 1), call.intParam("limit", 10)));
        bean.put("total", all.size());
        return bean;
    }

    // ---- orders -------------------------------------------------------------------------------

    /**
     * A course order: for oneself (SELF_USE) or to give (GIVE), "count" copies. Gold and balance
     * are debited at once (useBalance asks for the balance too); WeChat and Alipay orders wait.
     */
    private Object addOrder(Call call) {
        Accounts.User user = call.user();
        Package p = packageOf(call.longParam("targetId", -1));
        int count = Math.max(1, call.intParam("count", 1));
        boolean give = "GIVE".equals(call.param("buyType"));
        int type = call.intParam("type", PAY_WECHAT);
        if (!give && hasBought(user.id, p.id)) {
            throw Reply.fail("已购买该课程");
        }
        double price = MineArea.round(p.discountPrice * count);
        MineArea mine = server.area(MineArea.class);
        MineArea.Wallet wallet = mine.walletOf(user.id);
        Order order = newOrder(user.id, p.id, count, give, price);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", nextOrder);
        answer.put("number", order.orderNo);
        if (type == PAY_GOLD) {
            synchronized (wallet) {
                if (price > wallet.gold) {
                    throw Reply.fail("金币不足");
                }
                wallet.gold -= price;
            }
            mine.addGoldLine(wallet, "购买课程", p.name, -price);
            answer.put("payChannelEnum", "GOLD");
            settle(order);
        } else if (type == PAY_BALANCE || "true".equals(call.param("useBalance"))) {
            synchronized (wallet) {
                if (price > wallet.balance) {
                    throw Reply.fail("余额不足");
                }
                wallet.balance = MineArea.round(wallet.balance - price);
            }
            mine.addCashLine(wallet, "购买课程", p.name, -price);
            answer.put("payChannelEnum", "BALANCE");
            settle(order);
        } else {
            String channel = type == PAY_ALIPAY ? "ALIPAY" : "WECHAT";
            Map<String, Object> data = new LinkedHashMap<>();
            // The appId, partnerId and sign are fixed strings, and the nonce is only a hash of the
            // order number. WeChat Pay's own prepay answer carries an app id and partner id that
            // WeChat issued and a signature computed over the fields. So the app can read these
            // values, but a WeChat payment started with them cannot succeed; only pay(String)
            // settles the order.
            data.put("appId", "wx-stand-in");
            data.put("partnerId", "stand-in");
            data.put("prepayId", order.orderNo);
            data.put("packageValue", "Sign=WXPay");
            data.put("nonceStr", Long.toHexString(order.orderNo.hashCode()));
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", "stand-in");
            // An Alipay order string normally carries the app id, the fields and a signature from
            // Alipay's signing scheme. This one holds only the trade number and amount, so the
            // Alipay SDK cannot pay with it.
            data.put("orderString", "out_trade_no=" + order.orderNo + "&total_amount=" + price);
            answer.put("payChannelEnum", channel);
            answer.put("orderString", data.get("orderString"));
            answer.put("data", data);
        }
        return answer;
    }

    private synchronized Order newOrder(long userId, long packageId, int count, boolean give, double money) {
        Order order = new Order();
        order.orderNo = "CO" + (nextOrder++);
        order.userId = userId;
        order.packageId = packageId;
        order.count = count;
        order.give = give;
        order.money = money;
        orders.put(order.orderNo, order);
        lastOrders.put(userId, order.orderNo);
        return order;
    }

    /** A paid order: the course is the user's, or goes to the courses to give. */
    private void settle(Order order) {
        order.paid = true;
        Package p = packageOf(order.packageId);
        if (order.give) {
            for (int i = 0; i < order.count; i++) {
                server.area(MineArea.class).addCourseGift(order.userId, p.id, p.name, p.des, p.cover, p.discountPrice);
            }
        } else {
            bought.computeIfAbsent(order.userId, id -> Collections.synchronizedSet(new LinkedHashSet<>())).add(p.id);
        }
    }

    /** The provider's notice that a WeChat/Alipay course order is paid (a test's own call). */
    public boolean pay(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return false;
        }
        settle(order);
        return true;
    }

    public String lastOrderNo(long userId) {
        return lastOrders.get(userId);
    }

    // ---- meditation ---------------------------------------------------------------------------

    /** The meditation home: categories with their audios, and every audio for the sleep row. */
    @SuppressWarnings("unchecked")
    private Object meditationIndex() {
        List<Map<String, Object>> items = (List<Map<String, Object>>) seed.meditation.get("items");
        Map<Long, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> bean = new LinkedHashMap<>(item);
            bean.put("id", ((Number) item.get("id")).longValue());
            bean.put("audioFile", server.baseUrl() + "files/lesson.wav");
            bean.put("imgBackgroundUrl", item.get("cover"));
            byId.put(((Number) item.get("id")).longValue(), bean);
        }
        List<Map<String, Object>> positions = new ArrayList<>();
        for (Map<String, Object> category : (List<Map<String, Object>>) seed.meditation.get("categories")) {
            Map<String, Object> position = new LinkedHashMap<>();
            position.put("id", ((Number) category.get("id")).longValue());
            position.put("showName", category.get("showName"));
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Object id : (List<Object>) category.get("subjects")) {
                subjects.add(byId.get(((Number) id).longValue()));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("indexPosition", position);
            row.put("subjects", subjects);
            positions.add(row);
        }
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("indexPositions", positions);
        index.put("sleepSubjects", new ArrayList<>(byId.values()));
        // the one the screen opens with
        index.put("subject", items.isEmpty() ? null : byId.values().iterator().next());
        return index;
    }

    // ---- study notes --------------------------------------------------------------------------

    private Note noteOf(String id) {
        synchronized (notes) {
            for (Note note : notes) {
                if (note.id.equals(id)) {
                    return note;
                }
            }
        }
        throw Reply.fail("笔记不存在");
    }

    private Map<String, Object> noteBean(Note note, Accounts.User me) {
        Accounts.User author = accounts().byId(note.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", note.id);
        bean.put("userId", note.userId);
        bean.put("userNickname", author == null ? "" : author.nickname);
        bean.put("userPhotoUrl", author == null ? "" : author.avatar);
        bean.put("note", note.note);
        // the app reads a note's time as yyyy-MM-dd'T'HH:mm:ss.SSS
        bean.put("createdAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date(note.time)));
        bean.put("count", note.admirers.size());
        bean.put("hasAdmire", me != null && note.admirers.contains(me.id) ? 1 : 0);
        bean.put("type", note.targetType);
        synchronized (note.replies) {
            if (!note.replies.isEmpty()) {
                bean.put("childNote", noteBean(note.replies.get(note.replies.size() - 1), me));
            }
        }
        return bean;
    }

    /** The notes of a lesson or package ("subjectId"), newest first, paged. */
    private Object noteList(Call call) {
        Accounts.User me = call.userOrNull();
        String target = call.required("subjectId", "缺少课程");
        List<Note> all = new ArrayList<>();
        synchronized (notes) {
            for (Note note : notes) {
                if (note.targetId.equals(target)) {
                    all.add(note);
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> records = new ArrayList<>();
        for (Note note : MineArea.page(all, call.intParam("thisPage", 1), call.intParam("limit", 10))) {
            records.add(noteBean(note, me));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("records", records);
        bean.put("total", all.size());
        // the page size (the app reads a full first page as "more notes")
        bean.put("size", call.intParam("limit", 10));
        return bean;
    }

    private Object addNote(Call call) {
        Accounts.User me = call.user();
        String text = call.required("note", "请输入笔记内容");
        int targetType = call.intParam("targetType", 1);
        String targetId = call.required("targetId", "缺少课程");
        if (targetType == 0) {
            // the same editor writes an assessment's review
            server.area(AssessArea.class).addReview(me, Long.parseLong(targetId), text);
            return null;
        }
        Note note = new Note();
        synchronized (this) {
            note.id = String.valueOf(nextNote++);
        }
        note.userId = me.id;
        note.targetType = targetType;
        note.targetId = targetId;
        note.note = text;
        note.time = System.currentTimeMillis();
        notes.add(note);
        return null;
    }

    /** status 2 likes a note, 1 takes the like back; answers the note with its new count. */
    private Object admireNote(Call call) {
        Accounts.User me = call.user();
        Note note = noteOf(call.required("noteId", "缺少笔记"));
        synchronized (note) {
            if (call.intParam("status", 2) == 2) {
                note.admirers.add(me.id);
            } else {
                note.admirers.remove(me.id);
            }
        }
        return noteBean(note, me);
    }

    private Object replyNote(Call call) {
        Accounts.User me = call.user();
        Note note = noteOf(call.required("noteId", "缺少笔记"));
        Note reply = new Note();
        synchronized (this) {
            reply.id = String.valueOf(nextNote++);
        }
        reply.userId = me.id;
        reply.targetType = note.targetType;
        reply.targetId = "reply:" + note.id;
        reply.note = call.required("content", "请输入回复内容");
        reply.time = System.currentTimeMillis();
        note.replies.add(reply);
        return null;
    }

    /** The replies a note received, oldest first. */
    public List<String> repliesOf(String noteId) {
        List<String> texts = new ArrayList<>();
        for (Note reply : noteOf(noteId).replies) {
            texts.add(reply.note);
        }
        return texts;
    }

    public List<String> notesOf(String targetId) {
        List<String> texts = new ArrayList<>();
        synchronized (notes) {
            for (Note note : notes) {
                if (note.targetId.equals(targetId)) {
                    texts.add(note.note);
                }
            }
        }
        return texts;
    }
}
