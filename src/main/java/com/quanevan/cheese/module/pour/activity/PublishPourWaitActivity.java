/*
 * Shows the waiting screen after a pour-out request is published. It runs a looping circular
 * progress animation and a one-second countdown that reveals four avatar images and the cancel
 * button at fixed ticks, then switches to a no-mentor timeout state when the countdown completes.
 * It moves on to PourSelectMentorActivity either when a "pour_out_extra_sign_up_number" event
 * arrives or when the presenter's updateCountdown reports a positive countdown. The hasNavigated
 * flag keeps these routes from navigating twice and suppresses the timeout dialog once navigation
 * has begun. Cancelling before the timeout asks for confirmation, sends a request through the
 * presenter and finishes in onPourSuccess.
 */
package com.quanevan.cheese.module.pour.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.pour.contract.PourMentorContract;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.presenter.PourSelectMentorPresenterImpl;
import com.quanevan.cheese.module.pour.dialog.PourCommonDialog;
import com.quanevan.cheese.module.pour.dialog.PourCommonDoubleDialog;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.SoundPlayer;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.holocircularprogressbar.HoloCircularProgressBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 发布倾诉，等待
 */
@SuppressLint("NonConstantResourceId")
public class PublishPourWaitActivity extends MVPActivity<PourSelectMentorPresenterImpl> implements PourMentorContract.View2 {
    /**
     * Key under which start stores the Parcelable PublishPourDetailsBean; initData2 reads it back
     * and closes the screen if it is missing.
     */
    public static final String EXTRA_POUR_OUT_ID = "pour_out_id";
    /**
     * Key for the int couponTime extra; a missing value reads back as -1.
     */
    public static final String EXTRA_COUPON_INFO = "extra_coupon_info";


    /**
     * Request details from the intent; their id feeds every presenter call, and the whole object
     * is forwarded to the selection screen.
     */
    private PublishPourDetailsBean pourDetails;
    /**
     * Set before the first navigation so a later sign-up event or updateCountdown call cannot
     * start the selection screen again, and so the timeout dialog is skipped.
     */
    private boolean hasNavigated = false;
    /**
     * Set when the countdown completes; from then on the cancel button just finishes instead of
     * asking to confirm a cancellation.
     */
    private boolean timedOut;
    /**
     * Passed through unchanged to PourSelectMentorActivity; stays -1 when the extra is absent.
     */
    private int couponTime = -1;
    /**
     * Kept so onDestroy can cancel the endlessly repeating animator.
     */
    private ObjectAnimator progressAnimator;

    /**
     * Packs the details and couponTime into the intent and opens the screen with a
     * slide-from-right transition.
     */
    public static void start(Activity activity, PublishPourDetailsBean pourDetails, int couponTime) {
        Intent intent = new Intent(activity, PublishPourWaitActivity.class);
        intent.putExtra(EXTRA_POUR_OUT_ID, pourDetails);
        intent.putExtra(EXTRA_COUPON_INFO, couponTime);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @BindView(R.id.head1)
    ImageView head1;
    @BindView(R.id.head2)
    ImageView head2;
    @BindView(R.id.head3)
    ImageView head3;
    @BindView(R.id.head4)
    ImageView head4;

    @BindView(R.id.holoCircularProgressBar)
    HoloCircularProgressBar holoCircularProgressBar;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_no_mentor_sign)
    TextView tvNoMentorSign;
    @BindView(R.id.ll_notify_container)
    LinearLayout llNotifyContainer;

    @OnClick(R.id.tv_cancel)
    void onClicked() {
        if (timedOut) {
            finish();
        } else {
            showDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_pour_wait;
    }

    /**
     * The progress animation and window flags are set up before the intent check, but a missing
     * details object finishes the activity before the countdown or any presenter call can run.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        holoCircularProgressBar.setMarkerEnabled(false);
        holoCircularProgressBar.setWheelSize(12);
        startProgressAnimation(holoCircularProgressBar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        pourDetails = getIntent().getParcelableExtra(EXTRA_POUR_OUT_ID);
        if (pourDetails == null) {
            finish();
            return;
        }
        couponTime = getIntent().getIntExtra(EXTRA_COUPON_INFO, -1);
        // A countdown of 0 falls back to three minutes: getCountdown() 0 gives 180 seconds, 90
        // gives 90.
        countdownSeconds = pourDetails.getCountdown() == 0 ? 3 * 60 : pourDetails.getCountdown();
        startCountdown();
        // Called last, after pourDetails is known to be non-null, because it dereferences its id.
        presenter.setMentorSelected(pourDetails.getId(), false);
    }

    /**
     * Length of one sweep of the circular progress animation, in milliseconds.
     */
    public static final int PROGRESS_DURATION_MS = 3500;
    /**
     * Static and shared; initData2 overwrites it before startCountdown reads it.
     */
    public static int countdownSeconds = 3 * 60;

    /**
     * Animates the bar's "progress" property over 3.5 seconds with no repeat limit, and copies
     * every animated value into setProgress through the update listener.
     */
    @SuppressLint("WrongConstant")
    private void startProgressAnimation(final HoloCircularProgressBar progressBar) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "progress", 1f);
        progressAnimator = animator;
        animator.setDuration(PROGRESS_DURATION_MS);
        animator.reverse();
        animator.addUpdateListener(valueAnimator -> updateProgress(progressBar, valueAnimator));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Casts the animator's current value to float and applies it to the bar.
     */
    private static void updateProgress(HoloCircularProgressBar holoCircularProgressBar, ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        holoCircularProgressBar.setProgress(progress);
    }


    /**
     * interval emits 0, 1, 2, … once per second, and take(countdownSeconds + 1) stops after that
     * many values; for 180 the ticks run 0 to 180, then the completion action runs.
     */
    @SuppressLint("CheckResult")
    public void startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    // Reveals the avatars at ticks 1, 3, 5 and 6 in the order head1, head3, head2,
                    // head4, and shows the cancel button after 30 seconds.
                    public void onTick(Long aLong) {
                        if (aLong == 1) {
                            showHeadAnimation(head1);
                        } else if (aLong == 3) {
                            showHeadAnimation(head3);
                        } else if (aLong == 5) {
                            showHeadAnimation(head2);
                        } else if (aLong == 6) {
                            showHeadAnimation(head4);
                        } else if (aLong == 30) {
                            tvCancel.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    // Runs once after the final tick: it marks the timeout, hides the progress bar
                    // and notification area, and shows the no-mentor text; the dialog appears only
                    // if no navigation has happened.
                    @Override
                    public void run() {
                        timedOut = true;
                        tvNoMentorSign.setVisibility(View.VISIBLE);
                        llNotifyContainer.setVisibility(View.GONE);
                        holoCircularProgressBar.setVisibility(View.GONE);
                        if (!hasNavigated) {
                            showTimeoutDialog();
                        }
                    }
                });
    }


    /**
     * A sign-up notice navigates at most once. A "pour_publish_cancel" event, which
     * showTimeoutDialog also posts, closes this screen.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "pour_out_extra_sign_up_number":
                // 系统接受到报名通知
                if (!hasNavigated) {
                    hasNavigated = true;
                    navigateToSelectMentor();
                }
                break;
            case "pour_publish_cancel":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The left button shows a loading state and sends the cancel request with the details id and
     * an empty string; the result arrives in onPourSuccess. The right button only dismisses.
     */
    private void showDialog() {
        PourCommonDoubleDialog dialog = new PourCommonDoubleDialog(PublishPourWaitActivity.this,
                "正在为您联系咨询师，请耐心等待。如果连续取消倾诉，您在2小时内将无法发起新的倾诉。", 5000, "确定取消", "我再想想");
        dialog.setListener(new PourCommonDoubleDialog.DoubleChoiceListener() {
            @Override
            public void onLeftClick() {
                showLoading("");
                presenter.requestPour(pourDetails.getId(), "");
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Reply to the cancel request from the confirmation dialog: toast, then close.
     */
    @Override
    public void onPourSuccess() {
        showToast("取消成功!");
        finish();
    }

    /**
     * The animator repeats without end, so it is cancelled here before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroy();
    }


    /**
     * The sign-up count is written to tvNumber on every call, because navigateToSelectMentor reads
     * its text. Only the first call with a positive countdown plays the sound and navigates.
     */
    @Override
    public void updateCountdown(int signNum, int countdown) {
        tvNumber.setText(String.valueOf(signNum));
        if (!hasNavigated && countdown > 0) {
            hasNavigated = true;
            SoundPlayer.playSound(getContext(), 372);
            navigateToSelectMentor();
        }
    }

    /**
     * Stops the presenter's timer, passes the current count text and couponTime on, then finishes
     * so Back does not return to this waiting screen.
     */
    private void navigateToSelectMentor() {
        presenter.cancelTimer();
        PourSelectMentorActivity.start(PublishPourWaitActivity.this, pourDetails, tvNumber.getText().toString(), couponTime);
        finish();
    }

    /**
     * Required by the View2 contract; this screen does not show a mentor list.
     */
    @Override
    public void showMentorList(PourSelectMentorBean bean) {

    }

    /**
     * Makes the avatar visible and plays the enlarge animation; setFillAfter keeps the final
     * scaled state instead of snapping back.
     */
    private void showHeadAnimation(ImageView view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(PublishPourWaitActivity.this, R.anim.pic_enlarge);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Confirming posts "pour_publish_cancel" so that other listeners can react, then closes this
     * screen.
     */
    private void showTimeoutDialog() {
        PourCommonDialog dialog = new PourCommonDialog(PublishPourWaitActivity.this, "选人超时，邀约已取消", -2);
        dialog.setListener(new PourCommonDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                EventPoster.post("pour_publish_cancel");
                finish();
            }
        });
        dialog.show();
    }

}
