package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Mentor endpoints of the stand-in server: the mentor list with its sort, gender, age, keyword and
 * expertise filters, the expertise categories, customer says and a mentor's reviews, the mentor
 * page, online state, packages, services with the appointment schedule, "call online", the
 * reminder for when a resting mentor takes orders again and a mentor's articles. Mentors, reviews
 * and categories come from data/mentors.json.
 */
public class MentorArea extends Area {

    /** the keys of one row of the mentor list (the app's MentorsV2Bean) */
    private static final List<String> LIST_KEYS = Arrays.asList("labelName", "userId", "teacherId", "realName",
            "photoUrl", "online", "phoneStatus", "addr", "motto", "price", "gender", "sortOrder", "jobTime", "score",
            "cname", "audioIntroduceUrl", "imAccount", "lastDate", "pouroutPrice", "pouroutMinTime", "pouroutService",
            "pouroutSwitch", "repurchaseRate", "receptionCount", "goodNumber", "audioLength", "title",
            "avgConsultationTime", "room");
    /** seed keys that are not part of the mentor page */
    private static final List<String> PRIVATE_KEYS = Arrays.asList("priceArray", "taocan", "schedule", "articles",
            "expertise", "birthYear");

    private final List<JsonObject> mentors = new ArrayList<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private JsonArray categories;
    /** "userId:mentorId" of each user who asked a mentor to come online */
    public final Set<String> subscriptions = new HashSet<>();
    /** "userId:mentorId:type" of each user who asked to be reminded when a resting mentor takes orders */
    public final Set<String> reminders = new HashSet<>();

    @Override
    protected void routes() {
        JsonObject seed = JsonParser.parseString(Seed.text("mentors.json")).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("mentors")) {
            JsonObject mentor = e.getAsJsonObject();
            // the IM account of every user is the one the app derives from the user id
            mentor.addProperty("imAccount", Accounts.imAccountOf(mentor.get("userId").getAsLong()));
            mentors.add(mentor);
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            reviews.add(e.getAsJsonObject());
        }
        reviews.sort(Comparator.comparingLong((JsonObject r) -> r.get("createdAt").getAsLong()).reversed());
        categories = seed.getAsJsonArray("categories");

        route("mentor/mentor-list", this::mentorList);
        route("methods-categorys", call -> {
            JsonObject expertise = new JsonObject();
            expertise.add("categories", categories);
            return expertise;
        });
        route("mentor/evaluates", this::customerSays);
        route("mentor/evaluate", this::mentorReviews);
        route("mentor/detail", call -> mentorPage(mentor(call.param("userId"))));
        route("mentor/online-status", call -> onlineState(mentor(call.param("mentorUserId"))));
        route("mentor/menu", call -> programmes(mentor(call.param("userId"))));
        route("mentor/consult-menu", call -> services(mentor(call.param("userId"))));
        route("mentor/subscribe", this::subscribe);
        route("mentor/call-online", this::subscribe);
        route("mentor/update-pourout-switch", this::remind);
        route("article/list-by-user", this::articles);
    }

    /** The mentor with this user id or mentor id; an unknown one fails the call. */
    JsonObject mentor(String id) {
        for (JsonObject mentor : mentors) {
            if (mentor.get("userId").getAsString().equals(id) || mentor.get("mentorId").getAsString().equals(id)) {
                return mentor;
            }
        }
        throw Reply.fail("咨询师不存在");
    }

    /** The years since the mentor's jobTime (the year practice began), as the app counts them. */
    int yearsOfPractice(String id) {
        return java.time.Year.now().getValue() - Integer.parseInt(mentor(id).get("jobTime").getAsString().substring(0, 4));
    }

    private Object mentorList(Call call) {
        int gender = call.intParam("gender", -1);
        String keyword = call.param("keyword");
        List<String> ages = split(call.param("ages"));
        List<String> expertise = split(call.param("expertise"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject mentor : mentors) {
            if (gender != -1 && mentor.get("gender").getAsInt() != gender) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !(text(mentor, "realName").contains(keyword)
                    || text(mentor, "cname").contains(keyword) || text(mentor, "labelName").contains(keyword))) {
                continue;
            }
            // age 6 means born in the 1960s ("60后"), 9 the 1990s
            if (!ages.isEmpty() && !ages.contains(String.valueOf(mentor.get("birthYear").getAsInt() / 10 % 10))) {
                continue;
            }
            if (!expertise.isEmpty() && !anyIn(mentor.getAsJsonArray("expertise"), expertise)) {
                continue;
            }
            found.add(mentor);
        }
        Comparator<JsonObject> order = Comparator.comparingInt(m -> m.get("sortOrder").getAsInt());
        if ("desc".equals(call.param("orderByRepurchaseRate"))) {
            order = Comparator.comparingDouble((JsonObject m) -> m.get("repurchaseRate").getAsDouble()).reversed();
        } else if ("desc".equals(call.param("avgConsultationTime"))) {
            order = Comparator.comparingDouble((JsonObject m) -> m.get("avgConsultationTime").getAsDouble()).reversed();
        } else if ("asc".equals(call.param("orderByPrice"))) {
            order = Comparator.comparingDouble(m -> m.get("price").getAsDouble());
        } else if ("desc".equals(call.param("orderByPrice"))) {
            order = Comparator.comparingDouble((JsonObject m) -> m.get("price").getAsDouble()).reversed();
        }
        found.sort(order);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mentor : page(found, call)) {
            rows.add(listRow(mentor));
        }
        return records(rows);
    }

    /**
     * The newest reviews of all mentors, each with its mentor. status 1 keeps reviews of long-term
     * clients, 2 those written by men, 3 by women; 0 keeps all.
     */
    private Object customerSays(Call call) {
        int status = call.intParam("status", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject review : reviews) {
            if ((status == 1 && !review.get("deep").getAsBoolean())
                    || (status == 2 && review.get("gender").getAsInt() != 1)
                    || (status == 3 && review.get("gender").getAsInt() != 2)) {
                continue;
            }
            found.add(review);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject review : page(found, call)) {
            JsonObject mentor = mentor(review.get("mentorUserId").getAsString());
            JsonObject row = reviewRow(review);
            row.addProperty("mentorId", mentor.get("mentorId").getAsString());
            row.addProperty("goodNumber", mentor.get("goodNumber").getAsString());
            row.add("mentor", listRow(mentor));
            rows.add(row);
        }
        return records(rows);
    }

    private Object mentorReviews(Call call) {
        String userId = mentor(call.required("mentorId", "缺少咨询师")).get("userId").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject review : page(reviewsOf(userId), call)) {
            rows.add(reviewRow(review));
        }
        return records(rows);
    }

    private List<JsonObject> reviewsOf(String mentorUserId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject review : reviews) {
            if (review.get("mentorUserId").getAsString().equals(mentorUserId)) {
                found.add(review);
            }
        }
        return found;
    }

    private JsonObject mentorPage(JsonObject mentor) {
        JsonObject page = mentor.deepCopy();
        for (String key : PRIVATE_KEYS) {
            page.remove(key);
        }
        JsonArray latest = new JsonArray();
        List<JsonObject> own = reviewsOf(mentor.get("userId").getAsString());
        for (JsonObject review : own.subList(0, Math.min(3, own.size()))) {
            latest.add(reviewRow(review));
        }
        page.add("mentorEvaluateList", latest);
        return page;
    }

    private Object onlineState(JsonObject mentor) {
        JsonObject state = new JsonObject();
        for (String key : Arrays.asList("userId", "mentorId", "online", "phoneStatus", "pouroutService", "pouroutSwitch")) {
            state.add(key, mentor.get(key));
        }
        return state;
    }

    private Object programmes(JsonObject mentor) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mentor.getAsJsonArray("taocan")) {
            JsonObject programme = e.getAsJsonObject().deepCopy();
            programme.addProperty("mentorId", mentor.get("mentorId").getAsLong());
            list.add(programme);
        }
        return list;
    }

    /**
     * What the mentor sells. The schedule's days count from today, so "day 1, 10:00" is tomorrow at
     * ten.
     */
    private Object services(JsonObject mentor) {
        JsonObject service = new JsonObject();
        service.add("mentorId", mentor.get("mentorId"));
        service.add("mentorUserId", mentor.get("userId"));
        service.add("teacherName", mentor.get("realName"));
        for (String key : Arrays.asList("photoUrl", "online", "phoneStatus", "consultationSwitch", "pouroutService",
                "pouroutSwitch", "priceArray", "taocan")) {
            service.add(key, mentor.get(key));
        }
        service.addProperty("pouroutPrice", mentor.get("pouroutPrice").getAsString());
        service.addProperty("pouroutMinTime", mentor.get("pouroutMinTime").getAsString());
        JsonArray orderTime = new JsonArray();
        for (JsonElement e : mentor.getAsJsonArray("schedule")) {
            JsonObject slot = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, slot.get("day").getAsInt());
            JsonObject date = new JsonObject();
            date.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " " + slot.get("time").getAsString());
            date.add("clickable", slot.get("clickable"));
            orderTime.add(date);
        }
        service.add("orderTime", orderTime);
        return service;
    }

    private Object subscribe(Call call) {
        Accounts.User user = call.user();
        JsonObject mentor = mentor(call.required("mentorId", "缺少咨询师"));
        if (mentor.get("online").getAsInt() == 2) {
            throw Reply.fail("咨询师已在线");
        }
        subscriptions.add(user.id + ":" + mentor.get("mentorId").getAsString());
        return null;
    }

    private Object remind(Call call) {
        Accounts.User user = call.user();
        JsonObject mentor = mentor(call.required("mentorId", "缺少咨询师"));
        reminders.add(user.id + ":" + mentor.get("mentorId").getAsString() + ":" + call.required("type", "缺少类型"));
        return null;
    }

    private Object articles(Call call) {
        JsonObject mentor = mentor(call.required("mentorId", "缺少咨询师"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mentor.getAsJsonArray("articles")) {
            all.add(e.getAsJsonObject());
        }
        return records(page(all, call));
    }

    private static JsonObject listRow(JsonObject mentor) {
        JsonObject row = new JsonObject();
        for (String key : LIST_KEYS) {
            if (mentor.has(key)) {
                row.add(key, mentor.get(key));
            }
        }
        return row;
    }

    private static JsonObject reviewRow(JsonObject review) {
        JsonObject row = new JsonObject();
        for (String key : Arrays.asList("photoUrl", "nickname", "score", "createdAt", "methodName", "evaluationContent", "orderIndex")) {
            row.add(key, review.get(key));
        }
        return row;
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int limit = Math.max(1, call.intParam("limit", 20));
        int from = (Math.max(1, call.intParam("thisPage", 1)) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private static Map<String, Object> records(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", rows);
        return data;
    }

    private static List<String> split(String value) {
        List<String> parts = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private static boolean anyIn(JsonArray ids, List<String> wanted) {
        for (JsonElement id : ids) {
            if (wanted.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject mentor, String key) {
        return mentor.has(key) && !mentor.get(key).isJsonNull() ? mentor.get(key).getAsString() : "";
    }
}
