package com.quanevan.cheese.server;

import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users of the stand-in server, their tokens and the SMS codes sent to them; seeded from
 * data/account.json. Shared by every area: an endpoint finds the caller with Call.user().
 */
public final class Accounts {

    /**
     * One account. The fields named like BaseUserBean's are what login answers; info holds the
     * rest of the profile (user/user-info answers it merged with the fields here).
     */
    public static final class User {
        public long id;
        public String mobile;
        public String nationCode = "86";
        public String password;
        public String nickname;
        public String avatar;
        public int sex;
        public String imAccount;
        public int isMentorAnchor;
        public int isMember;
        public double pouroutDiscount = 10;
        public Map<String, Object> info = new LinkedHashMap<>();
        /** the token of the last login; null when logged out */
        public transient String key;
        public transient String urlSig;
    }

    private static final class SeedFile {
        List<User> users;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private long nextId = 10000;

    Accounts() {
        SeedFile seed = Seed.json("account.json", new TypeToken<SeedFile>() { }.getType());
        for (User user : seed.users) {
            add(user);
        }
    }

    private synchronized void add(User user) {
        if (user.info == null) {
            user.info = new LinkedHashMap<>();
        }
        if (user.imAccount == null) {
            user.imAccount = imAccountOf(user.id);
        }
        users.put(user.id, user);
        nextId = Math.max(nextId, user.id + 1);
    }

    public User byId(long id) {
        return users.get(id);
    }

    public User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public User byMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public List<User> all() {
        return new ArrayList<>(users.values());
    }

    /**
     * A new account with this mobile (may be null) and password (may be null).
     */
    public synchronized User register(String mobile, String password) {
        User user = new User();
        user.id = nextId++;
        user.mobile = mobile;
        user.password = password;
        add(user);
        return user;
    }

    /**
     * Gives the user a new token (its "key") and IM signature; the old token stops working.
     */
    public synchronized String login(User user) {
        if (user.key != null) {
            tokens.remove(user.key);
        }
        user.key = newSecret();
        user.urlSig = newSecret();
        tokens.put(user.key, user);
        return user.key;
    }

    public synchronized void logout(User user) {
        if (user.key != null) {
            tokens.remove(user.key);
            user.key = null;
        }
    }

    /**
     * Sends (keeps) a new 6-digit code for this mobile and returns it.
     */
    public String sendSmsCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return code;
    }

    /**
     * The last code sent to this mobile and not yet used, or null.
     */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * Uses up the code sent to mobile; a wrong or missing code fails the call.
     */
    public void checkSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw Reply.fail("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /**
     * What the login endpoints answer (the app's BaseUserBean).
     */
    public Map<String, Object> loginBean(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", user.id);
        bean.put("mobile", user.mobile);
        bean.put("key", user.key);
        bean.put("urlSig", user.urlSig);
        bean.put("imAccount", user.imAccount);
        bean.put("isMentorAnchor", user.isMentorAnchor);
        bean.put("isMember", user.isMember);
        bean.put("pouroutDiscount", user.pouroutDiscount);
        bean.put("needUpdateInfo", user.nickname == null || user.nickname.isEmpty());
        return bean;
    }

    /**
     * A user's IM account: the lower-case md5 hex of the decimal id, the form the app's
     * ChatHelper.md5Id gives, so the app finds a user's chat by the id alone.
     */
    public static String imAccountOf(long id) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(id).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
