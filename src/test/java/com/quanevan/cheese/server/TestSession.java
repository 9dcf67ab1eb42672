package com.quanevan.cheese.server;

import com.quanevan.cheese.App;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.network.RetrofitClient;

/**
 * For tests: starts the stand-in server and points the app's services at it, and logs a seeded
 * user in on both sides (the server issues the token; App.user and App.TOKEN hold it), as a
 * password login would leave them.
 */
public final class TestSession {
    private TestSession() {
    }

    /**
     * Starts the server (once) and points RetrofitClient at it; call in @Before.
     */
    public static StandInServer start() {
        StandInServer server = StandInServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        return server;
    }

    /**
     * Logs the user with this mobile in (see data/account.json) and returns it.
     */
    public static Accounts.User login(String mobile) {
        StandInServer server = start();
        Accounts.User user = server.accounts().byMobile(mobile);
        String token = server.accounts().login(user);
        UserProfile profile = new UserProfile();
        profile.setId(user.id);
        profile.setKey(token);
        profile.setPhone(user.mobile);
        profile.setImAccount(user.imAccount);
        profile.setRemark(user.urlSig);
        profile.setType(user.isMentorAnchor);
        profile.setVipMember(user.isMember == 1);
        profile.setDiscount(user.pouroutDiscount);
        profile.setNickname(user.nickname);
        profile.setAvatar(user.avatar);
        App.user = profile;
        App.initToken();
        return user;
    }
}
