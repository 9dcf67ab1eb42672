/*
 * Loads and posts comments for one course whose id is stored by selectTrack and sent as
 * "courseId"; that call must come first because the id is 0 until then. loadFirstPage resets the
 * shared page counter mIndex to 1 and replaces the list, loadNextPage requests page mIndex and
 * appends, and only a successful response advances mIndex. searchTracks posts its keyword as a
 * course comment, reloads from page 1, and broadcasts an event carrying the course id so other
 * listeners can react.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordCommentListBean;
import com.quanevan.cheese.module.media.contract.TrackSearchContract;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class CourseCommentPresenter extends TrackSearchContract.Presenter {

    /**
     * Course id sent as "courseId" in every request; 0 until selectTrack sets it.
     */
    private int id;

    @Override
    public void selectTrack(int id) {
        this.id = id;
    }

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();
        // With mIndex at 1, a successful response leaves it at 2 for the next loadNextPage.
        mIndex = 1;
        Map<String, Object> map = new HashMap<>();
        // The token is added only when present, so the list request also goes out without a login.
        if (!EmptyUtils.isEmpty(App.TOKEN))
            map.put("token", App.TOKEN);
        map.put("courseId", id);
        map.put("pageNumber", mIndex);
        RetrofitClient.getMainApi().getCourseCommentList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<AudioColumnRecordCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnRecordCommentListBean data, String msg) {
                        handleComments(data, msg);
                    }

                    void handleComments(AudioColumnRecordCommentListBean data, String msg) {
                        mIndex++;
                        // The total count is passed to the view before the items of the first
                        // page.
                        view.showPageCount(data.getCount());
                        // An empty comment list, as EmptyUtils judges it, reaches the view as null
                        // rather than as an empty item list.
                        view.showRefreshData(EmptyUtils.isCollectionEmpty(data.getCommentList())
                                ? null : CommentItem.fromAudioColumnRecordComments(data.getCommentList()));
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
        map.put("courseId", id);
        // Page number left by the last successful load; a failed page keeps it, so a retry asks
        // for the same page.
        map.put("pageNumber", mIndex);
        RetrofitClient.getMainApi().getCourseCommentList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<AudioColumnRecordCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnRecordCommentListBean data, String msg) {
                        handleComments(data, msg);
                    }

                    void handleComments(AudioColumnRecordCommentListBean data, String msg) {
                        // Advanced only when a page arrives.
                        mIndex++;
                        view.showMoreData(EmptyUtils.isCollectionEmpty(data.getCommentList())
                                ? null : CommentItem.fromAudioColumnRecordComments(data.getCommentList()));
                    }

                    @Override
                    public void showError(Throwable t, String msg) {
                        // mIndex stays unchanged, so the next call repeats this page.
                        view.showMoreError(t);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void searchTracks(String keyword) {
        // Posting needs a login; without one the login screen opens and nothing is sent.
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }
        // Empty comment text is rejected with a toast before any request.
        if (EmptyUtils.isEmpty(keyword)) {
            view.showToast("评论不能为空");
            return;
        }
        view.finishRefreshing();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("courseId", id);
        map.put("content", keyword);
        RetrofitClient.getMainApi().makeCourseComment(map)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object response, String msg) {
                        view.showToast("评论成功");
                        // The view is cleared and page 1 is reloaded, which resets mIndex to 1
                        // before the new request.
                        view.showEmpty();
                        loadFirstPage();
                        // Posted after the reload has been started; the body is the course id so
                        // listeners can tell which course got the comment.
                        EventPoster.postWithBody("audio_column_record_comment_success", id);
                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }
}
