package com.quanevan.cheese.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "mine" endpoints of the stand-in server: wallet (money, gold, diamonds) and its ledgers,
 * bank card, withdrawals, recharge orders, fans and follows, rewards, profile edits, online status,
 * SMS phone, feedback, VIP membership and exchange codes. State is kept per user in memory, seeded
 * from data/mine.json.
 *
 * A WeChat or Alipay order stays unpaid: nothing here can take a payment. A test marks one paid
 * with {@link #pay(String)}, as the payment provider's notice would.
 */
public final class MineArea extends Area {

    /** gold bought with one yuan, and diamonds that make one yuan */
    static final int GOLD_PER_YUAN = 10;
    static final int DIAMONDS_PER_YUAN = 10;
    static final double MIN_WITHDRAW = 1;
    public static final long DAY = 24L * 60 * 60 * 1000;

    /** One line of the money or gold ledger. */
    public static final class Entry {
        public String photoUrl;
        public String title;
        public String subtitle;
        public String createdAt;
        public double cash;
        public transient long time;
    }

    public static final class Withdrawal {
        public String name;
        public double cash;
        public long createdAt;
        public double balance;
    }

    public static final class Recharge {
        public double cash;
        public long createdAt;
    }

    public static final class Bankcard {
        public String bankName;
        public String cardNo;
        public String icon;
    }

    static final class Reward {
        long fromId;
        long toId;
        String title;
        double cash;
        String unit;
        long time;
    }

    public static final class Wallet {
        public double balance;
        public double gold;
        public double diamond;
        public final List<Entry> cashLedger = new ArrayList<>();
        public final List<Entry> goldLedger = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();
        public Bankcard bankcard;
        public long memberEndTime;
        public int memberNumber;
    }

    /** An order waiting for WeChat or Alipay: a balance or gold recharge, or a VIP year. */
    static final class Order {
        String orderNo;
        long userId;
        String kind;
        double money;
        boolean paid;
    }

    static final class ExchangeCode {
        String code;
        List<Map<String, Object>> details;
        transient Long usedBy;
    }

    private static final class SeedFile {
        Map<String, SeedWallet> wallets;
        Map<String, List<Long>> follows;
        List<Reward> rewards;
        List<ExchangeCode> codes;
        Map<String, Object> member;
        List<Map<String, String>> userTemplates;
        Map<String, String> banks;
        Map<String, List<Map<String, Object>>> courseGifts;
    }

    private static final class SeedWallet {
        double balance;
        double gold;
        double diamond;
        /** days of membership left, 0 for none */
        int memberDays;
        Bankcard bankcard;
        List<Entry> cashLedger;
        List<Entry> goldLedger;
    }

    private final Map<Long, Wallet> wallets = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    private final List<Reward> rewards = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, ExchangeCode> codes = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<Long, String> lastOrders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private SeedFile seed;
    private int nextMemberNumber = 100;
    private int nextOrder = 1;

    @Override
    protected void routes() {
        seed = Seed.json("mine.json", new TypeToken<SeedFile>() { }.getType());
        for (Map.Entry<String, List<Long>> e : seed.follows.entrySet()) {
            follows.put(Long.parseLong(e.getKey()), new LinkedHashSet<>(e.getValue()));
        }
        long now = System.currentTimeMillis();
        for (Reward reward : seed.rewards) {
            // seeded rewards carry their age in days in "time"
            reward.time = now - reward.time * DAY;
            rewards.add(reward);
        }
        for (ExchangeCode code : seed.codes) {
            codes.put(code.code, code);
        }

        route("money/get-balance", call -> balance(wallet(call)));
        route("money/cash-list", call -> ledger(call, wallet(call).cashLedger));
        route("money/user-gold-list", call -> ledger(call, wallet(call).goldLedger));
        route("money/my-bankcard", call -> wallet(call).bankcard);
        route("money/get-bank", call -> bankOf(call.required("bankCardNo", "请输入银行卡号")));
        route("money/bind-bank-card", this::bindBankcard);
        route("money/apply-withdraw", this::withdraw);
        route("money/withdraw-list", this::withdrawals);
        route("gold/exchange", this::exchangeGold);
        route("v1/diamond/exchange", this::exchangeDiamond);
        route("money/recharge", call -> createOrder(call, "money"));
        route("gold/recharge", call -> createOrder(call, "gold"));
        route("money/recharge-list", this::recharges);
        route("follow/my-fans", call -> people(call, fansOf(call.user().id)));
        route("follow/my-follow", call -> people(call, new ArrayList<>(followsOf(call.user().id))));
        route("follow/add", call -> follow(call, true));
        route("follow/cancel", call -> follow(call, false));
        route("v1/reward/send-reward", call -> sentRewards(call));
        route("v1/reward/receive-reward", call -> receivedRewards(call));
        route("member/get-member-info", call -> memberInfo(call.user()));
        route("member/pay-order", this::buyMember);
        route("exchange/cash-code", this::exchangeCode);
        route("user/subject-token", call -> call.user().key);
        route("user/user-info-tpls", this::randomUserInfo);
        route("user/update-user-info", this::updateNicknameAndAvatar);
        route("user/update-info", this::updateProfile);
        route("user/update-user-photo", call -> putInfo(call, "photoList", photos(call.param("photos"))));
        route("user/update-online-status", call -> putInfo(call, "online", call.intParam("online", 2)));
        route("user/update-backup-phone", call -> putInfo(call, "backupPhone", call.param("phone")));
        route("feedback", this::feedback);
        route("cash/list", this::courseGifts);
    }

    // ---- wallet -------------------------------------------------------------------------------

    Wallet wallet(Call call) {
        return walletOf(call.user().id);
    }

    /** The wallet of a user, made from the seed on first use. */
    public Wallet walletOf(long userId) {
        return wallets.computeIfAbsent(userId, id -> {
            Wallet wallet = new Wallet();
            SeedWallet s = seed.wallets.get(String.valueOf(id));
            if (s != null) {
                wallet.balance = s.balance;
                wallet.gold = s.gold;
                wallet.diamond = s.diamond;
                wallet.bankcard = s.bankcard;
                long now = System.currentTimeMillis();
                if (s.memberDays > 0) {
                    wallet.memberEndTime = now + s.memberDays * DAY;
                    wallet.memberNumber = nextMemberNumber++;
                }
                seedLedger(s.cashLedger, wallet.cashLedger, now);
                seedLedger(s.goldLedger, wallet.goldLedger, now);
                // a seeded balance recharge is in the recharge history too, as a paid one is
                for (Entry e : wallet.cashLedger) {
                    if ("充值".equals(e.title)) {
                        Recharge recharge = new Recharge();
                        recharge.cash = e.cash;
                        recharge.createdAt = e.time;
                        wallet.recharges.add(recharge);
                    }
                }
                wallet.recharges.sort((a, b) -> Long.compare(a.createdAt, b.createdAt));
            }
            return wallet;
        });
    }

    private static void seedLedger(List<Entry> from, List<Entry> into, long now) {
        if (from == null) {
            return;
        }
        for (Entry e : from) {
            // a seeded line carries its age in days in createdAt
            e.time = now - Long.parseLong(e.createdAt) * DAY;
            e.createdAt = format(e.time);
            into.add(e);
        }
    }

    private static Map<String, Object> balance(Wallet wallet) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("balance", round(wallet.balance));
        bean.put("gold", wallet.gold);
        bean.put("diamond", wallet.diamond);
        return bean;
    }

    /** A page of the lines of the last "day" days, newest first, with the range's sums. */
    private Object ledger(Call call, List<Entry> lines) {
        int day = call.intParam("day", 30);
        long since = System.currentTimeMillis() - day * DAY;
        List<Entry> inRange = new ArrayList<>();
        double income = 0;
        double pay = 0;
        synchronized (lines) {
            for (Entry e : lines) {
                if (e.time >= since) {
                    inRange.add(e);
                    if (e.cash > 0) {
                        income += e.cash;
                    } else {
                        pay -= e.cash;
                    }
                }
            }
        }
        inRange.sort((a, b) -> Long.compare(b.time, a.time));
        Map<String, Object> cashList = new LinkedHashMap<>();
        cashList.put("records", page(inRange, call.intParam("thisPage", 1), call.intParam("limit", 20)));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cashList", cashList);
        bean.put("income", round(income));
        bean.put("pay", round(pay));
        return bean;
    }

    private static void addLine(List<Entry> lines, String title, String subtitle, double cash) {
        Entry e = new Entry();
        e.title = title;
        e.subtitle = subtitle;
        e.cash = round(cash);
        e.time = System.currentTimeMillis();
        e.createdAt = format(e.time);
        synchronized (lines) {
            lines.add(e);
        }
    }

    /** A line of the money or gold ledger for a payment made in another area (a course). */
    void addCashLine(Wallet wallet, String title, String subtitle, double cash) {
        addLine(wallet.cashLedger, title, subtitle, cash);
    }

    void addGoldLine(Wallet wallet, String title, String subtitle, double gold) {
        addLine(wallet.goldLedger, title, subtitle, gold);
    }

    private Object exchangeGold(Call call) {
        Wallet wallet = wallet(call);
        double money = amount(call, "money");
        synchronized (wallet) {
            if (money > wallet.balance) {
                throw Reply.fail("余额不足");
            }
            wallet.balance = round(wallet.balance - money);
            wallet.gold += money * GOLD_PER_YUAN;
        }
        addLine(wallet.cashLedger, "兑换金币", "余额兑换" + (int) (money * GOLD_PER_YUAN) + "金币", -money);
        addLine(wallet.goldLedger, "兑换金币", "余额兑换", money * GOLD_PER_YUAN);
        return null;
    }

    private Object exchangeDiamond(Call call) {
        Wallet wallet = wallet(call);
        double diamond = amount(call, "diamond");
        synchronized (wallet) {
            if (diamond > wallet.diamond) {
                throw Reply.fail("钻石不足");
            }
            wallet.diamond -= diamond;
            wallet.balance = round(wallet.balance + diamond / DIAMONDS_PER_YUAN);
        }
        addLine(wallet.cashLedger, "钻石兑换", (int) diamond + "钻石", diamond / DIAMONDS_PER_YUAN);
        return null;
    }

    private static double amount(Call call, String name) {
        String raw = call.required(name, "请输入金额");
        double value;
        try {
            value = Double.parseDouble(raw);
        } catch (NumberFormatException e) {
            throw Reply.fail("金额格式错误");
        }
        if (value <= 0) {
            throw Reply.fail("金额必须大于0");
        }
        return value;
    }

    // ---- bank card and withdrawals ------------------------------------------------------------

    /** The bank of a card number by its first six digits (data/mine.json "banks"). */
    private Bankcard bankOf(String cardNo) {
        if (!cardNo.matches("\\d{12,19}") && !cardNo.matches("\\d{6,11}")) {
            throw Reply.fail("银行卡号格式错误");
        }
        String bankName = cardNo.length() >= 6 ? seed.banks.get(cardNo.substring(0, 6)) : null;
        if (bankName == null) {
            throw Reply.fail("暂不支持该银行卡");
        }
        Bankcard card = new Bankcard();
        card.bankName = bankName;
        card.cardNo = cardNo.substring(cardNo.length() - 4);
        card.icon = null;
        return card;
    }

    private Object bindBankcard(Call call) {
        Wallet wallet = wallet(call);
        String mobile = call.required("mobile", "请输入手机号");
        String code = call.required("checkCode", "请输入验证码");
        call.required("name", "请输入持卡人姓名");
        String identity = call.required("identityNo", "请输入身份证号");
        if (!identity.matches("\\d{17}[\\dXx]")) {
            throw Reply.fail("身份证号格式错误");
        }
        String cardNo = call.required("bankCardNo", "请输入银行卡号");
        if (!cardNo.matches("\\d{12,19}")) {
            throw Reply.fail("银行卡号格式错误");
        }
        Bankcard card = bankOf(cardNo);
        accounts().checkSmsCode(mobile, code);
        wallet.bankcard = card;
        return null;
    }

    private Object withdraw(Call call) {
        Wallet wallet = wallet(call);
        double cash = amount(call, "cash");
        synchronized (wallet) {
            if (wallet.bankcard == null) {
                throw Reply.fail("请先绑定银行卡");
            }
            if (cash < MIN_WITHDRAW) {
                throw Reply.fail("最低提现1元");
            }
            if (cash > wallet.balance) {
                throw Reply.fail("可提现余额不足");
            }
            wallet.balance = round(wallet.balance - cash);
            Withdrawal w = new Withdrawal();
            w.name = "提现审核中";
            w.cash = round(cash);
            w.createdAt = System.currentTimeMillis();
            w.balance = wallet.balance;
            synchronized (wallet.withdrawals) {
                wallet.withdrawals.add(w);
            }
        }
        addLine(wallet.cashLedger, "提现", wallet.bankcard.bankName + "(" + wallet.bankcard.cardNo + ")", -cash);
        return null;
    }

    private Object withdrawals(Call call) {
        Wallet wallet = wallet(call);
        List<Withdrawal> all;
        synchronized (wallet.withdrawals) {
            all = new ArrayList<>(wallet.withdrawals);
        }
        Collections.reverse(all);
        double total = 0;
        for (Withdrawal w : all) {
            total += w.cash;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", round(total));
        bean.put("list", page(all, call.intParam("thisPage", 1), call.intParam("limit", 20)));
        return bean;
    }

    // ---- recharge orders ----------------------------------------------------------------------

    private Object createOrder(Call call, String kind) {
        Accounts.User user = call.user();
        double money = amount(call, "money");
        int payWay = call.intParam("payWay", 0);
        Order order = newOrder(user.id, kind, money);
        return payData(order, payWay == 1 ? "ALIPAY" : "WECHAT");
    }

    private synchronized Order newOrder(long userId, String kind, double money) {
        Order order = new Order();
        order.orderNo = "MO" + (nextOrder++) + "-" + Long.toHexString(random.nextLong() & 0xffffff);
        order.userId = userId;
        order.kind = kind;
        order.money = round(money);
        orders.put(order.orderNo, order);
        lastOrders.put(userId, order.orderNo);
        return order;
    }

    /** What the app needs to start WeChat Pay or Alipay for an order (RechargeBean / PayForOrderBean). */
    private static Map<String, Object> payData(Order order, String channel) {
        // The WeChat Pay fields here are fixed: the app id, partner id and sign never change, and
        // prepayId is just the order number. A real WeChat Pay prepay id comes from WeChat's order
        // call, and its sign is computed over the other fields. orderString holds only the order
        // number and amount, whereas an Alipay order string also carries the app id, method and a
        // signature.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", "wx-stand-in");
        data.put("partnerId", "stand-in");
        data.put("prepayId", order.orderNo);
        data.put("packageValue", "Sign=WXPay");
        data.put("nonceStr", Long.toHexString(order.orderNo.hashCode()));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", "stand-in");
        data.put("orderString", "out_trade_no=" + order.orderNo + "&total_amount=" + order.money);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("appId", "wx-stand-in");
        bean.put("payChannelEnum", channel);
        bean.put("orderNo", order.orderNo);
        bean.put("data", data);
        return bean;
    }

    /**
     * Marks an order paid, as the payment provider's notice would, and credits it: a balance
     * recharge adds money, a gold recharge adds gold, a VIP order adds a year of membership.
     * Returns false for an unknown or already paid order.
     */
    public boolean pay(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        Wallet wallet = walletOf(order.userId);
        Recharge recharge = new Recharge();
        recharge.cash = order.money;
        recharge.createdAt = System.currentTimeMillis();
        switch (order.kind) {
            case "money":
                synchronized (wallet) {
                    wallet.balance = round(wallet.balance + order.money);
                }
                synchronized (wallet.recharges) {
                    wallet.recharges.add(recharge);
                }
                addLine(wallet.cashLedger, "充值", "余额充值", order.money);
                break;
            case "gold":
                synchronized (wallet) {
                    wallet.gold += order.money * GOLD_PER_YUAN;
                }
                addLine(wallet.goldLedger, "充值金币", "充值" + order.money + "元", order.money * GOLD_PER_YUAN);
                break;
            default:
                extendMember(order.userId, wallet);
                break;
        }
        return true;
    }

    /** The newest order of a user, paid or not (for tests), or null. */
    public String lastOrderNo(long userId) {
        return lastOrders.get(userId);
    }

    private Object recharges(Call call) {
        Wallet wallet = wallet(call);
        List<Recharge> all;
        synchronized (wallet.recharges) {
            all = new ArrayList<>(wallet.recharges);
        }
        Collections.reverse(all);
        return page(all, call.intParam("thisPage", 1), call.intParam("limit", 20));
    }

    // ---- fans and follows ---------------------------------------------------------------------

    public Set<Long> followsOf(long userId) {
        return follows.computeIfAbsent(userId, id -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    List<Long> fansOf(long userId) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        Collections.sort(fans);
        return fans;
    }

    /** A page of users (FansInfo / FollowInfo), filtered by "nickname" when it is given. */
    private Object people(Call call, List<Long> ids) {
        long me = call.user().id;
        String nickname = call.param("nickname");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Long id : ids) {
            Accounts.User user = accounts().byId(id);
            if (user == null) {
                continue;
            }
            if (nickname != null && !nickname.isEmpty()
                    && (user.nickname == null || !user.nickname.contains(nickname))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.id);
            row.put("nickname", user.nickname);
            row.put("photoUrl", user.avatar);
            row.put("followCount", followsOf(user.id).size());
            row.put("fansCount", fansOf(user.id).size());
            row.put("isMentorAnchor", user.isMentorAnchor == 0 ? 3 : user.isMentorAnchor);
            row.put("hasFollow", followsOf(me).contains(user.id));
            rows.add(row);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", rows.size());
        bean.put("records", page(rows, call.intParam("thisPage", 1), call.intParam("limit", 20)));
        return bean;
    }

    private Object follow(Call call, boolean add) {
        long me = call.user().id;
        String raw = call.required("qingshuoNos", "请选择用户");
        for (String part : raw.split(",")) {
            long id = (long) Double.parseDouble(part.trim());
            if (accounts().byId(id) == null) {
                throw Reply.fail("用户不存在");
            }
            if (id == me) {
                throw Reply.fail("不能关注自己");
            }
            if (add) {
                followsOf(me).add(id);
            } else {
                followsOf(me).remove(id);
            }
        }
        return null;
    }

    // ---- rewards ------------------------------------------------------------------------------

    private List<Map<String, Object>> rewardRows(long userId, int days, boolean sent) {
        long since = System.currentTimeMillis() - days * DAY;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (rewards) {
            for (Reward r : rewards) {
                if ((sent ? r.fromId : r.toId) != userId || r.time < since) {
                    continue;
                }
                Accounts.User other = accounts().byId(sent ? r.toId : r.fromId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("photoUrl", other == null ? null : other.avatar);
                row.put("nickname", other == null ? "" : other.nickname);
                row.put("title", r.title);
                row.put("time", format(r.time));
                // what was given leaves the giver's account
                row.put("cash", sent ? -r.cash : r.cash);
                row.put("unit", r.unit);
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    private Object sentRewards(Call call) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("array", rewardRows(call.user().id, call.intParam("days", 30), true));
        return bean;
    }

    private Object receivedRewards(Call call) {
        long me = call.user().id;
        int days = call.intParam("days", 30);
        long since = System.currentTimeMillis() - days * DAY;
        Set<Long> people = new LinkedHashSet<>();
        int times = 0;
        double diamonds = 0;
        double money = 0;
        synchronized (rewards) {
            for (Reward r : rewards) {
                if (r.toId == me && r.time >= since) {
                    times++;
                    people.add(r.fromId);
                    if (r.unit.contains("钻")) {
                        diamonds += r.cash;
                    } else {
                        money += r.cash;
                    }
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("times", times);
        bean.put("rewardDiamond", diamonds);
        bean.put("rewardMoney", round(money));
        bean.put("people", people.size());
        bean.put("array", rewardRows(me, days, false));
        return bean;
    }

    // ---- membership and exchange codes --------------------------------------------------------

    private Map<String, Object> memberInfo(Accounts.User user) {
        Wallet wallet = walletOf(user.id);
        boolean member = wallet.memberEndTime > System.currentTimeMillis();
        Map<String, Object> bean = new LinkedHashMap<>(seed.member);
        bean.put("isMember", member);
        bean.put("memberEndTime", member ? wallet.memberEndTime : 0);
        // the expiry that buying a year now would give
        bean.put("memberValidTime", Math.max(wallet.memberEndTime, System.currentTimeMillis()) + 365 * DAY);
        bean.put("number", member ? String.valueOf(wallet.memberNumber) : null);
        bean.put("pouroutDiscount", user.pouroutDiscount);
        return bean;
    }

    private double memberPrice() {
        return ((Number) seed.member.get("price")).doubleValue();
    }

    private synchronized void extendMember(long userId, Wallet wallet) {
        extendMemberDays(userId, wallet, 365);
    }

    private synchronized void extendMemberDays(long userId, Wallet wallet, int days) {
        long from = Math.max(wallet.memberEndTime, System.currentTimeMillis());
        wallet.memberEndTime = from + days * DAY;
        if (wallet.memberNumber == 0) {
            wallet.memberNumber = nextMemberNumber++;
        }
        Accounts.User user = accounts().byId(userId);
        if (user != null) {
            user.isMember = 1;
        }
    }

    private Object buyMember(Call call) {
        Accounts.User user = call.user();
        Object configId = seed.member.get("memberConfigId");
        if (!String.valueOf(configId).equals(call.param("memberConfigId"))) {
            throw Reply.fail("会员套餐不存在");
        }
        String channel = call.required("payChannelEnum", "请选择支付方式");
        Wallet wallet = walletOf(user.id);
        double price = memberPrice();
        if ("BALANCE".equals(channel)) {
            synchronized (wallet) {
                if (price > wallet.balance) {
                    throw Reply.fail("余额不足");
                }
                wallet.balance = round(wallet.balance - price);
            }
            addLine(wallet.cashLedger, "开通会员", "1年VIP", -price);
            extendMember(user.id, wallet);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("payChannelEnum", "BALANCE");
            return bean;
        }
        if (!"WECHAT".equals(channel) && !"ALIPAY".equals(channel)) {
            throw Reply.fail("不支持的支付方式");
        }
        return payData(newOrder(user.id, "member", price), channel);
    }

    private Object exchangeCode(Call call) {
        Accounts.User user = call.user();
        String text = call.required("code", "请输入正确的兑换码~");
        ExchangeCode code = codes.get(text);
        if (code == null) {
            throw Reply.fail("兑换码无效");
        }
        synchronized (code) {
            if (code.usedBy != null) {
                throw Reply.fail("兑换码已被使用");
            }
            code.usedBy = user.id;
        }
        for (Map<String, Object> item : code.details) {
            if (((Number) item.get("type")).intValue() == 1) {
                extendMemberDays(user.id, walletOf(user.id), Integer.parseInt(String.valueOf(item.get("time"))));
            } else if (item.containsKey("template")) {
                // a coupon code: "count" coupons of its pour template (data/pour.json)
                for (int i = 0; i < ((Number) item.get("count")).intValue(); i++) {
                    server.area(PourArea.class).give(user.id, String.valueOf(item.get("template")));
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", code.code);
        bean.put("details", code.details);
        return bean;
    }

    // ---- profile ------------------------------------------------------------------------------

    private Object randomUserInfo(Call call) {
        call.user();
        Map<String, String> template = seed.userTemplates.get(random.nextInt(seed.userTemplates.size()));
        return new LinkedHashMap<>(template);
    }

    private Object updateNicknameAndAvatar(Call call) {
        Accounts.User user = call.user();
        String nickname = call.required("nickname", "请输入昵称");
        user.nickname = nickname;
        String photo = call.param("photoUrl");
        if (photo != null && !photo.isEmpty()) {
            user.avatar = photo;
        }
        return null;
    }

    private Object updateProfile(Call call) {
        Accounts.User user = call.user();
        String nickname = call.required("nickname", "请输入昵称");
        if (nickname.length() > 12) {
            throw Reply.fail("昵称不能超过12个字");
        }
        user.nickname = nickname;
        String photo = call.param("photoUrl");
        if (photo != null && !photo.isEmpty()) {
            user.avatar = photo;
        }
        user.sex = call.intParam("gender", user.sex);
        user.info.put("height", call.intParam("height", 0));
        user.info.put("mobileRegion", call.param("mobileRegion"));
        user.info.put("relationshipStatus", call.intParam("relationshipStatus", 0));
        return null;
    }

    private static List<Map<String, Object>> photos(String raw) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (raw == null) {
            return list;
        }
        for (String url : raw.split(",")) {
            if (!url.trim().isEmpty()) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("url", url.trim());
                list.add(photo);
            }
        }
        return list;
    }

    private Object putInfo(Call call, String key, Object value) {
        Accounts.User user = call.user();
        if ("online".equals(key) && !Arrays.asList(1, 2).contains(value)) {
            throw Reply.fail("状态错误");
        }
        if ("backupPhone".equals(key) && value != null && !((String) value).isEmpty()
                && !((String) value).matches("\\d{5,15}")) {
            throw Reply.fail("手机号格式错误");
        }
        user.info.put(key, value);
        return null;
    }

    private Object feedback(Call call) {
        String content = call.param("content");
        String photos = call.param("photoUrl");
        if ((content == null || content.trim().isEmpty()) && (photos == null || photos.isEmpty())) {
            throw Reply.fail("请描述您的问题或建议");
        }
        Map<String, String> entry = new LinkedHashMap<>(call.params);
        Accounts.User user = call.userOrNull();
        entry.put("userId", user == null ? null : String.valueOf(user.id));
        feedbacks.add(entry);
        return null;
    }

    /** The feedback received so far (for tests). */
    public List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Courses bought to give (status 0) or already given (status 1) by the user. */
    private Object courseGifts(Call call) {
        long me = call.user().id;
        int status = call.intParam("status", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> mine = seed.courseGifts.get(String.valueOf(me));
        if (mine != null) {
            for (Map<String, Object> course : mine) {
                if (((Number) course.get("status")).intValue() == status) {
                    all.add(course);
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("records", page(all, call.intParam("thisPage", 1), call.intParam("limit", 10)));
        return bean;
    }

    /** A course bought to give (CourseArea): listed under status 0 until it is given. */
    void addCourseGift(long userId, long packageId, String name, String des, String cover, double price) {
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("targetId", packageId);
        course.put("name", name);
        course.put("des", des);
        course.put("cover", cover);
        course.put("buyTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        course.put("cashNickname", null);
        course.put("discountPrice", price);
        course.put("status", 0);
        synchronized (seed.courseGifts) {
            seed.courseGifts.computeIfAbsent(String.valueOf(userId), id -> Collections.synchronizedList(new ArrayList<>())).add(course);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
