/*
 * Loads and posts comments for one item whose id is stored by selectTrack, which must be called
 * before any request because the id is 0 until then. loadFirstPage resets the shared page counter
 * mIndex to 1 and replaces the list, while loadNextPage requests whatever page mIndex holds and
 * appends to it. Each successful page response increments mIndex, so a failed page is requested
 * again on the next call. searchTracks posts its keyword as a new comment and, on success, reloads
 * from page 1.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.media.bean.AudioColumnCommentListBean;
import com.quanevan.cheese.module.media.contract.TrackSelectContract;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class AudioColumnCommentPresenter extends TrackSelectContract.Presenter {

    /**
     * Item id sent as the "id" parameter in every request; 0 until selectTrack sets it.
     */
    private int id;

    @Override
    public void selectTrack(int id) {
        this.id = id;
    }

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();
        // Starting at 1 means a successful first page leaves mIndex at 2, so the following
        // loadNextPage asks for page 2.
        mIndex = 1;
        Map<String, Object> map = new HashMap<>();
        // The token is added only when present, so the list request also goes out without a login.
        if (!EmptyUtils.isEmpty(App.TOKEN))
            map.put("token", App.TOKEN);
        map.put("id", id);
        map.put("pageNumber", mIndex);
        RetrofitClient.getMainApi().getTopicCommentList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<AudioColumnCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnCommentListBean data, String msg) {
                        handleComments(data, msg);
                    }

                    void handleComments(AudioColumnCommentListBean data, String msg) {
                        // Advanced only on success; after a failure mIndex keeps its value.
                        mIndex++;
                        view.showPageCount(data.getCount());
                        // An empty comment list, as EmptyUtils judges it, reaches the view as null
                        // rather than as an empty list of items.
                        view.showRefreshData(EmptyUtils.isCollectionEmpty(data.getCommentList())
                                ? null : CommentItem.fromAudioColumnComments(data.getCommentList()));
                    }

                    @Override
                    public void showError(Throwable t, String msg) {
                        view.showRefreshError(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> map = new HashMap<>();
        if (!EmptyUtils.isEmpty(App.TOKEN))
            map.put("token", App.TOKEN);
        map.put("id", id);
        // Uses the page left by the last success: 2 after the first page, 3 after one further
        // page.
        map.put("pageNumber", mIndex);
        RetrofitClient.getMainApi().getTopicCommentList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<AudioColumnCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnCommentListBean data, String msg) {
                        handleComments(data, msg);
                    }

                    void handleComments(AudioColumnCommentListBean data, String msg) {
                        mIndex++;
                        view.showMoreData(EmptyUtils.isCollectionEmpty(data.getCommentList())
                                ? null : CommentItem.fromAudioColumnComments(data.getCommentList()));
                    }

                    @Override
                    public void showError(Throwable t, String msg) {
                        // mIndex is not changed on error, so calling loadNextPage again requests
                        // the same page.
                        view.showMoreError(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void searchTracks(String keyword) {
        // Posting needs a login; without one the login screen is opened and nothing is sent.
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }
        // Empty comment text is rejected with a toast before any request is made.
        if (EmptyUtils.isEmpty(keyword)) {
            view.showToast("评论不能为空");
            return;
        }
        view.finishRefreshing();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("id", id);
        map.put("content", keyword);
        RetrofitClient.getMainApi().addTopicComment(map)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object response, String msg) {
                        view.showToast("评论成功");
                        // After a successful post the view is cleared and the list is fetched
                        // again from page 1, which also resets mIndex.
                        view.showEmpty();
                        loadFirstPage();
                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }
}
