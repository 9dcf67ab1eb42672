package com.quanevan.cheese.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.cheese.App;

/**
 * A user's public profile page (web), titled by the page.
 */
public class UserDetailH5Activity extends WebActivity {

    /**
     * With userId 42 this opens ".../user/info?userId=42", with "&token=" and the token when logged
     * in.
     */
    public static void launch(Activity activity, long userId) {
        StringBuilder url = new StringBuilder("https://api.example/user/info?userId=").append(userId);
        if (App.isLogin()) {
            url.append("&token=").append(App.TOKEN);
        }
        activity.startActivity(new Intent(activity, UserDetailH5Activity.class)
                .putExtra(EXTRA_URL, url.toString()));
    }
}
