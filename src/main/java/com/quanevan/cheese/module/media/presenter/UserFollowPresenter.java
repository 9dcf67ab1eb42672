/*
 * Follows or unfollows one user for the logged-in account. seekTo sends a logged-out user to the
 * login screen without making a request. Otherwise it builds a map with the token and user id,
 * picks the add or cancel follow call from isFollow, and shows loading until onFinish. On success
 * it shows a toast that matches the action and posts a follow-switch event carrying the user id
 * and the new state.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.contract.SeekContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class UserFollowPresenter extends SeekContract.Presenter {

    @Override
    public void seekTo(final long userId, final boolean isFollow) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        // The single user id goes under the qingshuoNos key; the token is sent both in the map and
        // as separate arguments.
        map.put("qingshuoNos", userId);

        // Shown only once the login check has passed; dismissLoading in onFinish closes it.
        view.showLoading(null);
        (isFollow ? RetrofitClient.getXinlizhishiApi().addFollow(map, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getXinlizhishiApi().cancelFollow(map, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<Object>())
                .compose(UserFollowPresenter.this.<Object>bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view){
                    @Override
                    public void onSuccess(Object response, String msg) {
                        if (isFollow) {
                            view.showToast("关注成功");
                        } else {
                            view.showToast("已取消关注");
                        }

                        //通知其他页面，用户关注状态改变
                        UserFollowSwitch event = new UserFollowSwitch();
                        event.setUserId(userId);
                        event.setFollow(isFollow);
                        // Same key and payload that RadioSearchPresenter.setFollowed posts, so
                        // listeners handle a follow change from either screen the same way.
                        EventPoster.postWithBody("user_follow_switch", event);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });

    }

}
