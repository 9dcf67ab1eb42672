/*
 * Backs the mentor list screen. It fetches mentor pages, mentor evaluations, expertise categories,
 * banners, the first entry from getDefaultServer and a subject token, and hands each result to the
 * view in mView. Filter and sort choices are stored by setFilters and read by reloadMentors and
 * loadMoreMentors. Those two methods share the page counter mIndex and the cursor lastDate.
 * reloadMentors starts again at page 1 and clears lastDate, and its success fills lastDate from
 * the last record. Only after that will loadMoreMentors send a request, which adds lastDate as a
 * cursor.
 */
package com.quanevan.cheese.module.consult.presenter;

import android.annotation.SuppressLint;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.consult.bean.MentorPageBean;
import com.quanevan.cheese.module.consult.contract.MentorListContract;
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner;
import com.quanevan.cheese.module.index.bean.AreasExpertise;
import com.quanevan.cheese.module.index.bean.CustomerSayBase;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class MentorListPresenter extends MentorListContract.AbstractMentorListPresenter {
    /**
     * Search text. It must be non-null before either mentor request, because both call equals on
     * it. An empty string means no keyword parameter is sent.
     */
    private String keyword;
    /**
     * Sent as one comma-joined "ages" value. A null or empty list leaves the parameter out.
     */
    private List<String> ageList;
    private int gender;
    /**
     * Each flag that is true adds a fixed "desc" ordering parameter, and both can be sent in the
     * same request.
     */
    private boolean sortByRepurchaseRate;
    private boolean sortByConsultTime;
    /**
     * Sent verbatim as orderByPrice. Like keyword, it must be non-null, and an empty string leaves
     * price ordering out.
     */
    private String sortByPrice;
    private List<String> expertiseList;
    /**
     * Cursor taken from the last record of the newest non-empty page. Null means no page with
     * records has arrived since the last reload, and in that state loadMoreMentors does nothing.
     */
    private String lastDate;

    /**
     * Only stores the values and makes no request, so a caller follows with reloadMentors to apply
     * them. The lists are kept by reference and are not copied.
     */
    @Override
    public void setFilters(String keyword, List<String> ageList, int gender, boolean sortByRepurchaseRate, boolean sortByConsultTime, String sortByPrice, List<String> expertiseList) {
        this.keyword = keyword;
        this.ageList = ageList;
        this.gender = gender;
        this.sortByRepurchaseRate = sortByRepurchaseRate;
        this.sortByConsultTime = sortByConsultTime;
        this.sortByPrice = sortByPrice;
        this.expertiseList = expertiseList;
    }

    @Override
    public void loadCustomerSays() {
        Map<String, Object> param = new HashMap<>();
        // Always asks for the first page of five entries. This list has no paging.
        param.put("thisPage", 1);
        param.put("limit", 5);
        RetrofitClient.getApi().getMentorEvaluates(param)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleCustomerSays((CustomerSayBase) response, message);
                    }

                    public void handleCustomerSays(CustomerSayBase response, String message) {
                        mView.onCustomerSaysLoaded(response);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        mView.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadExpertise() {
        // Passes an empty string as the only argument. Only the categories inside the response
        // reach the view, through onAreasLoaded.
        RetrofitClient.getApi().getMethodCategories("")
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleExpertise((AreasExpertise) response, message);
                    }

                    public void handleExpertise(AreasExpertise expertise, String message) {
                        mView.onAreasLoaded(expertise.getCategories());
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        mView.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void reloadMentors() {
        this.mView.onMentorsLoadFailed();
        // Both resets happen before the request is built, so page 1 is asked for and no cursor
        // from the old filters reaches a later loadMoreMentors.
        this.mIndex = 1;
        this.lastDate = null;
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        params.put("limit", 20);
        params.put("gender", gender);
        // The token is sent only for a logged-in user. Every optional filter below is added only
        // when set, so the server sees missing keys rather than empty values.
        if(App.isLogin()) {
            params.put("token", App.TOKEN);
        }
        if(!keyword.equals("")){
            params.put("keyword", keyword);
        }
        if(ageList != null && !ageList.isEmpty()){
            params.put("ages", joinWithComma(ageList));
        }
        if(sortByRepurchaseRate){
            params.put("orderByRepurchaseRate", "desc");
        }
        if(sortByConsultTime){
            params.put("avgConsultationTime","desc");
        }
        if (!sortByPrice.equals("")){
            params.put("orderByPrice", sortByPrice);
        }
        if(expertiseList != null && !expertiseList.isEmpty()){
            params.put("expertise",joinWithComma(expertiseList));
        }
        RetrofitClient.getApi().getMentorList(params)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleMentorPage((MentorPageBean) response, message);
                    }

                    public void handleMentorPage(MentorPageBean response, String message) {
                        // mIndex advances on every success, even for an empty page. lastDate
                        // changes only when records holds at least one entry. After an empty first
                        // page it therefore stays null, and load-more stays off.
                        mIndex++;
                        mView.onMentorsRefreshed(response.getRecords());
                        List<MentorsV2Bean> mentors = response.getRecords();
                        if(mentors != null && !mentors.isEmpty()) {
                            MentorsV2Bean last = mentors.get(mentors.size() - 1);
                            lastDate = last.getLastDate();
                        }
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        // Refresh errors go to their own view callback before the message is
                        // shown.
                        mView.onMentorsRefreshError(e);
                        mView.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Every element except the last is followed by a comma, so ["a", "b", "c"] gives "a,b,c". A
     * single element comes back unchanged and an empty list gives an empty string. Both callers
     * pass only non-empty lists.
     */
    private String joinWithComma(List<String> ss){
        if(ss.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < ss.size(); i++){
            if(i == ss.size() - 1){
                sb.append(ss.get(i));
            } else {
                sb.append(ss.get(i)).append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void loadMoreMentors() {
        // Until a page with records has set lastDate (the list can ask for more before its first
        // page arrives) there is nothing to follow.
        if(lastDate == null){
            return;
        }
        // Built the same way as in reloadMentors, with the current mIndex page and lastDate added
        // at the end. A filter changed in only one of the two methods makes refresh and load-more
        // ask for different lists.
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        params.put("limit", 20);
        params.put("gender", gender);
        if(App.isLogin()) {
            params.put("token", App.TOKEN);
        }
        if(!keyword.equals("")){
            params.put("keyword", keyword);
        }
        if(ageList != null && !ageList.isEmpty()){
            params.put("ages", joinWithComma(ageList));
        }
        if(sortByRepurchaseRate){
            params.put("orderByRepurchaseRate", "desc");
        }
        if(sortByConsultTime){
            params.put("avgConsultationTime","desc");
        }
        if (!sortByPrice.equals("")){
            params.put("orderByPrice", sortByPrice);
        }
        if(expertiseList != null && !expertiseList.isEmpty()){
            params.put("expertise",joinWithComma(expertiseList));
        }
        // Never null here, because of the guard above.
        params.put("lastDate", lastDate);
        RetrofitClient.getApi().getMentorList(params)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleMentorPage((MentorPageBean) response, message);
                    }

                    public void handleMentorPage(MentorPageBean response, String message) {
                        mIndex++;
                        // The records are appended through onMentorsLoadMoreSuccess. An empty page
                        // advances mIndex but leaves lastDate as it was, so the next call sends
                        // the same cursor with the next page number.
                        mView.onMentorsLoadMoreSuccess(response.getRecords());
                        List<MentorsV2Bean> mentors = response.getRecords();
                        if(mentors != null && !mentors.isEmpty()) {
                            MentorsV2Bean last = mentors.get(mentors.size() - 1);
                            lastDate = last.getLastDate();
                        }
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        mView.onMentorsLoadMoreError(e);
                        mView.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadHeartBanners() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientType", 5);
        paramsMap.put("menu", 9);
        RetrofitClient.getApi()
                .getHeartBanners(paramsMap, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver(mView) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleHeartBanners((List<HeartIndexBanner>) response, message);
                    }

                    public void handleHeartBanners(List<HeartIndexBanner> response, String message) {
                        mView.setBanners(response);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadFirstCustomer() {
        RetrofitClient.getApi()
                .getDefaultServer(App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleFirstCustomer((List<CustomerBean>) response, message);
                    }

                    public void handleFirstCustomer(List<CustomerBean> response, String message) {
                        // Only the first entry is used. A null or empty list leaves the view
                        // untouched.
                        if (response != null && !response.isEmpty()) {
                            CustomerBean customer = response.get(0);
                            mView.onCustomerLoaded(customer);
                        }
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        mView.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Asks getSubjectToken with source 1 and passes the string form of the result to callback. The
     * callback is invoked only from onSuccess, so it is not called when the request fails.
     */
    public void fetchSourceCode(Callback2<String> callback) {
        Map<String, Object> param = new HashMap<>();
        int type = 1;
        param.put("source", type);
        RetrofitClient.getApi().getSubjectToken(param, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        callback.call(result.toString());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
