/*
 * Loads and posts comments for one radio item whose id is set through selectTrack. selectTrack
 * stores the id that every later request sends as radioId, so it needs to be called before loading
 * or posting. loadFirstPage resets the shared page counter mIndex to 1 and loadNextPage reuses it,
 * with each successful response advancing it by one. Both call the same comment list endpoint and
 * differ only in which view callbacks get the data or errors. searchTracks posts a new comment for
 * the logged-in user and, on success, empties the view and reloads the first page.
 */
package com.quanevan.cheese.module.media.presenter;

import android.text.TextUtils;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.media.bean.AlbumRecordCommentBean;
import com.quanevan.cheese.module.media.contract.TrackQueryContract;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumCommentPresenter extends TrackQueryContract.Presenter {

    /**
     * Radio id sent as radioId by every request here, including the comment post.
     */
    private int id;

    @Override
    public void selectTrack(int id) {
        this.id = id;
    }

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();

        // Restarting at page 1 means a refresh discards whatever paging position loadNextPage had
        // reached.
        mIndex = 1;

        Map<String, Object> map = new HashMap<>();
        // The token is optional for listing, so comments can be fetched while logged out; it is
        // added only when non-empty.
        if (!EmptyUtils.isEmpty(App.TOKEN)) {
            map.put("token", App.TOKEN);
        }
        map.put("radioId", id);
        map.put("pageNumber", mIndex);

        RetrofitClient.getMainApi().getRadioCommentList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<List<AlbumRecordCommentBean>>() {
                    @Override
                    public void onSuccess(List<AlbumRecordCommentBean> response, String msg) {
                        handleComments(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleComments(List<AlbumRecordCommentBean> comments, String msg) {
                        // The counter advances even when the page comes back empty, so after page
                        // 1 succeeds the next request asks for page 2 whatever its size.
                        mIndex++;
                        // A null or empty list reaches the view as null rather than as an empty
                        // list; otherwise the beans are converted to CommentItem rows.
                        view.showRefreshData(EmptyUtils.isCollectionEmpty(comments) ? null : CommentItem.fromAlbumRecordComments(comments));
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showRefreshError(t);
                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(App.TOKEN)) {
            map.put("token", App.TOKEN);
        }
        map.put("radioId", id);
        // mIndex holds the value left by the last successful load, e.g. 2 after the first page, so
        // this fetches the following page.
        map.put("pageNumber", mIndex);

        RetrofitClient.getMainApi().getRadioCommentList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<List<AlbumRecordCommentBean>>() {
                    @Override
                    public void onSuccess(List<AlbumRecordCommentBean> response, String msg) {
                        handleComments(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleComments(List<AlbumRecordCommentBean> comments, String msg) {
                        mIndex++;
                        // Same null-for-empty rule as the first page, but the rows are appended
                        // through showMoreData.
                        view.showMoreData(EmptyUtils.isCollectionEmpty(comments) ? null : CommentItem.fromAlbumRecordComments(comments));
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showMoreError(t);
                    }
                });
    }

    @Override
    public void searchTracks(String content) {
        // Posting needs a login: a logged-out user is sent to the login screen and no request is
        // made.
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }
        // Blank content stops here with a toast, so no empty comment is sent to the server.
        if (EmptyUtils.isEmpty(content)) {
            view.showToast("评论不能为空");
           return;
        }

        view.finishRefreshing();

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("radioId", id);
        map.put("content",content);

        RetrofitClient.getMainApi().makeComment(map)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object response, String msg) {
                       view.showToast("评论成功！");
                       // The view is emptied before the reload so the freshly fetched first page
                       // replaces the old rows instead of being mixed with them.
                       view.showEmpty();
                       loadFirstPage();
                    }
                });


    }
}
