/*
 * Fetches a mentor's profile data for a consult screen and forwards each result to the view held
 * in mView, one method per server call. Every method builds a parameter map, calls
 * RetrofitClient.getApi(), applies IoToMainTransformer and bindToLifecycle, and subscribes a
 * CompatResponseObserver. That observer's onSuccess casts the untyped result to the expected bean
 * and hands it to the view or to a caller-supplied Callback2. The only shared state is the
 * disposable field, which loadMentorService uses to cancel its own earlier request. Only
 * loadMentorService shows a loading indicator, while several observers dismiss loading in
 * onFinish.
 */
package com.quanevan.cheese.module.consult.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.consult.contract.MentorConsultContract;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean;
import com.quanevan.cheese.module.index.bean.JournalBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentorConsultPresenter extends MentorConsultContract.MentorConsultPresenterBase {
    /**
     * Holds the subscription of the latest loadMentorService request and is set in its
     * onSubscribe; no other method reads or writes it.
     */
    private Disposable disposable;

    /**导师详情信息*/
    @Override
    public void loadMentorDetails(String consultMentorId, boolean fromIndex) {
        Map<String,Object> param = new HashMap<>();
        // The token is added only when App.TOKEN is set, so the request is still sent without one;
        // noticeMentor carries the fromIndex flag unchanged.
        if (App.TOKEN != null) {
            param.put("token", App.TOKEN);
        }
        param.put("userId", consultMentorId);
        param.put("noticeMentor", fromIndex);
        RetrofitClient.getApi().getMentorDetail(param)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses loading even though loadMentorDetails never shows it, so this
                        // call also clears an indicator opened elsewhere.
                        mView.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        // The cast assumes the API returned a MentorDetailsInfoBean; any other
                        // type throws ClassCastException here.
                        handleDetails((MentorDetailsInfoBean) result, message);
                    }

                    public void handleDetails(MentorDetailsInfoBean bean, String msg) {
                        mView.onMentorInfo(bean);
                    }
                });
    }

    @Override
    public void loadMentorProgrammes(String consultMentorId) {
        Map<String,Object> param = new HashMap<>();
        if (App.TOKEN != null) {
            param.put("token", App.TOKEN);
        }
        param.put("userId", consultMentorId);
        // The onFinish of this observer is empty, so the programme list call leaves the loading
        // state untouched.
        RetrofitClient.getApi().getMentorMenu(param)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        // This is an unchecked cast: the list's element type is not verified here,
                        // so a wrong element type only fails later, where an element is read as
                        // MentorsProgrammeV2Bean.
                        handleProgrammes((List<MentorsProgrammeV2Bean>) result, message);
                    }

                    public void handleProgrammes(List<MentorsProgrammeV2Bean> programmeList, String msg) {
                        mView.onProgrammeList(programmeList);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**导师服务信息，重新请求前取消上一次未完成的请求*/
    @Override
    public void loadMentorService(String consultMentorId) {
        // The indicator is shown before the earlier request is cancelled; the new observer's
        // onFinish dismisses it.
        mView.showLoading(null);
        // Disposing the previous request while it is still running stops its response from
        // reaching onServiceValid after a newer call has started, so a slower earlier reply cannot
        // overwrite the newer one.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        Map<String, Object> param = new HashMap<>();
        param.put("token", App.TOKEN);
        param.put("userId", consultMentorId);
        RetrofitClient.getApi().getMentorConsultMenu(param)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(mView) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Capturing d here is what lets the next call to loadMentorService cancel
                        // this one.
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoading();
                    }
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleService((MentorServiceBean) result, message);
                    }

                    public void handleService(MentorServiceBean mentorServiceBean, String msg) {
                        // consultMentorId must be a decimal long string: for example "1024"
                        // becomes 1024L, while a non-numeric id throws NumberFormatException
                        // inside the success callback.
                        mentorServiceBean.setMentorUserId(Long.parseLong(consultMentorId));
                        mView.onServiceValid(mentorServiceBean);
                    }
                });
    }

    @Override
    public void  callMentorOnline(String consultMentorId) {
        Map<String, Object> param = new HashMap<>();
        param.put("mentorId", consultMentorId);
        // source is sent as the fixed value 2, and the token and head token go to subscribeMentor
        // as separate arguments rather than in the map.
        param.put("source", 2);
        RetrofitClient.getApi().subscribeMentor(param, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver<Object>(mView) {
                    @Override
                    public void onFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        // A fixed confirmation toast is shown and the server's message is ignored.
                        mView.showToast("您已成功喊TA上线");
                    }
                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        // Overriding showError routes every failure of this call to showMessage
                        // with errorMsg.
                        mView.showMessage(errorMsg);
                    }
                });
    }

    @Override
    public void publishPour(String consultMentorId, String price, Callback2<PublishPourDetailsBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", App.TOKEN);
        param.put("mentorUserId", consultMentorId);
        // price is passed through as the caller's string, unparsed.
        param.put("price", price);

        RetrofitClient.getApi().createPourOutOrder(param, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(mView) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handlePublished((PublishPourDetailsBean) result, message);
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable error, String errorMsg) {

                        // Error code 5000 from an ApiException2 is handled as its own case: the
                        // view gets onPourRecharge with "5" and the generic message is skipped.
                        // Any other error, including throwables that are not ApiException2, is
                        // shown as text.
                        if (error instanceof ApiException2) {
                            if (((ApiException2) error).getErrorCode() == 5000) {
                                mView.onPourRecharge("5");
                                return;
                            }
                        }
                        mView.showMessage(errorMsg);
                    }

                    public void handlePublished(PublishPourDetailsBean result, String message) {
                        // The created order goes back through the caller's callback rather than to
                        // mView, so the caller decides what happens next.
                        callback.call(result);
                    }
                });
    }

    @Override
    public void loadMentorDynamics(String mentorUserId) {
        Map<String, Object> params = new HashMap<>();
        // loadMentorDynamics and loadMentorFeed call the same getDynamicList endpoint with
        // identical first-page, five-item queries. Only label differs, 7 here and 6 in
        // loadMentorFeed, and the results go to onQaList and onDynamicList respectively.
        params.put("mentorUserId", mentorUserId);
        params.put("thisPage", 1);
        params.put("limit", 5);
        params.put("label", 7);
        params.put("isMentor", false);
        RetrofitClient.getApi().getDynamicList(params,App.TOKEN,App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(mView) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleDynamics((DynamicBaseBean) result, message);
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        mView.showMessage(errorMsg);
                    }
                    public void handleDynamics(DynamicBaseBean baseBean, String message) {
                        // Only getRecords() is forwarded; the request always asks for page 1, so
                        // no further pages are loaded here.
                        mView.onQaList(baseBean.getRecords());
                    }
                });
    }

    @Override
    public void loadMentorFeed(String mentorUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mentorUserId", mentorUserId);
        params.put("thisPage", 1);
        params.put("limit", 5);
        params.put("label", 6);
        params.put("isMentor", false);
        RetrofitClient.getApi().getDynamicList(params,App.TOKEN,App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(mView) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleFeed((DynamicBaseBean) result, message);
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        mView.showMessage(errorMsg);
                    }
                    public void handleFeed(DynamicBaseBean baseBean, String message) {
                        mView.onDynamicList(baseBean.getRecords());
                    }
                });
    }

    @Override
    public void loadMentorJournals(String mentorId) {
        Map<String, Object> params = new HashMap<>();
        // Asks for the mentor's first three journals; the key here is mentorId, not mentorUserId
        // as in the dynamic-list calls.
        params.put("mentorId", mentorId);
        params.put("thisPage", 1);
        params.put("limit", 3);
        RetrofitClient.getApi().getJournalsByUser(params,App.TOKEN,App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(mView) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleJournals((JournalBean) result, message);
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        mView.showMessage(errorMsg);
                    }

                    public void handleJournals(JournalBean mentorSpecialDetailRecord, String message) {
                        mView.onJournalList(mentorSpecialDetailRecord.getRecords());
                    }
                });
    }

    /**导师详情个人信息*/
    @Override
    public void loadMentorInfo(String mentorUserId) {
        Map<String, Object> params = new HashMap<>();
        // The token is optional, as in loadMentorDetails. The response is also read as
        // MentorDetailsInfoBean, but it is delivered to onMentorStatusChanged instead of
        // onMentorInfo.
        if(App.TOKEN != null){
            params.put("token", App.TOKEN);
        }
        params.put("mentorUserId", mentorUserId);

        RetrofitClient.getApi().getMentorOnlineStatus(params)
        .compose(new IoToMainTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(new CompatResponseObserver(){
            @Override
            public void onSuccess(Object result, String message) {
                handleInfo((MentorDetailsInfoBean) result, message);
            }
            public void handleInfo(MentorDetailsInfoBean bean, String msg) {
                mView.onMentorStatusChanged(bean);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void validatePour(String price, String mentorUserId, Callback2<ValidPourBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("mentorUserId",mentorUserId);
        // type is sent as the fixed value 5 alongside the price being checked.
        params.put("type", 5);
        RetrofitClient.getApi().checkPourOutBeforeOrder(params,App.TOKEN,App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(){
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleValid((ValidPourBean) result, message);
                    }

                    public void handleValid(ValidPourBean validBean, String message) {
                        callback.call(validBean);
                    }

                    // This observer is built without mView, and it dismisses loading only on the
                    // error path. On success the ValidPourBean goes to the callback, and onFinish
                    // does nothing.
                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        mView.showMessage(errorMsg);
                        mView.dismissLoading();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
