package com.quanevan.cheese.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The audio endpoints of the stand-in server (the app's ApiService v1/...): radio album detail and
 * its tracks with paging, a track's detail, like, subscribe to albums and audio columns and the
 * subscription lists, comments on a track or a column, and an audio column's tracks. State in
 * memory, seeded from data/media.json; each track's audio is data/files/radio-ID.wav (course-ID.wav
 * for a column's track), served from this machine for playing and downloading.
 */
public final class MediaArea extends Area {

    static final int PAGE_SIZE = 10;

    static final class Album {
        int id;
        String title;
        String nickname;
        long userId;
        List<String> classify;
        int totalSubscribeCount;
        String description;
    }

    static final class Radio {
        int id;
        int programId;
        String title;
        long timeLength;
        int playTimes;
        String createdStr;
        String description;
        String emotionaDepict;
    }

    static final class Course {
        long courseId;
        String courseTitle;
    }

    static final class Column {
        long topicId;
        String title;
        String teacherName;
        long userId;
        List<Course> courses;
    }

    static final class SeedFile {
        List<Album> albums;
        List<Radio> radios;
        List<Column> columns;
    }

    private SeedFile seed;
    /** user id -> ids of the albums (programs) that user subscribed to, in subscription order */
    public final Map<Long, Set<Integer>> albumSubscriptions = new HashMap<>();
    /** user id -> ids of the audio columns (topics) that user subscribed to */
    public final Map<Long, Set<Long>> columnSubscriptions = new HashMap<>();
    /** user id -> ids of the tracks that user liked */
    public final Map<Long, Set<Integer>> likes = new HashMap<>();
    /** "radio:ID" or "topic:ID" -> the comments on it, newest first */
    public final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private long nextCommentId = 1;

    @Override
    protected void routes() {
        seed = Seed.json("media.json", new TypeToken<SeedFile>() { }.getType());
        route("v1/recommand/radio-list", this::albumDetail);
        route("v1/radio/radio-pagination", this::albumRadios);
        route("v1/radio/radio-information", this::radioDetail);
        route("v1/user/like-radio", this::likeRadio);
        route("v1/user/subscribe", this::subscribeAlbum);
        route("v1/home/mySubscribeList", this::subscribedAlbums);
        route("v1/user/topic-subscribe", this::subscribeColumn);
        route("v1/home/topicSubscribeList", this::subscribedColumns);
        route("v1/radio/comment-list", call -> page(call, commentsOf("radio:" + call.required("radioId", "no radioId"))));
        route("v1/user/make-comment", call -> addComment(call, "radio:" + call.required("radioId", "no radioId")));
        route("v1/topic/comment-list", this::columnComments);
        route("v1/topic/comment", call -> addComment(call, "topic:" + call.required("id", "no id")));
        route("v1/com/lingshi/qingshuo/module/course/courseList", this::columnTracks);
    }

    private Album album(int id) {
        for (Album album : seed.albums) {
            if (album.id == id) {
                return album;
            }
        }
        throw Reply.fail("专辑不存在");
    }

    private Column column(long topicId) {
        for (Column column : seed.columns) {
            if (column.topicId == topicId) {
                return column;
            }
        }
        throw Reply.fail("专栏不存在");
    }

    private List<Radio> radiosOf(int programId) {
        List<Radio> list = new ArrayList<>();
        for (Radio radio : seed.radios) {
            if (radio.programId == programId) {
                list.add(radio);
            }
        }
        return list;
    }

    /** Each track has its own file (data/files/radio-ID.wav, course-ID.wav): downloads are kept by address. */
    private String audioUrl(String kind, long id) {
        return server.baseUrl() + "files/" + kind + "-" + id + ".wav";
    }

    private String imageUrl(String kind, long id) {
        return server.baseUrl() + "files/cover.png?" + kind + "=" + id;
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int page = Math.max(1, call.intParam("pageNumber", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private Map<String, Object> radioBean(Radio radio, Accounts.User me) {
        Album album = album(radio.programId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", radio.id);
        bean.put("programId", radio.programId);
        bean.put("programName", album.title);
        bean.put("programPhotoUrl", imageUrl("program", album.id));
        bean.put("title", radio.title);
        bean.put("url", audioUrl("radio", radio.id));
        bean.put("photoUrl", imageUrl("radio", radio.id));
        bean.put("timeLength", radio.timeLength * 1000);
        bean.put("playTimes", radio.playTimes);
        bean.put("createdStr", radio.createdStr);
        bean.put("createdAt", java.time.LocalDate.parse(radio.createdStr).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        bean.put("nickname", album.nickname);
        bean.put("anchorUserId", album.userId);
        bean.put("description", radio.description);
        bean.put("hasPraised", me != null && likesOf(me.id).contains(radio.id) ? 1 : 0);
        return bean;
    }

    private Set<Integer> likesOf(long userId) {
        return likes.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private Set<Integer> albumsOf(long userId) {
        return albumSubscriptions.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private Set<Long> columnsOf(long userId) {
        return columnSubscriptions.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private Object albumDetail(Call call) {
        Accounts.User me = call.userOrNull();
        Album album = album(call.intParam("programId", -1));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", album.id);
        detail.put("title", album.title);
        detail.put("photoUrl", imageUrl("program", album.id));
        detail.put("userPhotoUrl", imageUrl("user", album.userId));
        detail.put("nickname", album.nickname);
        detail.put("userId", album.userId);
        detail.put("classify", album.classify);
        List<Map<String, Object>> radios = new ArrayList<>();
        for (Radio radio : page(call, radiosOf(album.id))) {
            radios.add(radioBean(radio, me));
        }
        detail.put("radioList", radios);
        detail.put("hasSubscribed", me != null && albumsOf(me.id).contains(album.id) ? 1 : 0);
        detail.put("totalSubscribeCount", album.totalSubscribeCount);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("link", server.baseUrl() + "program/share?programId=" + album.id);
        share.put("picUrl", imageUrl("program", album.id));
        share.put("description", album.description);
        detail.put("share", share);
        return detail;
    }

    private Object albumRadios(Call call) {
        Accounts.User me = call.userOrNull();
        Album album = album(call.intParam("programId", -1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Radio radio : page(call, radiosOf(album.id))) {
            list.add(radioBean(radio, me));
        }
        return list;
    }

    private Radio radio(int id) {
        for (Radio radio : seed.radios) {
            if (radio.id == id) {
                return radio;
            }
        }
        throw Reply.fail("节目不存在");
    }

    private Object radioDetail(Call call) {
        Accounts.User me = call.userOrNull();
        Radio radio = radio(call.intParam("radioId", -1));
        Album album = album(radio.programId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("radioId", radio.id);
        detail.put("radioTitle", radio.title);
        detail.put("radioPhotoUrl", imageUrl("radio", radio.id));
        detail.put("radioUrl", audioUrl("radio", radio.id));
        detail.put("radioTimeLength", radio.timeLength * 1000);
        detail.put("programId", album.id);
        detail.put("programTitle", album.title);
        detail.put("programPhotoUrl", imageUrl("program", album.id));
        detail.put("nickName", album.nickname);
        detail.put("userId", album.userId);
        detail.put("description", radio.description);
        detail.put("emotionaDepict", radio.emotionaDepict);
        detail.put("hasPraised", me != null && likesOf(me.id).contains(radio.id) ? 1 : 0);
        detail.put("shareUrl", server.baseUrl() + "radio/share?radioId=" + radio.id);
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Radio other : seed.radios) {
            if (other.id != radio.id) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("radioId", other.id);
                item.put("photoUrl", imageUrl("radio", other.id));
                item.put("title", other.title);
                item.put("nickName", album(other.programId).nickname);
                recommend.add(item);
            }
        }
        detail.put("recommendList", recommend);
        return detail;
    }

    /** A like toggles: the app sends the same call to like and to take the like back. */
    private Object likeRadio(Call call) {
        Accounts.User me = call.user();
        Radio radio = radio(call.intParam("radioId", -1));
        Set<Integer> mine = likesOf(me.id);
        if (!mine.remove(radio.id)) {
            mine.add(radio.id);
        }
        return null;
    }

    /** flag 0 subscribes, 1 unsubscribes (the app's meaning). */
    private Object subscribeAlbum(Call call) {
        Accounts.User me = call.user();
        Album album = album(call.intParam("programId", -1));
        boolean subscribe = call.intParam("flag", 0) == 0;
        Set<Integer> mine = albumsOf(me.id);
        if (subscribe ? mine.add(album.id) : mine.remove(album.id)) {
            album.totalSubscribeCount += subscribe ? 1 : -1;
        }
        return null;
    }

    private Object subscribedAlbums(Call call) {
        Accounts.User me = call.user();
        List<Map<String, Object>> items = new ArrayList<>();
        for (int id : albumsOf(me.id)) {
            Album album = album(id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", album.id);
            item.put("title", album.title);
            item.put("photoUrl", imageUrl("program", album.id));
            item.put("nickName", album.nickname);
            item.put("radioCount", radiosOf(album.id).size());
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", page(call, items));
        return answer;
    }

    /** flag 0 subscribes, 1 unsubscribes, as for albums. */
    private Object subscribeColumn(Call call) {
        Accounts.User me = call.user();
        Column column = column(call.longParam("topicId", -1));
        if (call.intParam("flag", 0) == 0) {
            columnsOf(me.id).add(column.topicId);
        } else {
            columnsOf(me.id).remove(column.topicId);
        }
        return null;
    }

    private Object subscribedColumns(Call call) {
        Accounts.User me = call.user();
        List<Map<String, Object>> items = new ArrayList<>();
        for (long topicId : columnsOf(me.id)) {
            Column column = column(topicId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("topicId", column.topicId);
            item.put("title", column.title);
            item.put("photoUrl", imageUrl("topic", column.topicId));
            item.put("teacherName", column.teacherName);
            item.put("courseCount", column.courses.size());
            items.add(item);
        }
        return page(call, items);
    }

    /** A column's tracks by its "id", a page at a time; or by "courseId" that one track (the player's detail). */
    private Object columnTracks(Call call) {
        long courseId = call.longParam("courseId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        if (courseId == -1) {
            Column column = column(call.longParam("id", -1));
            for (Course course : page(call, column.courses)) {
                list.add(trackBean(column, course));
            }
            return list;
        }
        for (Column column : seed.columns) {
            for (Course course : column.courses) {
                if (course.courseId == courseId) {
                    list.add(trackBean(column, course));
                    return list;
                }
            }
        }
        throw Reply.fail("课程不存在");
    }

    private Map<String, Object> trackBean(Column column, Course course) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("courseId", course.courseId);
        bean.put("topicId", column.topicId);
        bean.put("courseTitle", course.courseTitle);
        bean.put("topicTitle", column.title);
        bean.put("audioUrl", audioUrl("course", course.courseId));
        bean.put("courseCover", imageUrl("course", course.courseId));
        bean.put("topicCover", imageUrl("topic", column.topicId));
        bean.put("nickname", column.teacherName);
        bean.put("userId", column.userId);
        return bean;
    }

    private List<Map<String, Object>> commentsOf(String key) {
        return comments.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private Object columnComments(Call call) {
        return commentPage(call, commentsOf("topic:" + call.required("id", "no id")));
    }

    private static Object commentPage(Call call, List<Map<String, Object>> all) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", all.size());
        answer.put("commentList", page(call, all));
        return answer;
    }

    private Object addComment(Call call, String key) {
        Accounts.User me = call.user();
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw Reply.fail("评论不能为空");
        }
        Date now = new Date();
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", nextCommentId++);
        comment.put("userId", me.id);
        comment.put("nickname", me.nickname);
        comment.put("photoUrl", me.avatar);
        comment.put("content", content);
        comment.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
        comment.put("createdStr", "刚刚");
        commentsOf(key).add(0, comment);
        return null;
    }
}
