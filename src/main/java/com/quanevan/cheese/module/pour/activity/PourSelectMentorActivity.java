/*
 * Shows the mentors who have signed up for a published pour request and lets the user call one of
 * them before the time runs out. List results arrive in showMentorList. It starts one of two
 * countdowns: a sign-up countdown while the server countdown is positive, or the selection
 * countdown otherwise. When the sign-up countdown completes, it hands over to the selection
 * countdown; a list of 8 mentors ends sign-up early through updateTitle. Presenter ticks reach
 * updateCountdown, which reloads the list when more sign-ups are reported. Calling a mentor first
 * asks the presenter to validate the order, then either opens a chat room or shows the server
 * message and marks that row.
 */
package com.quanevan.cheese.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.pour.adapter.SelectMentorAdapter;
import com.quanevan.cheese.module.pour.contract.PourMentorContract;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorBean;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorItemBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.dialog.PourCommonDialog;
import com.quanevan.cheese.module.pour.presenter.PourSelectMentorPresenterImpl;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.ChatLauncher;
import com.quanevan.cheese.utils.SoundPlayer;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 选导师页面
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class PourSelectMentorActivity extends MVPActivity<PourSelectMentorPresenterImpl> implements SelectMentorAdapter.OnMentorCallListener, PourMentorContract.View2 {
    /**
     * Holds the coupon minutes as an int. initData2 treats -1, which is also the default when the
     * extra is absent, as no coupon.
     */
    public static final String EXTRA_COUPON_INFO = "extra_coupon_info";
    public static final String EXTRA_NOTIFY_NUMBER = "extra_notify_number";
    /**
     * Fallback selection time in seconds (3 × 60 = 180). It is used when the server returns a
     * mentor countdown of 0, and it is static but not final.
     */
    public static int DEFAULT_MENTOR_COUNTDOWN = (int) TimeUnit.MINUTES.toSeconds(3); // 3分钟选择时间
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.tv_used_coupon)
    TUITextView tvUsedCoupon;
    /**
     * Binds mentor rows and reports call presses back through onCall. It is passed to
     * RecyclerUtils.setItems together with mentorAdapter.
     */
    private SelectMentorAdapter mentorListPresenter;
    private FasterAdapter<PourSelectMentorItemBean> mentorAdapter;
    private Disposable disposable;
    public static final String POUR_OUT_ID = "pour_out_id";
    private PublishPourDetailsBean pourDetails;
    /**
     * Row of the last call press. The reject event updates this row, so it must still match the
     * list when that event arrives.
     */
    private int selectedPosition;
    /**
     * Non-null only while the sign-up countdown runs; cancelPublishCountdown disposes it and
     * clears it.
     */
    private Disposable publishCountdownDisposable; // 报名倒计时
    /**
     * Formats a duration in milliseconds as minutes:seconds, so 125000 becomes 02:05.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    /**
     * Set once the selection countdown starts and never cleared, so later presenter ticks stop
     * rewriting the title.
     */
    private boolean timerStarted = false;
    /**
     * Seconds, taken from the server in showMentorList; stays 0 until the first list arrives.
     */
    private int mentorCountdown;    // 选导师倒计时时间


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pour_select_mentor;
    }

    /**
     * Opens the screen with a slide-in animation. Pass couponMin -1 to hide the coupon notice.
     */
    public static void start(Activity context, PublishPourDetailsBean publishPourDetailsBean, String notifyNumber, int couponMin) {
        Intent intent = new Intent(context, PourSelectMentorActivity.class);
        intent.putExtra(POUR_OUT_ID, publishPourDetailsBean);
        intent.putExtra(EXTRA_NOTIFY_NUMBER, notifyNumber);
        intent.putExtra(EXTRA_COUPON_INFO, couponMin);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData2(Bundle savedInstanceState) {
        // Keeps the screen awake while the countdowns run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        pourDetails = getIntent().getParcelableExtra(POUR_OUT_ID);
        int couponMin = getIntent().getIntExtra(EXTRA_COUPON_INFO, -1);
        // For example, 10 shows a ten-minute voucher notice, while -1 hides the line.
        if (couponMin == -1) {
            tvUsedCoupon.setVisibility(View.GONE);
        } else {
            tvUsedCoupon.setVisibility(View.VISIBLE);
            tvUsedCoupon.setText("您正在使用" + couponMin + "分钟抵用券，" + couponMin + "分钟后开始计费");
        }
        // Runs before mentorAdapter is created, so updateTitle takes its null branch and shows
        // zero sign-ups.
        updateTitle(getIntent().getStringExtra(EXTRA_NOTIFY_NUMBER));
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        mentorListPresenter = new SelectMentorAdapter();
        mentorListPresenter.setCallListener(this);
        mentorAdapter = new FasterAdapter.Builder<PourSelectMentorItemBean>().build();
        recyclerContent.setAdapter(mentorAdapter);
        // Tapping a row opens that mentor's detail page with the current pour details; this is
        // separate from onCall.
        mentorAdapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter adapter, View itemView, int position) {
                MentorDetailActivity.startWithPourDetails(PourSelectMentorActivity.this, null, mentorAdapter.getItem(position).getMentorUserId(), pourDetails);
            }
        });

        loadMentors();
    }

    /**
     * Shows the loading state, requests the mentor list for this pour and calls setMentorSelected
     * with true for the same pour id.
     */
    private void loadMentors() {
        showLoading("");
        presenter.loadMentorList(pourDetails.getId()); // 获取导师列表
        presenter.setMentorSelected(pourDetails.getId(), true);
    }

    @Override
    public void showMentorList(PourSelectMentorBean resultBean) {
        mentorCountdown = resultBean.getMentorCountdown();
        // A server value of 0 falls back to 180 s. Negative values pass through and later make
        // startSelectCountdown return without a timer.
        if (mentorCountdown == 0) mentorCountdown = DEFAULT_MENTOR_COUNTDOWN;
        // A positive countdown means sign-up is still open. Otherwise the presenter's timer stops
        // and the selection countdown starts at once.
        if (resultBean.getCountdown() > 0) {
            startPublishCountdown(resultBean.getCountdown());
        } else {
            presenter.cancelTimer();
            // Exactly 8 entries is shown as full; any other count is shown as closed.
            tvTitle.setText(mentorAdapter.getDataCount() == 8 ? "咨询师报名已满" : "报名已截止");
            startSelectCountdown(mentorCountdown);
        }
        RecyclerUtils.setItems(resultBean.getMentorInfoList(), mentorListPresenter, mentorAdapter);
    }

    @Override
    public void onCall(PourSelectMentorItemBean item, int position) {
        // Stored before the checks so the reject event can find this row later.
        selectedPosition = position;

        // Only one call at a time: an active call blocks validation.
        if (AgoraManager.getCurrentCall() != null) {
            showToast("您正在通话，请结束后再拨打");
            return;
        }

        // 校验能否下单
        presenter.validatePour(pourDetails.getPrice(), item.getMentorUserId(), pourDetails.getCouponId(),pourDetails.getId(), new Callback2() {
            @Override
            public void call(Object o) {
                onValidated((ValidPourBean) o);
            }

            public void onValidated(ValidPourBean validPourBean) {
                // On success the pour chat room opens for this mentor. Otherwise the row's call
                // status becomes 2, the same value the reject event sets, and only that row is
                // redrawn.
                if (validPourBean.isOrder()) {
                    ChatLauncher.launchPourChatRoom(item.getMentorId(), item.getMentorUserId(), item.getImAccount(), pourDetails, false);
                } else {
                    showToast(validPourBean.getMsg());
                    mentorAdapter.getItem(position).setPouroutPhoneStatus(2);
                    mentorAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_cancel})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Passes the pour id and the item count, as a string, to the cancel screen.
                CancelPourActivity.start(this, pourDetails.getId(), String.valueOf(mentorAdapter.getItemCount()));
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "pour_out_extra_sign_up_number":
                // A new sign-up triggers a reload; showMentorList then runs again and starts the
                // countdown that matches the server state.
                presenter.loadMentorList(pourDetails.getId());
                break;
            case "pour_publish_cancel": // 取消发布消息
                cancelTimer();
                finish();
                break;
            case "pour_call_mentor_reject": // 拒绝接单
                // Uses the row stored by the last onCall and redraws the whole list.
                mentorAdapter.getItem(selectedPosition).setPouroutPhoneStatus(2);
                mentorAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onPourSuccess() {
        // Posts the same tag that onEventReceived answers by stopping the timer and finishing,
        // then finishes this screen directly.
        EventPoster.post("pour_publish_cancel");
        finish();
    }

    @Override
    public void updateCountdown(int countdown, int signUpNumber) {
        // A higher reported count than the rows shown means the list is stale, e.g. 3 reported
        // against 2 shown: a sound plays and the list reloads.
        if (signUpNumber > mentorAdapter.getDataCount()) {
            SoundPlayer.playSound(getContext(), 372);
            presenter.loadMentorList(pourDetails.getId());
        }
        // Once selection has started the title belongs to the selection countdown, so ticks no
        // longer update it.
        if (!timerStarted) {
            updateTitle(String.valueOf(countdown));
        }
    }
    @SuppressLint("SetTextI18n")
    private void updateTitle(String number) {
        // The null check covers the call from initData2 before the adapter exists. Reaching 8
        // sign-ups ends sign-up early: both sign-up timers stop and the selection countdown
        // starts.
        if (mentorAdapter != null && mentorAdapter.getDataCount() == 8) {
            tvTitle.setText("咨询师报名已满");
            cancelPublishCountdown();
            presenter.cancelTimer();
            startSelectCountdown(mentorCountdown);
        } else {
            if (mentorAdapter != null) {
                // For example, 3 rows gives 已有3位咨询师报名.
                tvTitle.setText("已有" + mentorAdapter.getDataCount() + "位咨询师报名");
            } else {
                tvTitle.setText("已有0位咨询师报名");
            }
        }
    }
    /**
     * Shown when the selection countdown reaches zero; confirming broadcasts the cancel tag and
     * closes the screen.
     */
    private void showTimeoutDialog() {
        PourCommonDialog dialog = new PourCommonDialog(this, "选人超时，邀约已取消", -2);
        dialog.setListener(new PourCommonDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                EventPoster.post("pour_publish_cancel");
                PourSelectMentorActivity.this.finish();
            }
        });
        dialog.show();
    }
    /**
     * 开启报名倒计时
     */
    @SuppressLint("CheckResult")
    public void startPublishCountdown(final int count) {
        // Only one sign-up countdown runs; any previous one is disposed first.
        if (publishCountdownDisposable != null) cancelPublishCountdown();
        // 表示开启count+1个任务,每个任务延时1秒
        publishCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .compose(new IoToMainTransformer<Long>())
                .compose(bindToDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Skips output once cancelPublishCountdown has cleared the field.
                        if (publishCountdownDisposable == null) return;
                        String time = timeFormat.format(count * 1000 - aLong * 1000);
                        // Minutes are whole: a mentorCountdown of 180 shows 3, and 150 shows 2.
                        tvTimeDown.setText("报名倒计时：" + time + "，截止后还有" + (mentorCountdown / 60) + "分钟选择时间");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Completion hands over to the selection stage: the presenter timer stops,
                        // the title shows full or closed, and the selection countdown starts.
                        if (publishCountdownDisposable == null) return;
                        presenter.cancelTimer();
                        tvTitle.setText(mentorAdapter.getDataCount() == 8 ? "咨询师报名已满" : "报名已截止");
                        startSelectCountdown(mentorCountdown);
                    }
                });
    }

    /**
     * 选择时间
     */
    @SuppressLint("CheckResult")
    public void startSelectCountdown(final int second) {
        // Disposing first keeps a single selection countdown, since showMentorList, updateTitle
        // and the sign-up completion all call this.
        cancelTimer();
        // Set even for a negative value, which starts no timer but still stops title updates from
        // ticks.
        timerStarted = true;
        if (second < 0) return;
        // 表示开启count+1个任务,每个任务延时1秒
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .take(second + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        String time = timeFormat.format(second * 1000 - aLong * 1000);
                        tvTitle.setText(mentorAdapter.getDataCount() == 8 ? "咨询师报名已满" : "报名已截止");
                        tvTimeDown.setText("选择倒计时：" + time + "，请尽快选择避免超时");
                        // The last value shows the timeout dialog, then disposes the timer; the
                        // dialog only appears while disposable is still set.
                        if (aLong == second) {
                            if (disposable != null)
                                showTimeoutDialog();
                            cancelTimer();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Stops only the selection countdown; the sign-up countdown has its own
     * cancelPublishCountdown.
     */
    public void cancelTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void cancelPublishCountdown() {
        if (publishCountdownDisposable != null) {
            publishCountdownDisposable.dispose();
            publishCountdownDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the selection timer so it cannot show the timeout dialog after the screen is
        // gone.
        super.onDestroy();
        cancelTimer();
    }

}
