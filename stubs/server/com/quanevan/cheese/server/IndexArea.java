package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Clock;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home endpoints of the stand-in server: the home data (banners, online questions, journals, radio),
 * the home courses and meditation, the heart-pour status with its reminder and its room lists, the
 * home coupons and claiming them, the pour order in progress, the counsellors' posts and topics with
 * warming, the posting ban, the growth journals by category with their detail, and the default
 * customer-service account. Everything comes from data/index.json and lives in memory.
 */
public class IndexArea extends Area {

    private JsonArray banners;
    private JsonArray anchorRadios;
    private JsonArray courses;
    private JsonObject meditation;
    private JsonArray categories;
    private JsonArray customers;
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> liveRooms = new ArrayList<>();
    private final List<JsonObject> pourRooms = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();

    /** post id -> ids of the users who warmed it */
    private final Map<Long, Set<Long>> warmedBy = new HashMap<>();
    /** users or devices ("device:ID") that claimed each coupon id */
    private final Map<Integer, Set<String>> claimedBy = new HashMap<>();
    /** users who asked to be reminded when the heart pour opens */
    public final Set<Long> reminded = new HashSet<>();
    /** users who may not post */
    public final Set<Long> forbidden = new HashSet<>();
    /** user id -> the pour order in progress (the app's PouroutIntention) */
    public final Map<Long, JsonObject> pourIntentions = new HashMap<>();
    /** user id -> how many counsellors signed up for that order */
    public final Map<Long, Integer> pourSignCounts = new HashMap<>();

    /** The heart pour is open daily from openFrom to openTo; tests may set the clock. */
    public Clock clock = Clock.systemDefaultZone();
    private LocalTime openFrom;
    private LocalTime openTo;

    @Override
    protected void routes() {
        JsonObject seed = JsonParser.parseString(Seed.text("index.json")).getAsJsonObject();
        banners = seed.getAsJsonArray("banners");
        anchorRadios = seed.getAsJsonArray("anchorRadios");
        courses = seed.getAsJsonArray("courses");
        meditation = seed.getAsJsonObject("meditation");
        categories = seed.getAsJsonArray("categories");
        customers = seed.getAsJsonArray("customers");
        addAll(seed, "questions", questions);
        addAll(seed, "posts", posts);
        addAll(seed, "topics", topics);
        addAll(seed, "articles", articles);
        addAll(seed, "liveRooms", liveRooms);
        addAll(seed, "pourRooms", pourRooms);
        addAll(seed, "coupons", coupons);
        JsonObject heart = seed.getAsJsonObject("heart");
        openFrom = LocalTime.parse(heart.get("openFrom").getAsString());
        openTo = LocalTime.parse(heart.get("openTo").getAsString());

        route("user/index", this::home);
        route("app-index", call -> courses);
        route("mx/index", call -> meditation);
        route("heart/status", this::heartStatus);
        route("heart/open-heart-remind", this::remind);
        route("heart/room-list", this::rooms);
        route("coupon/coupon-info/v2", this::homeCoupons);
        route("coupon/receive-coupon/v2", this::claimCoupons);
        route("pourout/has-pourout", this::pourOut);
        route("dynamic/v2/list", this::teacherPosts);
        route("dynamic/topic-list", call -> records(topicRows(page(topics, call)), topics.size()));
        route("dynamic/recommend-topic", this::recommendedTopics);
        route("dynamic/find-topic", this::findTopics);
        route("dynamic/add", this::addPost);
        route("dynamic/like", call -> warm(call, true));
        route("dynamic/unlike", call -> warm(call, false));
        route("dynamic/user-forbid", this::forbid);
        route("article/index", call -> categories);
        route("article/get-article", this::journals);
        route("article/detail", this::journalDetail);
        route("operator/get-default-server", call -> {
            call.user();
            return customers;
        });
    }

    private static void addAll(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    // ---- home data -----------------------------------------------------------------------------

    private Object home(Call call) {
        Accounts.User user = call.userOrNull();
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        JsonArray dynamics = new JsonArray();
        for (JsonObject question : questions) {
            dynamics.add(withWarm(question, user));
        }
        data.add("dynamics", dynamics);
        JsonArray homeArticles = new JsonArray();
        for (JsonObject article : articles) {
            if (article.get("home").getAsBoolean()) {
                homeArticles.add(journalRow(article));
            }
        }
        data.add("articles", homeArticles);
        data.add("anchorRadios", anchorRadios);
        return data;
    }

    /** A copy of a post or question with its warm count, whether this user warmed it, and who did. */
    private JsonObject withWarm(JsonObject post, Accounts.User user) {
        JsonObject row = post.deepCopy();
        Set<Long> users = warmedBy.getOrDefault(post.get("id").getAsLong(), new HashSet<>());
        row.addProperty("warmNum", post.get("warmNum").getAsInt() + users.size());
        row.addProperty("hasWarm", user != null && users.contains(user.id));
        JsonArray warms = new JsonArray();
        for (Long id : users) {
            Accounts.User warmer = accounts().byId(id);
            JsonObject item = new JsonObject();
            item.addProperty("avatar", warmer.avatar);
            item.addProperty("nickname", warmer.nickname);
            warms.add(item);
        }
        row.add("warms", warms);
        return row;
    }

    // ---- heart pour ----------------------------------------------------------------------------

    private Object heartStatus(Call call) {
        Accounts.User user = call.userOrNull();
        LocalTime now = LocalTime.now(clock);
        boolean open = !now.isBefore(openFrom) && now.isBefore(openTo);
        JsonObject status = new JsonObject();
        status.addProperty("status", open ? 1 : 0);
        long remain = now.until(openFrom, java.time.temporal.ChronoUnit.SECONDS);
        status.addProperty("remainTime", open ? 0 : remain > 0 ? remain : remain + 24 * 3600);
        status.addProperty("remind", user != null && reminded.contains(user.id));
        return status;
    }

    /** status 1 turns the reminder on, 0 turns it off. */
    private Object remind(Call call) {
        Accounts.User user = call.user();
        if (call.intParam("status", 1) == 1) {
            reminded.add(user.id);
        } else {
            reminded.remove(user.id);
        }
        return null;
    }

    /** type 1: the live rooms, type 2: the finished pours that can be listened to. */
    private Object rooms(Call call) {
        List<JsonObject> rooms = call.intParam("type", 1) == 1 ? liveRooms : pourRooms;
        return records(page(rooms, call), rooms.size());
    }

    // ---- coupons and pour order ----------------------------------------------------------------

    private String claimer(Call call) {
        Accounts.User user = call.userOrNull();
        if (user != null) {
            return "user:" + user.id;
        }
        String device = call.header("deviceId");
        if (device == null || device.isEmpty()) {
            throw Reply.fail("缺少设备号");
        }
        return "device:" + device;
    }

    /** The coupons of the asked types ("1,3") that this user or device has not claimed yet. */
    private Object homeCoupons(Call call) {
        String claimer = claimer(call);
        String types = call.param("types");
        List<String> wanted = types == null ? null : Arrays.asList(types.split(","));
        JsonArray list = new JsonArray();
        for (JsonObject coupon : coupons) {
            boolean claimed = claimedBy.getOrDefault(coupon.get("id").getAsInt(), new HashSet<>()).contains(claimer);
            if (!claimed && (wanted == null || wanted.contains(coupon.get("type").getAsString()))) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** couponIds is "11,12," (a comma after each id); each is claimed once per user or device. */
    private Object claimCoupons(Call call) {
        String claimer = claimer(call);
        String ids = call.required("couponIds", "请选择优惠券");
        int claimed = 0;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int couponId = Integer.parseInt(id.trim());
            if (coupons.stream().noneMatch(c -> c.get("id").getAsInt() == couponId)) {
                throw Reply.fail("优惠券不存在");
            }
            if (claimedBy.computeIfAbsent(couponId, k -> new HashSet<>()).add(claimer)) {
                claimed++;
            }
        }
        if (claimed == 0) {
            throw Reply.fail("优惠券已领取");
        }
        return null;
    }

    private Object pourOut(Call call) {
        Accounts.User user = call.user();
        JsonObject intention = pourIntentions.get(user.id);
        JsonObject data = new JsonObject();
        data.addProperty("hasPourout", intention != null);
        data.add("pouroutIntention", intention);
        data.addProperty("signCount", pourSignCounts.getOrDefault(user.id, 0));
        return data;
    }

    // ---- posts, topics, warm -------------------------------------------------------------------

    /** onlyTeacher 1 keeps the counsellors' posts; label 0 is every label. */
    private Object teacherPosts(Call call) {
        Accounts.User user = call.userOrNull();
        boolean onlyTeacher = call.intParam("onlyTeacher", 0) == 1;
        int label = call.intParam("label", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            if ((!onlyTeacher || post.get("isMentor").getAsInt() == 1)
                    && (label == 0 || post.get("label").getAsInt() == label)) {
                found.add(post);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : page(found, call)) {
            rows.add(withWarm(post, user));
        }
        return records(rows, found.size());
    }

    /**
     * A new post of the calling user: anonymous 0 hides the author, topicId (optional) files it
     * under a topic, pictures is "a.jpg,b.jpg," (a comma after each).
     */
    private Object addPost(Call call) {
        Accounts.User user = call.user();
        if (forbidden.contains(user.id)) {
            throw Reply.fail("您处于禁言模式，暂时不能发布动态");
        }
        JsonObject post = new JsonObject();
        long id = 7000;
        for (JsonObject p : posts) {
            id = Math.max(id, p.get("id").getAsLong());
        }
        post.addProperty("id", id + 1);
        post.addProperty("userId", user.id);
        post.addProperty("isMentor", user.isMentorAnchor == 1 ? 1 : 0);
        post.addProperty("label", 1);
        post.addProperty("nickname", user.nickname);
        post.addProperty("photoUrl", user.avatar);
        post.addProperty("content", call.required("content", "请输入内容"));
        post.addProperty("anonymous", call.intParam("anonymous", 1));
        JsonArray topicList = new JsonArray();
        long topicId = call.longParam("topicId", -1);
        for (JsonObject topic : topics) {
            if (topic.get("id").getAsLong() == topicId) {
                JsonObject t = new JsonObject();
                t.addProperty("id", topicId);
                t.addProperty("topic", topic.get("topic").getAsString());
                topicList.add(t);
            }
        }
        post.add("topics", topicList);
        JsonArray pictures = new JsonArray();
        String raw = call.param("pictures");
        if (raw != null) {
            for (String picture : raw.split(",")) {
                if (!picture.trim().isEmpty()) {
                    pictures.add(picture.trim());
                }
            }
        }
        post.add("pictureList", pictures);
        post.addProperty("commentsNum", 0);
        post.addProperty("warmNum", 0);
        post.addProperty("timeStr", "刚刚");
        post.addProperty("createdAt", System.currentTimeMillis());
        posts.add(0, post);
        return null;
    }

    /** The posts of one user, newest first (for tests and the user's own feed). */
    public List<JsonObject> postsOf(long userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            if (post.get("userId").getAsLong() == userId) {
                found.add(post);
            }
        }
        return found;
    }

    private JsonObject post(long id) {
        for (List<JsonObject> list : Arrays.asList(questions, posts)) {
            for (JsonObject post : list) {
                if (post.get("id").getAsLong() == id) {
                    return post;
                }
            }
        }
        throw Reply.fail("动态不存在");
    }

    private Object warm(Call call, boolean on) {
        Accounts.User user = call.user();
        long id = post(call.longParam("dynamicId", -1)).get("id").getAsLong();
        Set<Long> users = warmedBy.computeIfAbsent(id, k -> new HashSet<>());
        if (on ? !users.add(user.id) : !users.remove(user.id)) {
            throw Reply.fail(on ? "已经温暖过了" : "还没有温暖过");
        }
        return null;
    }

    /** A topic with its use count: how many posts carry it. */
    private List<JsonObject> topicRows(List<JsonObject> list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject topic : list) {
            JsonObject row = topic.deepCopy();
            long id = topic.get("id").getAsLong();
            int uses = 0;
            for (JsonObject post : posts) {
                for (JsonElement t : post.getAsJsonArray("topics")) {
                    if (t.getAsJsonObject().get("id").getAsLong() == id) {
                        uses++;
                    }
                }
            }
            row.addProperty("useCount", String.valueOf(uses));
            rows.add(row);
        }
        return rows;
    }

    /** The most viewed topics first, at most six. */
    private Object recommendedTopics(Call call) {
        List<JsonObject> sorted = new ArrayList<>(topics);
        sorted.sort((a, b) -> Long.compare(b.get("viewCount").getAsLong(), a.get("viewCount").getAsLong()));
        return topicRows(sorted.subList(0, Math.min(6, sorted.size())));
    }

    /** Topics whose name holds the keyword. */
    private Object findTopics(Call call) {
        String keyword = call.required("topic", "请输入话题");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject topic : topics) {
            if (topic.get("topic").getAsString().contains(keyword)) {
                found.add(topic);
            }
        }
        return records(topicRows(page(found, call)), found.size());
    }

    private Object forbid(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("forbid", forbidden.contains(call.user().id));
        return data;
    }

    // ---- growth journals -----------------------------------------------------------------------

    private Object journals(Call call) {
        int parent = call.intParam("parentCategoryId", 0);
        int category = call.intParam("categoryId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : articles) {
            if ((parent == 0 || article.get("parentCategoryId").getAsInt() == parent)
                    && (category == 0 || article.get("categoryId").getAsInt() == category)) {
                found.add(article);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : page(found, call)) {
            rows.add(journalRow(article));
        }
        return records(rows, found.size());
    }

    private static JsonObject journalRow(JsonObject article) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "author", "coverUrl", "browseNumber"}) {
            row.add(key, article.get(key));
        }
        return row;
    }

    /** The article; each read counts one more reader. */
    private Object journalDetail(Call call) {
        int id = call.intParam("articleId", 0);
        for (JsonObject article : articles) {
            if (article.get("id").getAsInt() == id) {
                article.addProperty("browseNumber", article.get("browseNumber").getAsInt() + 1);
                return article;
            }
        }
        throw Reply.fail("文章不存在");
    }

    // ---- paging --------------------------------------------------------------------------------

    private static List<JsonObject> page(List<JsonObject> all, Call call) {
        int limit = Math.max(1, call.intParam("limit", 20));
        int from = (Math.max(1, call.intParam("thisPage", 1)) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private static JsonObject records(List<JsonObject> rows, int total) {
        JsonObject data = new JsonObject();
        JsonArray records = new JsonArray();
        rows.forEach(records::add);
        data.add("records", records);
        data.addProperty("total", total);
        return data;
    }
}
