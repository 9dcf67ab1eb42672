/*
 * Manages radio search history stored in a local database, a list of hot words from the server,
 * and following or unfollowing users from search results. History rows are read in descending id
 * order: loadHotwords shows at most five of them, loadHistory shows all of them, searchKeyword
 * inserts a row and removeHistory deletes one by key. clearHistory requests the frequent records
 * endpoint and passes the result to showHotwords. setFollowed requires a login, picks the follow
 * or unfollow call, and on success posts an event with the user id and new state.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.dao.RadioSearchHistoryDao;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.home.model.RadioSearchHistory;
import com.quanevan.cheese.module.bean.RadioSearchHotwordsBean;
import com.quanevan.cheese.module.media.contract.SearchContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioSearchPresenter extends SearchContract.Presenter {

    /**
     * Maximum number of history rows loadHotwords shows.
     */
    public static final int SEARCH_HISTORY_LIMIT = 5;

    @Override
    public void loadHotwords() {
        // Descending id order capped at SEARCH_HISTORY_LIMIT: with ids 1 to 7 stored, rows 7, 6,
        // 5, 4 and 3 are shown.
        List<RadioSearchHistory> list = DaoManager.getInstance().getRadioSearchHistoryDao().queryBuilder().orderDesc(RadioSearchHistoryDao.Properties.Id).limit(SEARCH_HISTORY_LIMIT).list();
        view.showTopics(list);
    }

    @Override
    public void loadHistory() {
        // Same ordering with no limit, so every stored row is returned.
        List<RadioSearchHistory> list = DaoManager.getInstance().getRadioSearchHistoryDao().queryBuilder().orderDesc(RadioSearchHistoryDao.Properties.Id).list();
        view.showMoreTopics(list);
    }

    @Override
    public void removeHistory(long id) {
        // Deletes the row with this key; the view is then given the same id through showCount.
        DaoManager.getInstance().getRadioSearchHistoryDao().deleteByKey(id);
        view.showCount(id);
    }

    @Override
    public void searchKeyword(String keyword) {
        // Only the keyword is set before the insert; the id is left to the database.
        RadioSearchHistory history = new RadioSearchHistory();
        history.setKeywords(keyword);
        DaoManager.getInstance().getRadioSearchHistoryDao().insertOrReplace(history);
    }

    @Override
    public void clearHistory() {
        // An empty parameter map is sent, so this request carries no token.
        RetrofitClient.getMainApi().getFrequentRecords(new HashMap<String, Object>())
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<List<RadioSearchHotwordsBean>>(view) {
                    @Override
                    public void onSuccess(List<RadioSearchHotwordsBean> response, String msg) {
                        handleHotwords(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleHotwords(List<RadioSearchHotwordsBean> items, String msg) {
                        view.showHotwords(items);
                    }
                });
    }

    @Override
    public void setFollowed(final long userId, final boolean isFollow) {
        // Following needs a login; a logged-out user is sent to the login screen and nothing is
        // sent.
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("qingshuoNos", userId);

        // Loading starts only after the login check. isFollow then picks addFollow or
        // cancelFollow, and both get the same map plus the token and header token as separate
        // arguments.
        view.showLoading(null);
        (isFollow ? RetrofitClient.getXinlizhishiApi().addFollow(map,App.TOKEN,App.HEAD_TOKEN)
                : RetrofitClient.getXinlizhishiApi().cancelFollow(map,App.TOKEN,App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<>())
                .compose(RadioSearchPresenter.this.<Object>bindToDestroy())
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
                        // Listeners of this key receive the user id and the new follow state
                        // together.
                        EventPoster.postWithBody("user_follow_switch", event);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }
}
