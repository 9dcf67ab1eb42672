package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Clock;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home endpoints of the stand-in server: the home data (banners, online questions, journals, radio),
 * the home courses, the heart-pour status with its reminder and its room lists, the growth journals
 * by category with their detail, and the default customer-service account. Everything comes from
 * data/index.json and lives in memory. The online questions, the counsellors' posts, the topics and who warmed which post are kept here
 * and shared with DynamicArea, which answers the dynamic/* endpoints on the same store. The home's
 * coupons and the pour order in progress are PourArea's.
 */
public class IndexArea extends Area {

    private JsonArray banners;
    private JsonArray anchorRadios;
    private JsonArray courses;
    private JsonArray categories;
    private JsonArray customers;
    final List<JsonObject> questions = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> liveRooms = new ArrayList<>();
    private final List<JsonObject> pourRooms = new ArrayList<>();

    /** post id -> ids of the users who warmed it */
    final Map<Long, Set<Long>> warmedBy = new HashMap<>();
    /** users who asked to be reminded when the heart pour opens */
    public final Set<Long> reminded = new HashSet<>();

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
        categories = seed.getAsJsonArray("categories");
        customers = seed.getAsJsonArray("customers");
        addAll(seed, "questions", questions);
        addAll(seed, "posts", posts);
        addAll(seed, "topics", topics);
        addAll(seed, "articles", articles);
        // the mentor's IM account is the one the app derives from the mentor's user id
        articles.forEach(article -> article.addProperty("imAccount", Accounts.imAccountOf(article.get("mentorId").getAsLong())));
        addAll(seed, "liveRooms", liveRooms);
        addAll(seed, "pourRooms", pourRooms);
        JsonObject heart = seed.getAsJsonObject("heart");
        openFrom = LocalTime.parse(heart.get("openFrom").getAsString());
        openTo = LocalTime.parse(heart.get("openTo").getAsString());

        route("user/index", this::home);
        route("app-index", call -> courses);
        route("heart/status", this::heartStatus);
        route("heart/open-heart-remind", this::remind);
        route("heart/room-list", this::rooms);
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
            item.addProperty("photoUrl", warmer.avatar);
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
        // a pour room's mentor has practised since the mentor's jobTime (data/mentors.json), as the room's summary says
        for (JsonObject room : pourRooms) room.addProperty("jobTime", server.area(MentorArea.class).yearsOfPractice(room.get("mentorUserId").getAsString()));
        return records(page(rooms, call), rooms.size());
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
