/*
 * Loads a group's members page by page and lets the screen follow a member. On the first request
 * it resolves the string group id to a numeric id, and it reuses that id afterwards. searchMembers
 * must be called first to set the group id that fetchGroupId sends. loadGroupMembers restarts at
 * page 1 and splits that page into owner, managers and normal members; removeMember then fetches
 * the following pages and hands them to the view unsplit. A successful follow in deleteMember sets
 * a flag that makes detach request fresh user data.
 */
package com.quanevan.cheese.module.chat.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.bean.GroupDataBean;
import com.quanevan.cheese.module.bean.GroupMemberBean;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.chat.contract.GroupMemberContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberPresenter extends GroupMemberContract.Presenter {

    /**
     * Numeric group id, -1 until the first successful group info response. It is volatile so a
     * value written inside the request chain is visible to later calls made on another thread.
     */
    private volatile int cachedGroupId = -1;

    /**
     * Next page number to request, starting at 1. It is reset by loadGroupMembers and advanced
     * only after a page loads successfully.
     */
    private int mIndex = 1;

    /**
     * String group id set by searchMembers. It is sent to getGroupInfo only while cachedGroupId is
     * still -1.
     */
    private String groupId;

    /**
     * Set once a follow succeeds; detach then posts request_user_data.
     */
    private boolean userFollowed;

    @Override
    public void searchMembers(String groupId) {
        this.groupId = groupId;
    }

    // Resolves the numeric group id once and reuses it afterwards
    private Observable<Integer> fetchGroupId() {
        // The group info request is only built here. It runs, and fills the cache, when the
        // caller's chain is subscribed, so two calls made before any response arrives both issue
        // it.
        if (cachedGroupId == -1) {
            Map<String, Object> map = new HashMap<>();
            map.put("groupId", groupId);
            return RetrofitClient.getApi().getGroupInfo(map, App.TOKEN, App.HEAD_TOKEN)
                    .flatMap(new Function<ResponseCompat<GroupDataBean>, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(@NonNull ResponseCompat<GroupDataBean> baseResponse) throws Exception {
                            // A response that is not a success becomes an ApiException2 carrying
                            // the server message. The chain then ends on the error path instead of
                            // reading the data.
                            if (!baseResponse.isSuccess()) {
                                return Observable.error(new ApiException2(baseResponse.getMsg()));
                            }
                            cachedGroupId = baseResponse.getData().getId();
                            return Observable.just(cachedGroupId);
                        }
                    });
        }
        return Observable.just(cachedGroupId);
    }


    @Override
    public void loadGroupMembers() {
        view.showLoading(null);
        mIndex = 1;
        // mIndex is read inside apply, once the group id arrives, so the request uses the value
        // after the reset above.
        fetchGroupId().flatMap(new Function<Integer, ObservableSource<ResponseCompat<GroupMemberBean>>>() {
            @Override
            public ObservableSource<ResponseCompat<GroupMemberBean>> apply(@NonNull Integer groupId) throws Exception {
                Map<String, Object> map = new HashMap<>();
                map.put("pageNumber", mIndex);
                map.put("groupId", groupId);
                return RetrofitClient.getApi().getGroupUsers(map,
                        App.TOKEN, App.HEAD_TOKEN);
            }
        })
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object object, String msg) {
                        handleMembers((GroupMemberBean) object, msg);
                    }

                    public void handleMembers(GroupMemberBean data, String msg) {
                        // Page 1 is consumed, so the next removeMember call asks for page 2.
                        mIndex++;
                        List<GroupMemberBean.GroupMember> tmpList = new ArrayList<>();
                        List<GroupMemberBean.GroupMember> normalMembers = new ArrayList<>();
                        List<GroupMemberBean.GroupMember> managerList;
                        List<GroupMemberBean.GroupMember> memberList;
                        // The first entry is the owner, followed by the managers, then the normal members
                        if (EmptyUtils.isCollectionEmpty(data.getMemberList())
                                || data.getMemberList().size() <= 1
                                || data.getManagerAmount() <= 1) {
                            managerList = tmpList;
                        } else {
                            // managerAmount counts the owner, so the managers are entries 1 to
                            // managerAmount-1. For example, with 10 entries and managerAmount 3,
                            // the owner is entry 0 and the managers are entries 1 and 2.
                            managerList = data.getMemberList().subList(1, data.getManagerAmount());
                        }
                        if (EmptyUtils.isCollectionEmpty(data.getMemberList())
                                || data.getNormalAmount() <= 0) {
                            memberList = normalMembers;
                        } else {
                            // Normal members start right after the managers; in the same example
                            // they are entries 3 to 9, seven in all. Both sublists are views over
                            // the response list, not copies.
                            memberList = data.getMemberList()
                                    .subList(data.getManagerAmount(), data.getMemberList().size());
                        }
                        ((GroupMemberContract.View2) view).showMemberDetail(
                                EmptyUtils.isCollectionEmpty(data.getMemberList()) ? null : data.getMemberList().get(0),
                                managerList,
                                memberList);
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        ((GroupMemberContract.View2) view).showLoadError(e);
                    }

                    @Override
                    public void onFinish() {
                        ((GroupMemberContract.View2) view).dismissLoading();
                    }
                });
    }

    /**
     * Fetches the page at the current mIndex with the same request as loadGroupMembers. It passes
     * the whole member list to the view without splitting it, shows no loading indicator, and does
     * nothing in onFinish.
     */
    @Override
    public void removeMember() {
        fetchGroupId().flatMap(new Function<Integer, ObservableSource<ResponseCompat<GroupMemberBean>>>() {
            @Override
            public ObservableSource<ResponseCompat<GroupMemberBean>> apply(@NonNull Integer groupId) throws Exception {
                Map<String, Object> map = new HashMap<>();
                map.put("pageNumber", mIndex);
                map.put("groupId", groupId);
                return RetrofitClient.getApi().getGroupUsers(map,
                        App.TOKEN, App.HEAD_TOKEN);
            }
        })
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object object, String msg) {
                        handleNextPage((GroupMemberBean) object, msg);
                    }

                    public void handleNextPage(GroupMemberBean data, String msg) {
                        mIndex++;
                        ((GroupMemberContract.View2) view).showGroupMembers(
                                data.getMemberList());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        ((GroupMemberContract.View2) view).showLoadError(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Follows the given user through addFollow, with the id under qingshuoNos. It binds the
     * request with the view's bindUntilEvent(3) instead of bindToDestroy.
     */
    @Override
    public void deleteMember(final long userId) {
        view.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("qingshuoNos", userId);
        RetrofitClient.getApi().addFollow(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(((GroupMemberContract.View2) view).bindUntilEvent(3))
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((GroupMemberContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object object, String msg) {
                        // Remembered so that detach asks for refreshed user data once, however
                        // many follows succeeded.
                        userFollowed = true;
                        final UserFollowSwitch followSwitch = new UserFollowSwitch();
                        followSwitch.setUserId(userId);
                        followSwitch.setFollow(true);
                        EventPoster.postWithBody("user_follow_switch", followSwitch);
                    }
                });
    }

    /**
     * super.detach runs first; request_user_data is then posted only if a follow succeeded while
     * this presenter was in use.
     */
    @Override
    public void detach() {
        super.detach();
        if (userFollowed) {
            EventPoster.post("request_user_data");
        }
    }
}
