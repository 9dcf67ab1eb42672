package com.quanevan.cheese.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The assessment endpoints of the stand-in server: the types and the catalogue (type and "hot"
 * filters, pages), my assessments by state/hot, an assessment's detail with price, bought and VIP
 * state, buying (from the balance, or a WeChat/Alipay order that stays unpaid until a test calls
 * {@link #pay(String)}), the questions, starting, saving and submitting the answers with the score
 * summed from the chosen options, the report and the result's recommendations, the reviews with
 * likes. Seeded from data/assess.json (with one test begun); everything else lives in memory.
 */
public final class AssessArea extends Area {

    static final class Option {
        String optionId;
        String content;
        int score;
    }

    static final class Question {
        String topicId;
        String contents;
        List<Option> options;
    }

    static final class Level {
        int min;
        String text;
    }

    static final class Assessment {
        long id;
        long typeId;
        String name;
        String introduce;
        String description;
        String imageUrl;
        String picture;
        double price;
        double costPrice;
        boolean hot;
        int browse;
        int reportPage;
        String instruction;
        List<Question> questions;
        List<Level> levels;
        List<Map<String, Object>> subjects;
    }

    /** One user's go at an assessment; orderId names it to the app. */
    static final class Exam {
        String orderId;
        long userId;
        long assessId;
        final Map<String, String> answers = new LinkedHashMap<>();
        boolean started;
        boolean finished;
        int score;
        String level;
    }

    static final class Review {
        String evalauteId;
        long assessId;
        long userId;
        String nickname;
        String photoUrl;
        String content;
        final Set<Long> admirers = new HashSet<>();
    }

    /** A WeChat or Alipay order for an assessment; balancePart is taken from the balance once paid. */
    static final class Order {
        String orderNo;
        long userId;
        long assessId;
        double money;
        double balancePart;
        boolean paid;
    }

    private static final class SeedFile {
        List<Map<String, Object>> types;
        List<Assessment> assessments;
        List<Map<String, Object>> reviews;
        List<Exam> exams;
    }

    private final Map<Long, Assessment> assessments = new LinkedHashMap<>();
    private final Map<String, Exam> exams = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> bought = new ConcurrentHashMap<>();
    private final List<Review> reviews = Collections.synchronizedList(new ArrayList<>());
    private List<Map<String, Object>> types;
    private int nextId = 1;

    @Override
    protected void routes() {
        SeedFile seed = Seed.json("assess.json", new TypeToken<SeedFile>() {}.getType());
        types = seed.types;
        for (Assessment a : seed.assessments) {
            assessments.put(a.id, a);
        }
        for (Map<String, Object> r : seed.reviews) {
            Review review = new Review();
            review.evalauteId = "E" + (nextId++);
            review.assessId = ((Number) r.get("assessId")).longValue();
            review.nickname = (String) r.get("nickname");
            review.photoUrl = (String) r.get("photoUrl");
            review.content = (String) r.get("content");
            reviews.add(review);
        }
        for (Exam exam : seed.exams) {
            exam.orderId = "AE" + (nextId++);
            exams.put(exam.orderId, exam);
        }
        route("appraisal/type-list", call -> types);
        route("appraisal/list", this::list);
        route("appraisal/mine-list", this::mineList);
        route("appraisal/detail", this::detail);
        route("appraisal/buy", this::buy);
        route("appraisal/prepare-exam", this::prepareExam);
        route("appraisal/questions", this::questions);
        route("appraisal/start-exam", this::startExam);
        route("appraisal/save-answers", call -> answer(call, false));
        route("appraisal/submit-answers", call -> answer(call, true));
        route("appraisal/report", this::report);
        route("appraisal/result", this::result);
        route("appraisal/evaluate-list", this::reviewList);
        route("appraisal/evaluate", this::addReview);
        route("appraisal/evaluate-admire", this::admire);
    }

    // ---- catalogue ------------------------------------------------------------------------------

    private Object list(Call call) {
        long type = call.longParam("type", -1);
        boolean hotOnly = call.intParam("hot", 0) == 1;
        List<Assessment> found = new ArrayList<>();
        for (Assessment a : assessments.values()) {
            if ((type == -1 || a.typeId == type) && (!hotOnly || a.hot)) {
                found.add(a);
            }
        }
        return page(call, found);
    }

    /** status -1: all of mine, 0: not finished, 1: finished; hot 1: hot ones only; one row each. */
    private Object mineList(Call call) {
        Accounts.User user = call.user();
        int status = call.intParam("status", -1);
        boolean hotOnly = call.intParam("hot", 0) == 1;
        List<Assessment> found = new ArrayList<>();
        for (Assessment a : assessments.values()) {
            Exam exam = latestExam(user.id, a.id);
            boolean owned = exam != null || boughtBy(user.id).contains(a.id);
            if (!owned || (hotOnly && !a.hot)) continue;
            boolean finished = exam != null && exam.finished;
            if (status == -1 || (status == 1) == finished) {
                found.add(a);
            }
        }
        return page(call, found);
    }

    private Map<String, Object> page(Call call, List<Assessment> all) {
        int thisPage = Math.max(1, call.intParam("thisPage", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (thisPage - 1) * limit; i < Math.min(all.size(), thisPage * limit); i++) {
            records.add(row(all.get(i)));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", all.size());
        page.put("records", records);
        return page;
    }

    private static Map<String, Object> row(Assessment a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", a.id);
        row.put("appraisalId", String.valueOf(a.id));
        row.put("appraisalName", a.name);
        row.put("imageUrl", a.imageUrl);
        row.put("description", a.introduce);
        row.put("appraisalPrice", a.price);
        row.put("appraisalCostPrice", a.costPrice);
        return row;
    }

    private Object detail(Call call) {
        Assessment a = assessment(call.longParam("id", -1));
        Accounts.User user = call.userOrNull();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("appraisalName", a.name);
        bean.put("name", a.name);
        bean.put("imageUrl", a.imageUrl);
        bean.put("picture", a.picture);
        bean.put("shareUrl", server.baseUrl() + "appraisal/detail?id=" + a.id);
        bean.put("introduce", a.introduce);
        bean.put("description", a.description);
        bean.put("appraisalPrice", a.price);
        bean.put("appraisalCostPrice", a.costPrice);
        bean.put("queNum", a.questions.size());
        bean.put("browse", a.browse);
        bean.put("reportPage", a.reportPage);
        bean.put("isBuy", user != null && boughtBy(user.id).contains(a.id) ? 1 : 0);
        bean.put("isMember", user != null && isMember(user) ? 1 : 0);
        Exam exam = user == null ? null : latestExam(user.id, a.id);
        bean.put("evaluated", exam != null && exam.finished);
        bean.put("evaluates", reviewsOf(a.id, user, 1, Integer.MAX_VALUE));
        bean.put("subjects", a.subjects);
        bean.put("appraisalList", othersLike(a));
        return bean;
    }

    /** The other assessments of the same type, then the rest. */
    private List<Map<String, Object>> othersLike(Assessment a) {
        List<Map<String, Object>> same = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Assessment other : assessments.values()) {
            if (other.id == a.id) continue;
            (other.typeId == a.typeId ? same : rest).add(row(other));
        }
        same.addAll(rest);
        return same;
    }

    // ---- buying ---------------------------------------------------------------------------------

    private Object buy(Call call) {
        Accounts.User user = call.user();
        Assessment a = assessment(call.longParam("appraisalId", -1));
        if (a.price == 0 || isMember(user) || boughtBy(user.id).contains(a.id)) {
            throw Reply.fail("无需购买该测评");
        }
        boolean useBalance = Boolean.parseBoolean(call.param("useBalance"));
        MineArea.Wallet wallet = server.area(MineArea.class).walletOf(user.id);
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (wallet) {
            if (useBalance && wallet.balance >= a.price) {
                wallet.balance = round(wallet.balance - a.price);
                boughtBy(user.id).add(a.id);
                reply.put("payChannelEnum", "BALANCE");
                return reply;
            }
        }
        int type = call.intParam("type", 1);
        Order order = new Order();
        synchronized (this) {
            order.orderNo = "AO" + (nextId++);
        }
        order.userId = user.id;
        order.assessId = a.id;
        order.balancePart = useBalance ? Math.min(wallet.balance, a.price) : 0;
        order.money = round(a.price - order.balancePart);
        orders.put(order.orderNo, order);
        Map<String, Object> data = new LinkedHashMap<>();
        // The appId, partnerId and sign are fixed text and nonceStr is taken from the order
        // number's hash in this stub, unlike a real WeChat Pay prepay answer, which carries the
        // merchant's registered app id and partner id, a random nonce and a signature computed
        // over the fields; a WeChat SDK given these values cannot open a real payment.
        data.put("appId", "wx-stand-in");
        data.put("partnerId", "stand-in");
        data.put("prepayId", order.orderNo);
        data.put("packageValue", "Sign=WXPay");
        data.put("nonceStr", Long.toHexString(order.orderNo.hashCode()));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", "stand-in");
        // The Alipay order string here holds only the order number and amount and no signature,
        // unlike a real Alipay app-payment order string, which is signed by the merchant; the
        // Alipay SDK cannot pay it.
        data.put("orderString", "out_trade_no=" + order.orderNo + "&total_amount=" + order.money);
        reply.put("number", order.orderNo);
        reply.put("payChannelEnum", type == 2 ? "ALIPAY" : "WECHAT");
        reply.put("data", data);
        return reply;
    }

    /** The payment provider's paid notice for an order: only a test calls this. */
    public boolean pay(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return false;
        }
        MineArea.Wallet wallet = server.area(MineArea.class).walletOf(order.userId);
        synchronized (wallet) {
            if (order.balancePart > wallet.balance) {
                return false;
            }
            wallet.balance = round(wallet.balance - order.balancePart);
        }
        order.paid = true;
        boughtBy(order.userId).add(order.assessId);
        return true;
    }

    /** The newest order of a user, or null: what a test pays. */
    public String lastOrderOf(long userId) {
        String last = null;
        for (Order order : orders.values()) {
            if (order.userId == userId && (last == null || number(order.orderNo) > number(last))) {
                last = order.orderNo;
            }
        }
        return last;
    }

    private static int number(String orderNo) {
        return Integer.parseInt(orderNo.substring(2));
    }

    // ---- taking the test ------------------------------------------------------------------------

    private Object prepareExam(Call call) {
        Accounts.User user = call.user();
        Assessment a = assessment(call.longParam("appraisalId", -1));
        if (a.price > 0 && !isMember(user) && !boughtBy(user.id).contains(a.id)) {
            throw Reply.fail("请先购买该测评");
        }
        Exam exam = latestExam(user.id, a.id);
        if (exam == null || exam.finished) {
            exam = new Exam();
            synchronized (this) {
                exam.orderId = "AE" + (nextId++);
            }
            exam.userId = user.id;
            exam.assessId = a.id;
            exams.put(exam.orderId, exam);
        }
        return exam.orderId;
    }

    private Object questions(Call call) {
        Exam exam = exam(call);
        Assessment a = assessments.get(exam.assessId);
        List<Map<String, Object>> topics = new ArrayList<>();
        int answered = 0;
        boolean gap = false;
        for (Question q : a.questions) {
            String option = exam.answers.getOrDefault(q.topicId, "");
            if (option.isEmpty()) gap = true;
            else if (!gap) answered++;
            List<Map<String, Object>> options = new ArrayList<>();
            for (Option o : q.options) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("optionId", o.optionId);
                m.put("content", o.content);
                options.add(m);
            }
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("topicId", q.topicId);
            topic.put("contents", q.contents);
            topic.put("option", option);
            topic.put("options", options);
            topics.add(topic);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("instruction", a.instruction);
        bean.put("topicVos", topics);
        // 1-based place to go on from; 0 when nothing is answered yet
        bean.put("checkPosition", answered == 0 ? 0 : Math.min(answered + 1, a.questions.size()));
        return bean;
    }

    private Object startExam(Call call) {
        Exam exam = exam(call);
        if (!exam.started) {
            exam.started = true;
            Assessment a = assessments.get(exam.assessId);
            synchronized (a) {
                a.browse++;
            }
        }
        return null;
    }

    /** Stores the answers; a submit needs every question answered and computes the score. */
    private Object answer(Call call, boolean submit) {
        Exam exam = exam(call);
        if (exam.finished) {
            throw Reply.fail("该测评已提交");
        }
        Assessment a = assessments.get(exam.assessId);
        JsonArray answers;
        try {
            answers = JsonParser.parseString(call.required("answers", "请作答")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Reply.fail("答案格式错误");
        }
        Map<String, String> given = new LinkedHashMap<>();
        for (JsonElement e : answers) {
            JsonObject o = e.getAsJsonObject();
            String topicId = o.has("topicId") ? o.get("topicId").getAsString() : "";
            String option = o.has("option") && !o.get("option").isJsonNull() ? o.get("option").getAsString() : "";
            Question q = question(a, topicId);
            if (!option.isEmpty() && optionOf(q, option) == null) {
                throw Reply.fail("选项不存在");
            }
            given.put(topicId, option);
        }
        int score = 0;
        if (submit) {
            for (int i = 0; i < a.questions.size(); i++) {
                Question q = a.questions.get(i);
                String option = given.getOrDefault(q.topicId, "");
                if (option.isEmpty()) {
                    throw Reply.fail("第" + (i + 1) + "题还未作答");
                }
                score += optionOf(q, option).score;
            }
        }
        synchronized (exam) {
            exam.answers.clear();
            exam.answers.putAll(given);
            if (submit) {
                exam.finished = true;
                exam.score = score;
                exam.level = levelOf(a, score);
            }
        }
        return submit ? server.baseUrl() + "appraisal/report?orderId=" + exam.orderId : null;
    }

    private static String levelOf(Assessment a, int score) {
        String text = "";
        for (Level level : a.levels) {
            if (score >= level.min) text = level.text;
        }
        return text;
    }

    /** The report the report page shows (its address comes back from a submit). */
    private Object report(Call call) {
        Exam exam = exams.get(call.required("orderId", "订单不存在"));
        if (exam == null || !exam.finished) {
            throw Reply.fail("报告还未生成");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("name", assessments.get(exam.assessId).name);
        report.put("score", exam.score);
        report.put("level", exam.level);
        return report;
    }

    /** What the report page lists under the report: other assessments and courses. */
    private Object result(Call call) {
        Exam exam = exam(call);
        Assessment a = assessments.get(exam.assessId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("name", a.name);
        bean.put("appraisalList", othersLike(a));
        bean.put("subjects", a.subjects);
        return bean;
    }

    // ---- reviews --------------------------------------------------------------------------------

    private Object reviewList(Call call) {
        Assessment a = assessment(call.longParam("appraisalId", -1));
        return reviewsOf(a.id, call.userOrNull(), Math.max(1, call.intParam("thisPage", 1)), Math.max(1, call.intParam("limit", 10)));
    }

    /** Newest first. */
    private List<Map<String, Object>> reviewsOf(long assessId, Accounts.User user, int thisPage, int limit) {
        List<Review> of = new ArrayList<>();
        synchronized (reviews) {
            for (int i = reviews.size() - 1; i >= 0; i--) {
                if (reviews.get(i).assessId == assessId) of.add(reviews.get(i));
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        long from = (long) (thisPage - 1) * limit;
        for (long i = from; i < Math.min(of.size(), from + limit); i++) {
            page.add(reviewBean(of.get((int) i), user));
        }
        return page;
    }

    private static Map<String, Object> reviewBean(Review r, Accounts.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("evalauteId", r.evalauteId);
        bean.put("nickname", r.nickname);
        bean.put("photoUrl", r.photoUrl);
        bean.put("content", r.content);
        synchronized (r) {
            bean.put("hasAdmire", user != null && r.admirers.contains(user.id) ? 1 : 0);
            bean.put("goodNum", r.admirers.size());
        }
        return bean;
    }

    private Object addReview(Call call) {
        Accounts.User user = call.user();
        Assessment a = assessment(call.longParam("appraisalId", -1));
        addReview(user, a.id, call.required("content", "请输入评价内容~"));
        return null;
    }

    /**
     * A review of an assessment; the review list's editor sends it as a course note of target
     * type 0 (note/add-note), which CourseArea hands on here.
     */
    public void addReview(Accounts.User user, long assessId, String content) {
        assessment(assessId);
        Review review = new Review();
        synchronized (this) {
            review.evalauteId = "E" + (nextId++);
        }
        review.assessId = assessId;
        review.userId = user.id;
        review.nickname = user.nickname;
        review.photoUrl = user.avatar;
        review.content = content;
        reviews.add(review);
    }

    /** type 1 likes, 2 takes the like back. */
    private Object admire(Call call) {
        Accounts.User user = call.user();
        String id = call.required("evalauteId", "评价不存在");
        Review review = null;
        synchronized (reviews) {
            for (Review r : reviews) {
                if (r.evalauteId.equals(id)) review = r;
            }
        }
        if (review == null) {
            throw Reply.fail("评价不存在");
        }
        synchronized (review) {
            if (call.intParam("type", 1) == 1) review.admirers.add(user.id);
            else review.admirers.remove(user.id);
        }
        return reviewBean(review, user);
    }

    // ---- helpers --------------------------------------------------------------------------------

    private Assessment assessment(long id) {
        Assessment a = assessments.get(id);
        if (a == null) {
            throw Reply.fail("测评不存在");
        }
        return a;
    }

    /** The caller's own exam named by orderId. */
    private Exam exam(Call call) {
        Accounts.User user = call.user();
        Exam exam = exams.get(call.required("orderId", "订单不存在"));
        if (exam == null || exam.userId != user.id) {
            throw Reply.fail("订单不存在");
        }
        return exam;
    }

    private Exam latestExam(long userId, long assessId) {
        Exam latest = null;
        for (Exam e : exams.values()) {
            if (e.userId == userId && e.assessId == assessId
                    && (latest == null || number(e.orderId) > number(latest.orderId))) {
                latest = e;
            }
        }
        return latest;
    }

    private static Question question(Assessment a, String topicId) {
        for (Question q : a.questions) {
            if (q.topicId.equals(topicId)) return q;
        }
        throw Reply.fail("题目不存在");
    }

    private static Option optionOf(Question q, String optionId) {
        for (Option o : q.options) {
            if (o.optionId.equals(optionId)) return o;
        }
        return null;
    }

    private Set<Long> boughtBy(long userId) {
        return bought.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }

    private boolean isMember(Accounts.User user) {
        return server.area(MineArea.class).walletOf(user.id).memberEndTime > System.currentTimeMillis();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
