/*
 * Runs one account through the server via RetrofitClient's login and secondary services, blocking
 * on each Observable with blockingFirst. The password is sent Base64-encoded after the app's
 * login_key string is appended, and the login is expected to return the user's id and a key. That
 * key then serves as the token for getUserInfo and logout. After logout the same key is rejected
 * with code 602, which comes out of blockingFirst as an ApiException2.
 */
package com.quanevan.cheese.server;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.BaseUserBean;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.Base64Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Log in against the stand-in server through the app's services with the password as the app
 * encodes it, use the token, log out, and find the token expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRoundTripTest {

    @Before
    public void setUp() {
        TestSession.start();
    }

    /**
     * Keys sit at even indexes and values at the following odd ones, so callers pass an even
     * number of arguments with String keys.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void passwordLoginTokenAndLogout() {
        // The plain password gets the login_key resource appended before encoding; the test
        // expects the server to accept exactly this composed, encoded string.
        String sentPassword = Base64Utils.encodeBase64("abc123"
                + RuntimeEnvironment.getApplication().getString(R.string.login_key));
        BaseUserBean user = RetrofitClient.getLoginApi()
                .doLogin(params("username", "13800000002", "password", sentPassword, "nationCode", 86), App.HEAD_TOKEN)
                .blockingFirst().getData();
        assertEquals(10002, user.getId());
        assertNotNull(user.getKey());

        UserInfoBean info = RetrofitClient.getSecondaryApi().getUserInfo(new HashMap<>(), user.getKey(), App.HEAD_TOKEN)
                .blockingFirst().getData();
        assertEquals("阿远", info.getNickName());

        // Only the completion of logout matters here; its data is not read.
        RetrofitClient.getSecondaryApi().logout(new HashMap<>(), user.getKey(), App.HEAD_TOKEN).blockingFirst();
        try {
            RetrofitClient.getSecondaryApi().getUserInfo(new HashMap<>(), user.getKey(), App.HEAD_TOKEN).blockingFirst();
            fail();
        } catch (ApiException2 e) {
            // blockingFirst passes the stream's ApiException2 through unwrapped, which is why it
            // can be caught directly.
            assertEquals(602, e.getErrorCode());
        }
    }
}
