package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The community feed of the stand-in server (dynamic/*, follow/recommend-mentor): the feed tabs by
 * label with paging, a post's detail and its comments (comment, reply, like), warming, deleting
 * one's own post, topics (list, search, recommended), releasing a post under a topic, the posting
 * ban and the counsellors to follow. Posts, questions, topics, warms and the ban are the home's
 * store (IndexArea, data/index.json), so the home and the feed show one set; follows are MineArea's;
 * comments live here, seeded from data/dynamic.json.
 */
public class DynamicArea extends Area {

    /** Labels the app sends to dynamic/v2/list. */
    static final int NEWEST = 0, FOLLOW = 2, MINE = 3, QA = 4, TOPIC = 5, MENTOR_POSTS = 6, MENTOR_ANSWERS = 7;
    /** Code the follow tab answers while the caller follows nobody: the app then shows counsellors to follow. */
    static final int NO_FOLLOW = 5001;

    /** post id -> its comments, oldest first */
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    /** comment id -> users who liked it */
    private final Map<Long, Set<Long>> likedBy = new HashMap<>();
    private final Set<Long> deleted = new HashSet<>();
    /** users who may not post or comment */
    public final Set<Long> forbidden = new HashSet<>();
    private boolean questionsSeeded;
    private long lastCommentId = 9000;

    @Override
    protected void routes() {
        JsonObject seed = JsonParser.parseString(Seed.text("dynamic.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("comments").entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                addComment(Long.parseLong(e.getKey()), c.getAsJsonObject());
            }
        }
        route("dynamic/v2/list", this::feed);
        route("dynamic/detail", this::detail);
        route("dynamic/comment/list", this::commentList);
        route("dynamic/comment/add", this::comment);
        route("dynamic/comment/like", call -> likeComment(call, true));
        route("dynamic/comment/unlike", call -> likeComment(call, false));
        route("dynamic/like", call -> warm(call, true));
        route("dynamic/unlike", call -> warm(call, false));
        route("dynamic/delete", this::delete);
        route("dynamic/count", this::count);
        route("dynamic/add", this::release);
        route("dynamic/user-forbid", this::forbid);
        route("dynamic/topic-list", call -> records(topicRows(page(store().topics, call)), store().topics.size()));
        route("dynamic/recommend-topic", this::recommendedTopics);
        route("dynamic/find-topic", this::findTopics);
        route("follow/recommend-mentor", this::mentorsToFollow);
    }

    private IndexArea store() {
        return server.area(IndexArea.class);
    }

    // ---- feed ----------------------------------------------------------------------------------

    /**
     * One page of a feed tab, newest first: label 0 every post (onlyTeacher 1: the counsellors'
     * only), 2 the posts of the users the caller follows, 3 all the caller wrote, 4 the questions,
     * 5 a topic's posts (topicId), 6 a counsellor's posts and 7 the questions a counsellor answered
     * (mentorUserId).
     */
    private synchronized Object feed(Call call) {
        Accounts.User me = call.userOrNull();
        int label = call.intParam("label", NEWEST);
        List<JsonObject> found = new ArrayList<>();
        switch (label) {
            case FOLLOW: {
                Set<Long> follows = server.area(MineArea.class).followsOf(call.user().id);
                if (follows.isEmpty()) {
                    throw new Reply(NO_FOLLOW, "还没有关注的人");
                }
                for (JsonObject post : store().posts) {
                    if (follows.contains(author(post))) found.add(post);
                }
                break;
            }
            case MINE: {
                long id = call.user().id;
                for (JsonObject post : all()) {
                    if (author(post) == id) found.add(post);
                }
                break;
            }
            case QA:
                found.addAll(store().questions);
                break;
            case TOPIC: {
                long topicId = call.longParam("topicId", -1);
                for (JsonObject post : store().posts) {
                    if (hasTopic(post, topicId)) found.add(post);
                }
                break;
            }
            case MENTOR_POSTS:
            case MENTOR_ANSWERS: {
                long mentor = call.longParam("mentorUserId", -1);
                for (JsonObject post : label == MENTOR_POSTS ? store().posts : store().questions) {
                    if (label == MENTOR_POSTS ? author(post) == mentor : answeredBy(post, mentor)) found.add(post);
                }
                break;
            }
            default: {
                boolean onlyTeacher = call.intParam("onlyTeacher", 0) == 1;
                for (JsonObject post : store().posts) {
                    if (!onlyTeacher || isMentor(post)) found.add(post);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : page(found, call)) {
            rows.add(row(post, me));
        }
        return records(rows, found.size());
    }

    /** How many posts and questions the caller wrote (the mine tab's posts count). */
    private synchronized Object count(Call call) {
        long id = call.user().id;
        return all().stream().filter(post -> author(post) == id).count();
    }

    /** The posts of one user, newest first (for tests). */
    public synchronized List<JsonObject> postsOf(long userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : store().posts) {
            if (author(post) == userId) found.add(post);
        }
        return found;
    }

    private List<JsonObject> all() {
        List<JsonObject> all = new ArrayList<>(store().posts);
        all.addAll(store().questions);
        return all;
    }

    private static long author(JsonObject post) {
        return post.get("userId").getAsLong();
    }

    private boolean isMentor(JsonObject post) {
        Accounts.User user = accounts().byId(author(post));
        return user != null ? user.isMentorAnchor == 1 : post.has("isMentor") && post.get("isMentor").getAsInt() == 1;
    }

    private static boolean hasTopic(JsonObject post, long topicId) {
        if (!post.has("topics")) return false;
        for (JsonElement t : post.getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("id").getAsLong() == topicId) return true;
        }
        return false;
    }

    private boolean answeredBy(JsonObject question, long mentor) {
        for (JsonObject c : comments(question.get("id").getAsLong())) {
            if (c.get("userId").getAsLong() == mentor) return true;
        }
        return false;
    }

    /**
     * A post as the app reads it: its comment count, the warm count with whether this user warmed it
     * and who did, and isMentorAnchor 1 for a counsellor, 3 for anyone else.
     */
    private JsonObject row(JsonObject post, Accounts.User me) {
        JsonObject row = post.deepCopy();
        long id = post.get("id").getAsLong();
        Set<Long> users = store().warmedBy.getOrDefault(id, new HashSet<>());
        row.addProperty("warmNum", post.get("warmNum").getAsInt() + users.size());
        row.addProperty("hasWarm", me != null && users.contains(me.id));
        JsonArray warms = new JsonArray();
        for (Long userId : users) {
            Accounts.User warmer = accounts().byId(userId);
            JsonObject item = new JsonObject();
            item.addProperty("photoUrl", warmer.avatar);
            item.addProperty("nickname", warmer.nickname);
            warms.add(item);
        }
        row.add("warms", warms);
        row.addProperty("commentsNum", comments(id).size());
        // A post without a voice has an empty audio address, which is how the app tells them apart.
        if (!post.has("audioUrl") || post.get("audioUrl").isJsonNull()) {
            row.addProperty("audioUrl", "");
        }
        row.addProperty("isMentorAnchor", isMentor(post) ? 1 : 3);
        return row;
    }

    private JsonObject post(long id) {
        for (JsonObject post : all()) {
            if (post.get("id").getAsLong() == id) return post;
        }
        throw Reply.fail(deleted.contains(id) ? "动态已被删除了哦" : "动态不存在");
    }

    // ---- detail, warm, delete ------------------------------------------------------------------

    /** A post with its share address; each view counts one more reader. */
    private synchronized Object detail(Call call) {
        JsonObject post = post(call.longParam("dynamicId", -1));
        int read = post.has("readNum") ? post.get("readNum").getAsInt() : 0;
        post.addProperty("readNum", read + 1);
        JsonObject row = row(post, call.userOrNull());
        row.addProperty("shareUrl", "dynamic/share?dynamicId=" + post.get("id").getAsLong());
        row.add("sharePhoto", post.get("photoUrl"));
        return row;
    }

    private synchronized Object warm(Call call, boolean on) {
        Accounts.User user = call.user();
        long id = post(call.longParam("dynamicId", -1)).get("id").getAsLong();
        Set<Long> users = store().warmedBy.computeIfAbsent(id, k -> new HashSet<>());
        if (on ? !users.add(user.id) : !users.remove(user.id)) {
            throw Reply.fail(on ? "已经温暖过了" : "还没有温暖过");
        }
        return null;
    }

    /** Only the author may delete a post or question; it is gone from every list afterwards. */
    private synchronized Object delete(Call call) {
        Accounts.User user = call.user();
        JsonObject post = post(call.longParam("dynamicId", -1));
        if (author(post) != user.id) {
            throw Reply.fail("只能删除自己的动态");
        }
        store().posts.remove(post);
        store().questions.remove(post);
        deleted.add(post.get("id").getAsLong());
        return null;
    }

    // ---- comments ------------------------------------------------------------------------------

    private List<JsonObject> comments(long postId) {
        if (!questionsSeeded) {
            // The counsellors' answers under the home's questions are their first comments.
            questionsSeeded = true;
            for (JsonObject question : store().questions) {
                if (!question.has("commentList")) continue;
                for (JsonElement answer : question.getAsJsonArray("commentList")) {
                    JsonObject c = answer.getAsJsonObject().deepCopy();
                    c.addProperty("isMentor", 1);
                    addComment(question.get("id").getAsLong(), c);
                }
            }
        }
        return comments.computeIfAbsent(postId, k -> new ArrayList<>());
    }

    private void addComment(long postId, JsonObject comment) {
        comment.addProperty("id", ++lastCommentId);
        comments.computeIfAbsent(postId, k -> new ArrayList<>()).add(comment);
    }

    /** A page of a post's comments, newest first, with whether this user liked each. */
    private synchronized Object commentList(Call call) {
        Accounts.User me = call.userOrNull();
        long postId = post(call.longParam("dynamicId", -1)).get("id").getAsLong();
        List<JsonObject> all = new ArrayList<>(comments(postId));
        Collections.reverse(all);
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(all, call)) {
            JsonObject row = c.deepCopy();
            Set<Long> users = likedBy.getOrDefault(c.get("id").getAsLong(), new HashSet<>());
            row.addProperty("likeCount", users.size());
            row.addProperty("hasLike", me != null && users.contains(me.id));
            Accounts.User author = accounts().byId(c.get("userId").getAsLong());
            boolean mentor = author != null ? author.isMentorAnchor == 1 : c.has("isMentor") && c.get("isMentor").getAsInt() == 1;
            row.addProperty("isMentorAnchor", mentor ? 1 : 3);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("records", rows);
        data.add("commentList", rows);
        data.addProperty("total", all.size());
        return data;
    }

    /** A comment on a post, or a reply to one of its comments (commentId); muted users may not. */
    private synchronized Object comment(Call call) {
        Accounts.User user = call.user();
        JsonObject post = post(call.longParam("dynamicId", -1));
        long postId = post.get("id").getAsLong();
        if (forbidden.contains(user.id)) {
            throw Reply.fail("您处于禁言模式，暂时不能回复动态");
        }
        String content = call.required("content", "请输入评论内容");
        long quoted = call.longParam("commentId", -1);
        if (quoted != -1 && comments(postId).stream().noneMatch(c -> c.get("id").getAsLong() == quoted)) {
            throw Reply.fail("评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", user.id);
        c.addProperty("nickname", user.nickname);
        c.addProperty("photoUrl", user.avatar);
        c.addProperty("content", content);
        c.addProperty("timeStr", "刚刚");
        if (quoted != -1) {
            c.addProperty("quoteCommentId", quoted);
        }
        addComment(postId, c);
        post.addProperty("commentsNum", comments(postId).size());
        return null;
    }

    private synchronized Object likeComment(Call call, boolean on) {
        Accounts.User user = call.user();
        long id = call.longParam("dynamicCommentId", -1);
        boolean known = false;
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                known |= c.get("id").getAsLong() == id;
            }
        }
        if (!known) {
            throw Reply.fail("评论不存在");
        }
        Set<Long> users = likedBy.computeIfAbsent(id, k -> new HashSet<>());
        if (on ? !users.add(user.id) : !users.remove(user.id)) {
            throw Reply.fail(on ? "已经赞过了" : "还没有赞过");
        }
        return null;
    }

    // ---- release, ban --------------------------------------------------------------------------

    /**
     * A new post of the calling user: anonymous 0 hides the author, topicId (optional) files it
     * under a topic, pictures is "a.jpg,b.jpg," (a comma after each).
     */
    private synchronized Object release(Call call) {
        Accounts.User user = call.user();
        if (forbidden.contains(user.id)) {
            throw Reply.fail("您处于禁言模式，暂时不能发布动态");
        }
        String content = call.required("content", "请输入内容");
        long id = 7000;
        for (JsonObject p : all()) {
            id = Math.max(id, p.get("id").getAsLong());
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", id + 1);
        post.addProperty("userId", user.id);
        post.addProperty("isMentor", user.isMentorAnchor == 1 ? 1 : 0);
        post.addProperty("nickname", user.nickname);
        post.addProperty("photoUrl", user.avatar);
        post.addProperty("content", content);
        post.addProperty("anonymous", call.intParam("anonymous", 1));
        JsonArray topicList = new JsonArray();
        long topicId = call.longParam("topicId", -1);
        for (JsonObject topic : store().topics) {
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
                if (!picture.trim().isEmpty()) pictures.add(picture.trim());
            }
        }
        post.add("pictureList", pictures);
        post.addProperty("commentsNum", 0);
        post.addProperty("warmNum", 0);
        post.addProperty("timeStr", "刚刚");
        post.addProperty("createdAt", System.currentTimeMillis());
        store().posts.add(0, post);
        return null;
    }

    private Object forbid(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("forbid", forbidden.contains(call.user().id));
        return data;
    }

    // ---- topics --------------------------------------------------------------------------------

    /** A topic with its use count: how many posts carry it. */
    private List<JsonObject> topicRows(List<JsonObject> list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject topic : list) {
            JsonObject row = topic.deepCopy();
            int uses = 0;
            for (JsonObject post : store().posts) {
                if (hasTopic(post, topic.get("id").getAsLong())) uses++;
            }
            row.addProperty("useCount", String.valueOf(uses));
            rows.add(row);
        }
        return rows;
    }

    /** The most viewed topics first, at most six. */
    private Object recommendedTopics(Call call) {
        List<JsonObject> sorted = new ArrayList<>(store().topics);
        sorted.sort((a, b) -> Long.compare(b.get("viewCount").getAsLong(), a.get("viewCount").getAsLong()));
        return topicRows(sorted.subList(0, Math.min(6, sorted.size())));
    }

    /** Topics whose name holds the keyword. */
    private Object findTopics(Call call) {
        String keyword = call.required("topic", "请输入话题");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject topic : store().topics) {
            if (topic.get("topic").getAsString().contains(keyword)) found.add(topic);
        }
        return records(topicRows(page(found, call)), found.size());
    }

    // ---- counsellors to follow -----------------------------------------------------------------

    /** The counsellors the caller does not follow yet, with how many posts and answers each has. */
    private synchronized Object mentorsToFollow(Call call) {
        long me = call.user().id;
        Set<Long> follows = server.area(MineArea.class).followsOf(me);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Accounts.User user : accounts().all()) {
            if (user.isMentorAnchor != 1 || user.id == me || follows.contains(user.id)) continue;
            int posts = 0, answers = 0;
            for (JsonObject post : store().posts) {
                if (author(post) == user.id) posts++;
            }
            for (JsonObject question : store().questions) {
                if (answeredBy(question, user.id)) answers++;
            }
            Map<String, Object> row = new HashMap<>();
            row.put("userId", user.id);
            row.put("qingshuoNo", String.valueOf(user.id));
            row.put("nickname", user.nickname);
            row.put("photoUrl", user.avatar);
            row.put("dynamicCount", posts);
            row.put("answerCount", answers);
            row.put("followed", false);
            rows.add(row);
        }
        return rows;
    }

    // ---- paging --------------------------------------------------------------------------------

    private static List<JsonObject> page(List<JsonObject> all, Call call) {
        int limit = Math.max(1, call.intParam("limit", 20));
        int from = (Math.max(1, call.intParam("thisPage", 1)) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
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
