/*
 * Shows the user's pending pour-out order as a bar on the home page, with a status text and a
 * one-second countdown that hides the bar when time runs out. setPageData either cancels the
 * countdown (no order) or restarts it and sets the status text from intentionStatus. Tapping the
 * button hides the bar and fetches the order again through requestPourOut, then openPourDetail
 * picks a screen from the status and the sign count. The countdown subscription in disposable is
 * shared by startCountdown, cancelCountdown and onDetachedFromWindow. Hiding the bar also posts
 * "index_pour_show" with false through EventPoster. setActivity must run before the button is
 * tapped.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.module.consult.bean.PourOutBean;
import com.quanevan.cheese.module.consult.bean.PouroutIntention;
import com.quanevan.cheese.module.pour.activity.PourSelectMentorActivity;
import com.quanevan.cheese.module.pour.activity.PublishPourWaitActivity;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.helper.ToastManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 首页倾诉订单状态与倒计时
 */
@SuppressLint("NonConstantResourceId")
public class IndexPourOutView extends LinearLayout {
    /**
     * In this class the bar is hidden by loadPourOut and when the countdown ends, and only
     * showPourSign shows it again.
     */
    @BindView(R.id.ll_pour_container)
    LinearLayout llPoutContainer;
    @BindView(R.id.tv_pour_status)
    PFMTextView tvPourStatus;
    Context context;
    /**
     * Subscription of the running countdown, replaced in onSubscribe each time startCountdown
     * subscribes.
     */
    private Disposable disposable;
    private FragmentActivity activity;

    public IndexPourOutView(Context context) {
        this(context, null);
    }

    public IndexPourOutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexPourOutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_pourout, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(PourOutBean pourOutBean) {
        if (!pourOutBean.isHasPourout()) {
            cancelCountdown();
        } else {
            // Any earlier countdown is disposed inside, so one setPageData call leaves at most one
            // timer running.
            startCountdown(pourOutBean);


            int intentionStatus = pourOutBean.getPouroutIntention().getIntentionStatus();
            // Statuses 0, 1 and 7 all set the same matching text; any other status leaves the
            // previous text unchanged.
            if (intentionStatus == 0) {
                tvPourStatus.setText("正在为您匹配咨询师");
                if (pourOutBean.getSignCount() > 0) {
                    tvPourStatus.setText("正在为您匹配咨询师");
                }
            } else if (intentionStatus == 1 || intentionStatus == 7) {
                tvPourStatus.setText("正在为您匹配咨询师");
            }
        }
    }

    /**
     * Shows the pour order bar again, e.g. when a counsellor has signed up.
     */
    public void showPourSign() {
        llPoutContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_pour_btn)
    void onClick() {
        loadPourOut();
    }

    public void loadPourOut() {
        // The bar is hidden before the request and stays hidden afterwards; neither the callback
        // nor a failed request makes it visible.
        llPoutContainer.setVisibility(View.GONE);
        // The callback runs only when the user is logged in and the request succeeds.
        requestPourOut(bean -> openPourDetail(bean));
    }

    private void openPourDetail(PourOutBean pourOutBean) {
        if (pourOutBean.isHasPourout()) {
            PublishPourDetailsBean publishPourDetailsBean = new PublishPourDetailsBean();
            PouroutIntention intention = pourOutBean.getPouroutIntention();

            publishPourDetailsBean.setId(intention.getId());
            publishPourDetailsBean.setConsultationId(intention.getConsultationId());
            publishPourDetailsBean.setCountdown(intention.getCountdown());
            publishPourDetailsBean.setPrice(intention.getPrice());
            publishPourDetailsBean.setIntentionStatus(intention.getIntentionStatus());

            // A free time of 0 is passed on as -1, and other values unchanged; for example, 0
            // becomes -1 and 30 stays 30.
            int freeTime = intention.getFreeTime() == 0 ? -1 : intention.getFreeTime();

            // Status 0 with at least one sign goes to mentor selection, and status 0 with none
            // goes to the wait screen. Status 1 or 7 goes to mentor selection, and any other
            // status opens nothing.
            if (intention.getIntentionStatus() == 0) {

                if (pourOutBean.getSignCount() > 0) {
                    PourSelectMentorActivity.start(activity, publishPourDetailsBean, "0", freeTime);
                } else {
                    PublishPourWaitActivity.start(activity, publishPourDetailsBean, freeTime);
                }
            } else if (intention.getIntentionStatus() == 1 || intention.getIntentionStatus() == 7) {
                PourSelectMentorActivity.start(activity, publishPourDetailsBean, "0", freeTime);
            }
        } else {
            // With no order, only a toast is shown.
            ToastManager.getInstance().showText("该订单已被取消或已超时，请重新下单!");
        }
    }

    /**
     * 请求倾诉订单
     */
    public void requestPourOut(Callback2<PourOutBean> callback) {
        HashMap<String, Object> data = new HashMap<>();
        // When logged out, the method returns without a request, and the callback is never called.
        if (!App.isLogin()) {
            return;
        }
        RetrofitClient.getApi().getHasPourOut(data, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        // The response body is cast to PourOutBean before it is handed on.
                        callback.call((PourOutBean) o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks when the view leaves the window; unlike cancelCountdown, it posts no
        // event and leaves the bar's visibility alone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        // Does nothing if no countdown has ever subscribed. The field is not set back to null, so
        // later calls post the event and hide the bar again.
        if (disposable != null) {
            disposable.dispose();
            EventPoster.postWithBody("index_pour_show", false);
            llPoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(PourOutBean pourOutBean) {
        // The old timer is disposed first so two countdowns never run on the same bar.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (pourOutBean.getPouroutIntention() == null) {
            return;
        }

        PouroutIntention pouroutIntention = pourOutBean.getPouroutIntention();
        int totalCountdown = 0;
        // The intention countdown is preferred, and the mentor countdown is the fallback; for
        // example, countdown 0 and mentorCountdown 120 gives 120.
        if (pouroutIntention.getCountdown() > 0) {
            totalCountdown = pouroutIntention.getCountdown();
        } else if (pouroutIntention.getMentorCountdown() > 0) {
            totalCountdown = pouroutIntention.getMentorCountdown();
        }

        // With nothing to count, the bar is hidden and the event is posted at once, without
        // starting a timer.
        if (totalCountdown <= 0) {
            EventPoster.postWithBody("index_pour_show", false);
            llPoutContainer.setVisibility(View.GONE);
            return;
        }

        int finalTotalCountdown = totalCountdown;
        // Emits 1 to totalCountdown, the first after a one-second delay and then one per second;
        // for example, 3 gives 1, 2, 3 at about 1s, 2s and 3s, followed by onComplete.
        Observable.intervalRange(1, totalCountdown, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // The subscription is kept so that a later startCountdown, cancelCountdown
                        // or detach can stop it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NotNull Object o) {
                        // Each tick is only logged; the bar's text is not updated per second.
                        Long currentCount = (Long) o;
                        Logger.error("首页倒计时 ----" + finalTotalCountdown + "--执行时间--" + currentCount);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        cancelCountdown();
                    }

                    @Override
                    public void onComplete() {
                        // Whether the timer ends normally or with an error, cancelCountdown hides
                        // the bar and posts the event.
                        cancelCountdown();
                    }
                });
    }
}
