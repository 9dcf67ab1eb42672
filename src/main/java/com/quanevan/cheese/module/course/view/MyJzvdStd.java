/*
 * A JzvdStd video player that uses the app's jz_layout_std layout. It reports three playback
 * moments to one optional VideoCallback: startVideo, entering the playing state and entering the
 * paused state. Every other override first runs the library's behaviour, then at most adds a log
 * line under the tag "JZVD" or nothing. setVideoCallBackOnClickListener stores a callback only
 * while none is set.
 */
package com.quanevan.cheese.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.quanevan.cheese.R;

public class MyJzvdStd extends JzvdStd {
    /**
     * Null until set; every use below checks for null first.
     */
    private VideoCallback callback;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void onClick(View v) {
        // The library handles the click first; the id checks that follow only log.
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.i("JZVD", "onClick: start button");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The superclass result is discarded, and this method always returns false, so the touch
        // is reported as not consumed.
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // mChangePosition and mChangeVolume are inherited gesture flags, read after
                    // super.onTouch has processed this ACTION_UP.
                    if (mChangePosition) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
        // Fires after the library's own startVideo has run.
        if (callback != null) {
            callback.onStartVideo();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    @Override
    public void autoFullscreen(float percent) {
        super.autoFullscreen(percent);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();

    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Fires each time the library enters the playing state, not only when playback resumes
        // after a pause.
        if (callback != null) {
            callback.onVideoResumed();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (callback != null) {
            callback.onVideoPaused();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();

    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.i("JZVD", "Auto complete");
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();

    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void onInfo(int screen, int videoWidth) {
        super.onInfo(screen, videoWidth);

    }

    @Override
    public void onError(int percent, int duration) {
        super.onError(percent, duration);
    }

    /**
     * Takes effect only while no callback is set. A set callback cannot be replaced or cleared
     * here, but passing null leaves the field unset so that a later call can still set one.
     */
    public void setVideoCallBackOnClickListener(VideoCallback videoCallback) {
        if (this.callback == null) {
            this.callback = videoCallback;
        }
    }

    public interface VideoCallback {
        void onStartVideo();

        void onVideoPaused();

        void onVideoResumed();
    }
}
