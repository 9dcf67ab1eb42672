package com.quanevan.cheese.server;

import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account endpoints of the stand-in server: SMS codes, register, login with password or code,
 * reset password, bind phone, logout, user info, the upload credential, the app cover and the latest
 * version. Users live in {@link Accounts}; cover and version come from data/app.json.
 */
public class AccountArea extends Area {

    /**
     * The app sends passwords on login and register as Base64(password + this), its R.string.login_key.
     */
    static final String LOGIN_KEY = "cheese";

    private static final class AppSeed {
        Map<String, Object> cover;
        Map<String, Object> version;
    }

    /** the newest published app version (the app's SystemVersionBean) */
    public volatile Map<String, Object> latestVersion;
    private Map<String, Object> cover;
    private final SecureRandom random = new SecureRandom();

    @Override
    protected void routes() {
        AppSeed seed = Seed.json("app.json", new TypeToken<AppSeed>() { }.getType());
        cover = seed.cover;
        latestVersion = seed.version;

        route("login/send-message-code", this::sendMessageCode);
        route("login/register", this::register);
        route("login/do-login", this::passwordLogin);
        route("login/check-code-login", call -> codeLogin(call, false));
        route("login/check-code-login-or-register", call -> codeLogin(call, true));
        route("login/rest-password", this::resetPassword);
        route("login/one-key-login", call -> {
            // carrier one-key login needs the carrier's verification service, which this machine
            // does not have: no login token is ever valid here
            throw Reply.fail("一键登录不可用，请使用其他方式登录");
        });
        route("login/logout", this::logout);
        route("user/bind-mobile", this::bindMobile);
        route("upload-basic-info", this::uploadBasicInfo);
        route("user/user-info", this::userInfo);
        route("user/user-info/v2", this::userInfo);
        route("user/get-base-info", this::userInfo);
        route("tencent/get-sign", this::uploadCredential);
        route("get-app-cover", call -> onServer(cover));
        route("get-latest-version", call -> onServer(latestVersion));
    }

    /**
     * type 1 register, 2 reset password, 3 login, 4 bind phone. Register and bind need a mobile no
     * account has; reset and login need an existing one.
     */
    private Object sendMessageCode(Call call) {
        String mobile = call.required("mobile", "请输入手机号");
        if (!mobile.matches("\\d{5,15}")) {
            throw Reply.fail("手机号格式错误");
        }
        int type = call.intParam("type", 3);
        Accounts.User owner = accounts().byMobile(mobile);
        if ((type == 1 || type == 4) && owner != null) {
            throw Reply.fail("该手机号已注册");
        }
        if (type == 2 && owner == null) {
            throw Reply.fail("该手机号未注册");
        }
        accounts().sendSmsCode(mobile);
        return null;
    }

    private Object register(Call call) {
        String mobile = call.required("mobile", "请输入手机号");
        String password = plainPassword(call.required("password", "请输入密码"));
        if (accounts().byMobile(mobile) != null) {
            throw Reply.fail("该手机号已注册");
        }
        accounts().checkSmsCode(mobile, code(call));
        Accounts.User user = accounts().register(mobile, password);
        if (call.param("nationCode") != null) {
            user.nationCode = call.param("nationCode");
        }
        accounts().login(user);
        return accounts().loginBean(user);
    }

    private Object passwordLogin(Call call) {
        String mobile = call.param("username") != null ? call.param("username") : call.param("mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw Reply.fail("请输入手机号");
        }
        String password = plainPassword(call.required("password", "请输入密码"));
        Accounts.User user = accounts().byMobile(mobile);
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw Reply.fail("账号或密码错误");
        }
        accounts().login(user);
        return accounts().loginBean(user);
    }

    private Object codeLogin(Call call, boolean orRegister) {
        String mobile = call.required("mobile", "请输入手机号");
        Accounts.User user = accounts().byMobile(mobile);
        if (user == null && !orRegister) {
            throw Reply.fail("该手机号未注册");
        }
        accounts().checkSmsCode(mobile, code(call));
        if (user == null) {
            user = accounts().register(mobile, null);
        }
        accounts().login(user);
        return accounts().loginBean(user);
    }

    private Object resetPassword(Call call) {
        String mobile = call.required("mobile", "请输入手机号");
        String password = call.required("newPassword", "请输入新密码");
        Accounts.User user = accounts().byMobile(mobile);
        if (user == null) {
            throw Reply.fail("该手机号未注册");
        }
        accounts().checkSmsCode(mobile, code(call));
        user.password = password;
        return null;
    }

    private Object logout(Call call) {
        accounts().logout(call.user());
        return null;
    }

    private Object bindMobile(Call call) {
        Accounts.User user = call.user();
        String mobile = call.required("mobile", "请输入手机号");
        Accounts.User owner = accounts().byMobile(mobile);
        if (owner != null && owner != user) {
            throw Reply.fail("该手机号已注册");
        }
        accounts().checkSmsCode(mobile, code(call));
        user.mobile = mobile;
        if (call.param("nationCode") != null) {
            user.nationCode = call.param("nationCode");
        }
        return accounts().loginBean(user);
    }

    private Object uploadBasicInfo(Call call) {
        Accounts.User user = call.user();
        Map<String, String> client = new LinkedHashMap<>(call.params);
        client.remove("headToken");
        user.info.put("clientInfo", client);
        return null;
    }

    /**
     * The caller's profile, or with a userId parameter that user's (the app's UserInfoBean).
     */
    private Object userInfo(Call call) {
        Accounts.User me = call.user();
        Accounts.User user = me;
        long userId = call.longParam("userId", 0);
        if (userId != 0 && userId != me.id) {
            user = accounts().byId(userId);
            if (user == null) {
                throw Reply.fail("用户不存在");
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", String.valueOf(user.id));
        info.put("nickName", user.nickname);
        info.put("headImage", user.avatar);
        info.put("sex", user.sex);
        info.put("mobile", user.mobile);
        // the album is a list, empty until the user adds photos
        info.put("photoList", new ArrayList<>());
        info.putAll(user.info);
        info.remove("clientInfo");
        // follows, fans and diamonds as MineArea keeps them
        MineArea mine = server.area(MineArea.class);
        info.put("attention", mine.followsOf(user.id).size());
        info.put("beAttention", mine.fansOf(user.id).size());
        info.put("diamond", mine.walletOf(user.id).diamond > 0);
        return info;
    }

    /**
     * Temporary keys for the cloud upload, new each time. The app sends no token here (only an
     * "id" field, which its callers leave empty), so no login is checked; a given id must be a user.
     */
    private Object uploadCredential(Call call) {
        long id = call.longParam("id", 0);
        if (id != 0 && accounts().byId(id) == null) {
            throw Reply.fail("用户不存在");
        }
        Map<String, Object> credential = new LinkedHashMap<>();
        credential.put("tmpSecretId", "id-" + id + "-" + Long.toHexString(random.nextLong()));
        credential.put("tmpSecretKey", Long.toHexString(random.nextLong()));
        credential.put("sessionToken", Long.toHexString(random.nextLong()));
        return credential;
    }

    /**
     * A copy whose url is a path on this server unless the seed gives a full address.
     */
    private Object onServer(Map<String, Object> seeded) {
        Map<String, Object> answer = new LinkedHashMap<>(seeded);
        Object url = answer.get("url");
        if (url instanceof String && !((String) url).contains("://")) {
            answer.put("url", server.baseUrl() + url);
        }
        return answer;
    }

    /**
     * The password from its sent form Base64(password + LOGIN_KEY); a value not in that form is
     * taken as it is.
     */
    static String plainPassword(String sent) {
        try {
            String decoded = new String(java.util.Base64.getDecoder().decode(sent), java.nio.charset.StandardCharsets.UTF_8);
            if (decoded.endsWith(LOGIN_KEY)) {
                return decoded.substring(0, decoded.length() - LOGIN_KEY.length());
            }
        } catch (IllegalArgumentException notBase64) {
            // plain text
        }
        return sent;
    }

    private static String code(Call call) {
        String code = call.param("code") != null ? call.param("code") : call.param("checkCode");
        if (code == null || code.isEmpty()) {
            throw Reply.fail("请输入验证码");
        }
        return code;
    }
}
