/*
 * Bottom floating bar on the main screen that shows a cover image, title, subtitle and a clock,
 * with close and play/function buttons. updatePlayState drives it from player states,
 * showMediaInfo shows a fixed item whose clock ticks every second, and dismiss hides it. These
 * three share mediaInfo, infoShown and timerDisposable. Clicks go to an OnFloatFunctionListener,
 * which gets the WithMedia or WithoutMedia callback depending on whether mediaInfo is set. A
 * ValueAnimator scrolls the info area sideways, while slideOut and slideIn move the whole view
 * vertically; FloatShowHideBehaviour calls these from nested scrolls.
 */
package com.quanevan.cheese.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.crop.CropFrameLayout;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * describe:主界面底部浮层
 */
@SuppressLint("NonConstantResourceId")
public class MainPlayFloatView extends com.quanevan.cheese.view.tui.TUILinearLayout {

    private Context context;
    /**
     * System touch slop in pixels; dispatchScroll ignores scroll deltas smaller than this.
     */
    private int touchSlop;
    @BindView(R.id.image)
    AppCompatImageView image;
    @BindView(R.id.image_container)
    CropFrameLayout imageContainer;
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.time)
    AppCompatTextView time;
    @BindView(R.id.sub_title)
    AppCompatTextView subTitle;
    @BindView(R.id.info_layout)
    ConstraintLayout infoLayout;
    @BindView(R.id.btn_play_function)
    TUIImageView btnPlayFunction;
    @BindView(R.id.btn_up)
    AppCompatImageView btnUp;

    /**
     * Animates infoLayout's horizontal scroll from 0 to hiddenOffset: start() ends at
     * hiddenOffset, which is paired with infoShown true, and reverse() moves back toward 0.
     */
    private ValueAnimator slideAnimator;
    /**
     * 33dp converted to pixels once; it is both the animator's end value and the scroll offset set
     * by dismiss.
     */
    private int hiddenOffset = DensityUtils.dpToPx(33.0F);
    /**
     * Records which end of the slide was last requested; it starts false, matching a scroll of 0.
     */
    private boolean infoShown = false;
    /**
     * Set only by updatePlayState and cleared by showMediaInfo; whether it is null decides which
     * listener callbacks the clicks use.
     */
    private MediaExtraJsonBean mediaInfo;
    private Disposable timerDisposable;
    private OnFloatFunctionListener functionListener;

    public MainPlayFloatView(Context context) {
        this(context, null);
    }

    public MainPlayFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPlayFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.main_play_float_layout, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rounded 4dp corners with a fixed background color; the view starts INVISIBLE until a
        // state or media item is shown.
        getUiHelper().setRadius(DensityUtils.DP_4).setBackgroundColor((int) 0xC8686868).apply();
        setVisibility(INVISIBLE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaInfo == null) {
                    functionListener.onContentClickedWithoutMedia();
                } else {
                    functionListener.onContentClickedWithMedia();
                }
            }
        });

        slideAnimator = ValueAnimator.ofInt(0, hiddenOffset);
        slideAnimator.setDuration(300);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int offsetX = (int) animation.getAnimatedValue();
                infoLayout.scrollTo(offsetX,0);
            }
        });
    }

    public void updatePlayState(int state, MediaExtraJsonBean mediaInfo, long time) {
        // State 0 is ignored and state 4 dismisses the bar. States 1 and 2 show the info; any
        // other value hides it and selects the play button. For example, state 3 sets
        // btnPlayFunction selected, so a later click on it calls onPause2.
        if (state == 0) {
            return;
        }
        if (state == 4) {
            dismiss();
            return;
        }
        boolean showInfo = state == 1 || state == 2;
        btnPlayFunction.setSelected(!showInfo);
        // The slide runs only when the show/hide choice flips, so repeated updates with the same
        // state do not restart the animation.
        if (showInfo != infoShown) {
            infoShown = showInfo;
            if (infoShown) {
                showInfo();
            } else {
                hideInfo();
            }
        }
        setVisibility(VISIBLE);
        btnUp.setVisibility(VISIBLE);
        btnPlayFunction.setVisibility(VISIBLE);
        // Stops any clock started by showMediaInfo, because here the time comes from the caller
        // instead.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Cover, title and author are reloaded only when nothing is stored or the id or media type
        // differs from the stored item; the clock text is refreshed on every call.
        if (this.mediaInfo == null || (this.mediaInfo.getId() != mediaInfo.getId()
                || this.mediaInfo.getMediaType() != mediaInfo.getMediaType())) {
            this.mediaInfo = mediaInfo;
            ImageLoader.with(getContext().getApplicationContext())
                    .load(ImageUrls.cropUrlForView(mediaInfo.getImageUrl(), image))
                    .into(image);
            title.setText(mediaInfo.getTitle());
            subTitle.setText(mediaInfo.getAuthor());
        }
        this.time.setText(TimeFormatUtils.formatClock(time));
    }

    /**
     * Shows an item without play controls: both buttons are gone, the info is scrolled back to 0
     * with infoShown false, and mediaInfo is cleared so clicks use the WithoutMedia callbacks.
     */
    public void showMediaInfo(String imageUrl, String mainTitle, String subTitle, long startTime) {
        setVisibility(VISIBLE);
        btnUp.setVisibility(GONE);
        btnPlayFunction.setVisibility(GONE);
        infoLayout.scrollTo(0, 0);
        slideAnimator.cancel();
        infoShown = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        mediaInfo = null;

        ImageLoader.with(getContext().getApplicationContext()).load(imageUrl).into(image);
        title.setText(mainTitle);
        this.subTitle.setText(subTitle);

        // interval emits 0, 1, 2 and so on, with the first value one second after subscription,
        // and each tick adds 1000 to startTime. For example, startTime 60000 at tick 2 shows
        // 62000, and the clock text stays unchanged until the first tick.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that updatePlayState, dismiss, detaching or the next
                        // showMediaInfo can stop the ticking.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateTime(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void updateTime(Long aLong) {
                        time.setText(TimeFormatUtils.formatClock(startTime + aLong * 1000));
                    }
                });
    }

    public void dismiss() {
        // Only a visible bar is reset: the slide is cancelled, the view turns invisible, the info
        // is scrolled to hiddenOffset and the clock is stopped.
        if (getVisibility() == View.VISIBLE) {
            slideAnimator.cancel();
            setVisibility(INVISIBLE);
            infoLayout.scrollTo(hiddenOffset, 0);
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
    }

    public boolean isInfoShown() {
        return infoShown;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the clock so the interval no longer updates a detached view.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_play_function})
    public void onViewClicked(View view) {
        // Button clicks are dropped until a listener has been set.
        if (functionListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_close:
                if (mediaInfo == null) {
                    functionListener.onCloseWithoutMedia();
                } else {
                    functionListener.onCloseWithMedia();
                }
                break;
            case R.id.btn_play_function:
                if (mediaInfo == null) {
                    // do nothing
                } else {
                    // Selected means the last state passed to updatePlayState was neither 1 nor 2.
                    // While a chat room config exists, the pause request is refused and a toast is
                    // shown instead.
                    if (btnPlayFunction.isSelected()) {
                        if (AgoraManager.getChatRoomConfig() != null) {
                            Toast.makeText(context, context.getString(R.string.in_call_wait), Toast.LENGTH_SHORT).show();
                        } else {
                            functionListener.onPause2();
                        }
                    } else {
                        functionListener.onPlay();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void hideInfo() {
        slideAnimator.cancel();
        // A scroll already at 0 leaves nothing to reverse; otherwise reverse() animates the scroll
        // back toward 0.
        if (infoLayout.getScrollX() == 0) {
            return;
        }
        slideAnimator.reverse();
    }

    private void showInfo() {
        slideAnimator.cancel();
        // A scroll already at hiddenOffset needs no animation; otherwise start() animates toward
        // hiddenOffset.
        if (infoLayout.getScrollX() == hiddenOffset) {
            return;
        }
        slideAnimator.start();
    }

    /**
     * Guards slideOut and slideIn so neither starts while a 300 ms translation is running; the end
     * action of each animation clears it.
     */
    private boolean animating;

    public void slideOut() {
        // Skipped until layout has given the view a height.
        if (animating || getHeight() == 0) {
            return;
        }
        animating = true;
        // The view moves down by its height plus its bottom margin; for example, 56px of height
        // with a 16px margin translates it 72px.
        int marginBottom = 0;
        if (getLayoutParams() != null) {
            // The cast requires the layout params to be MarginLayoutParams or a subclass.
            marginBottom = ((ViewGroup.MarginLayoutParams)getLayoutParams()).bottomMargin;
        }
        animate().translationY(marginBottom + getHeight())
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                    }
                })
                .start();
    }

    public void slideIn() {
        if (animating) {
            return;
        }
        animating = true;
        animate().translationY(0)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                    }
                })
                .start();
    }

    public void setOnMainPlayFloatFunctionListener(OnFloatFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    public interface OnFloatFunctionListener {

        void onPlay();

        void onPause2();

        void onContentClickedWithMedia();

        void onContentClickedWithoutMedia();

        void onCloseWithMedia();

        void onCloseWithoutMedia();
    }

    /**
     * A positive dySpan slides the bar out and a negative one slides it in. Deltas under
     * touchSlop, or a bar that is not visible, are ignored. With touchSlop 8, for example, dySpan
     * 5 does nothing and dySpan 20 calls slideOut.
     */
    public void dispatchScroll(int dySpan) {
        if (Math.abs(dySpan) < touchSlop) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (dySpan > 0) {
            slideOut();
        } else if (dySpan < 0) {
            slideIn();
        }
    }

    /**
     * CoordinatorLayout behavior that passes the vertical deltas of nested scrolls from the
     * layout's scrolling descendants to dispatchScroll.
     */
    public static class FloatShowHideBehaviour extends CoordinatorLayout.Behavior<MainPlayFloatView> {

        public FloatShowHideBehaviour() {
            super();
        }

        public FloatShowHideBehaviour(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull MainPlayFloatView child,
                                   @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            onNestedScrollImpl(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull MainPlayFloatView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
            return onStartNestedScrollImpl(coordinatorLayout, child, directTargetChild, target, axes, type);
        }

        public void onNestedScrollImpl(@NonNull CoordinatorLayout coordinatorLayout, @NonNull MainPlayFloatView child,
                                       @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Consumed distance takes priority; unconsumed distance is used only when nothing was
            // consumed, so overscrolling at the end of a list still moves the bar.
            if (dyConsumed != 0) {
                child.dispatchScroll(dyConsumed);
            } else if (dyUnconsumed != 0) {
                child.dispatchScroll(dyUnconsumed);
            }
        }

        // only vertical nested scrolls are followed
        public boolean onStartNestedScrollImpl(@NonNull CoordinatorLayout coordinatorLayout, @NonNull MainPlayFloatView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
        }
    }
}
