/*
 * Loads a radio album's detail and toggles the user's subscription to it through the main API,
 * showing a loading state around each request. setPageIndex caches the detail in albumDetail. On
 * success, setFollowState adjusts that cached copy's flag and count, then posts the change as an
 * event.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.AlbumInfo;
import com.quanevan.cheese.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.cheese.module.media.contract.RadioAlbumDetailContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class RadioAlbumPresenterImpl extends RadioAlbumDetailContract.Presenter {

    /**
     * Null until a detail load succeeds, and cleared again when each load starts.
     */
    private RadioAlbumDetailBean albumDetail;

    /**
     * The argument is sent as programId, and only page 1 is requested. The token is added only
     * when it is non-empty, so the request is also made without a login.
     */
    @Override
    public void setPageIndex(int albumId) {

        // Clearing first keeps setFollowState from adjusting a stale detail while a new one loads.
        albumDetail = null;

        view.showLoading(null);

        Map<String, Object> params = new HashMap<>();
        if (!EmptyUtils.isEmpty(App.TOKEN))
            params.put("token", App.TOKEN);
        params.put("programId", albumId);
        params.put("pageNumber", 1);

        RetrofitClient.getMainApi().getRecommendRadioList(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<RadioAlbumDetailBean>(view) {

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(RadioAlbumDetailBean response, String message) {
                        showAlbum(response, message);
                    }

                    public void showAlbum(RadioAlbumDetailBean response, String message) {
                        albumDetail = response;
                        view.showDetail(response);
                    }
                });
    }

    /**
     * Requires login. The flag sent is 0 to subscribe and 1 to unsubscribe.
     */
    @Override
    public void setFollowState(int albumId, boolean enable) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }

        view.showLoading(null);

        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("flag", enable ? 0 : 1);
        params.put("programId", albumId);

        RetrofitClient.getMainApi().subscribe(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object response, String message) {
                        view.showToast(enable ? "订阅成功" : "取消订阅成功");
                        view.showFollowed(enable);
                        // The cached detail is updated locally instead of reloaded. For example, a
                        // count of 10 becomes 11 on subscribe. This needs albumDetail from a
                        // successful setPageIndex and is skipped when none is cached.
                        if (albumDetail != null) {
                            albumDetail.setHasSubscribed(enable ? 1 : 0);
                            albumDetail.setTotalSubscribeCount(enable ? albumDetail.getTotalSubscribeCount() + 1 : albumDetail.getTotalSubscribeCount() - 1);
                        }

                        AlbumInfo info = new AlbumInfo();
                        info.setAlbumId(albumId);
                        info.setEnabled(enable);
                        // Posts an AlbumInfo with the album id and new state under a fixed event
                        // name, for any listener of that name.
                        EventPoster.postWithBody("radio_album_subscription_switch", info);
                    }
                });
    }

    public RadioAlbumDetailBean getAlbumDetail() {
        return albumDetail;
    }
}
