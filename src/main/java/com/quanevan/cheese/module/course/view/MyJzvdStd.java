package com.quanevan.cheese.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.quanevan.cheese.R;

/**
 * Player view that adds logging and forwards start, pause and resume to an optional VideoCallback.
 */
public class MyJzvdStd extends JzvdStd {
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
        // The ids fullscreen, start and surface_container compared below come from this layout.
        return R.layout.jz_layout_std;
    }

    @Override
    public void onClick(View v) {
        // Super handles the click first; the branches below only log.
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
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (aVB) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (aVA) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        // Always returns false whatever super returned, so the touch is reported as not consumed.
        return false;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
        // Each callback fires only after super has run, and only if one is set.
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
    public void am(float percent) {
        super.am(percent);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void wx() {
        super.wx();
        Log.i("JZVD", "click blank");
    }

    @Override
    public void vR() {
        super.vR();

    }

    @Override
    public void vS() {
        super.vS();

    }

    @Override
    public void vY() {
        super.vY();
        if (callback != null) {
            callback.onVideoPaused();
        }
    }

    @Override
    public void vZ() {
        super.vZ();
        if (callback != null) {
            callback.onVideoResumed();
        }
    }

    @Override
    public void wa() {
        super.wa();

    }

    @Override
    public void wb() {
        super.wb();
        Log.i("JZVD", "Auto complete");
    }

    @Override
    public void wz() {
        super.wz();
    }

    @Override
    public void wA() {
        super.wA();
    }

    @Override
    public void wD() {
        super.wD();
    }

    @Override
    public void wE() {
        super.wE();
    }

    @Override
    public void wF() {
        super.wF();
    }

    @Override
    public void wG() {
        super.wG();
    }

    @Override
    public void wH() {
        super.wH();

    }

    @Override
    public void wI() {
        super.wI();
    }

    @Override
    public void bI(int screen, int videoWidth) {
        super.bI(screen, videoWidth);

    }

    @Override
    public void bJ(int percent, int duration) {
        super.bJ(percent, duration);
    }

    /**
     * Only the first non-null callback sticks; later calls are ignored and it cannot be cleared.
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
