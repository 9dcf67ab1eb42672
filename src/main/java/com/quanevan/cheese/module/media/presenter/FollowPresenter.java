/*
 * Follows or unfollows a user, selecting the add or cancel API call from the follow flag and
 * sending the token and user id. A loading indicator is shown before the request and dismissed in
 * onFinish. On success a toast matching the action is shown and a "user_follow_switch" event
 * carrying the user id and new state is posted.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.media.contract.PlayProgressContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class FollowPresenter extends PlayProgressContract.Presenter {

    @Override
    public void seekTo(final long userId, final boolean follow) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", App.TOKEN);
        map.put("qingshuoNos", userId);
        // Shown before the request; onFinish below dismisses it.
        view.showLoading(null);

        (follow ?
                RetrofitClient.getXinlizhishiApi().addFollow(map, App.TOKEN, App.HEAD_TOKEN)
                :
                RetrofitClient.getXinlizhishiApi().cancelFollow(map, App.TOKEN, App.HEAD_TOKEN))
        .compose(new IoToMainTransformer<>())
        .compose(bindToDestroy())
        .subscribe(new CompatResponseObserver<Object>(view) {
            @Override
            public void onSuccess(Object o, String msg) {
                // The toast text depends on whether this call followed or unfollowed.
                if (follow)
                    view.showToast("关注成功");
                else
                    view.showToast("已取消关注");

                UserFollowSwitch userFollowSwitch = new UserFollowSwitch();
                userFollowSwitch.setUserId(userId);
                userFollowSwitch.setFollow(follow);
                // Lets other screens update their follow state for this user without a new
                // request.
                EventPoster.postWithBody("user_follow_switch", userFollowSwitch);
            }

            @Override
            public void onFinish() {
                // Dismisses the loading indicator shown before the request.
                view.dismissLoading();
            }
        });
    }
}
