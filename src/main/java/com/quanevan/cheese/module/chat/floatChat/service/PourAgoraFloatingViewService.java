/*
 * Shows an active Agora voice or video call as a small overlay window that returns to the call
 * screen when tapped. onCreate inflates the overlay once, finds its views and attaches an Agora
 * renderer SurfaceView. A bound client then calls FloatingViewBinder.startCall, which stores the
 * call state and adds the overlay through a new FloatingViewManager at a saved or default
 * position. It also starts the matching Chronometer and shows either the video or the voice
 * layout. Tapping the overlay posts agora_close_float and launches PourChatRoomAgoraActivity;
 * onEmpty stops the service, and onDestroy removes the overlay and the renderer.
 */
package com.quanevan.cheese.module.chat.floatChat.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingListener;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingViewManager;
import com.quanevan.cheese.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.view.tui.TUITextView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PourAgoraFloatingViewService extends Service implements FloatingListener {
    private FloatingViewManager floatingViewManager;
    /**
     * Seconds after which scheduleAutoHide hides the maximize button and the video timer.
     */
    private static final int HIDE_AFTER_SECONDS = 2;


    //------------- view ---------
    /**
     * 该view为实际的小窗i视图界面，可以在这里实例化view中的控件，并对其进行赋值，交互等操作
     */
    private View floatView;
    /**
     * Holds the Agora renderer view that startCall binds to the remote user's video.
     */
    FrameLayout videoContainer;
    LinearLayout voiceContainer;
    private TUITextView statusText;
    private Chronometer voiceTimer;

    /**
     * Created once in init and reused for every video call until removeFloatView drops it.
     */
    private SurfaceView videoView;
    RelativeLayout videoRootLayout;
    private ImageView maxButton;
    private Chronometer videoTimer;


    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        // Prevents a second inflation; when onCreate runs the manager is still null, so the views
        // are built there.
        if (floatingViewManager != null) return;

        floatView = LayoutInflater.from(this).inflate(R.layout.call_float_view, null, false);
        videoContainer = floatView.findViewById(R.id.fl_video_container);
        voiceContainer = floatView.findViewById(R.id.ll_voice_container);
        statusText = floatView.findViewById(R.id.tv_call_status);
        voiceTimer = floatView.findViewById(R.id.ch_call_time);
        videoRootLayout = floatView.findViewById(R.id.rl_video_container);
        maxButton = floatView.findViewById(R.id.img_max);
        videoTimer = floatView.findViewById(R.id.ch_video_time);

        // CreateRendererView returns a SurfaceView for Agora to draw into; it is attached before
        // any call so setupRemoteVideo has a view ready.
        videoView = RtcEngine.CreateRendererView(getBaseContext());
        videoContainer.addView(videoView);

        // Both start visible; only scheduleAutoHide hides them.
        maxButton.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCallActivity();
            }
        });
    }


    private void openCallActivity() {
        EventPoster.post("agora_close_float");
        //这里设置了需要启动的Activity
        Intent intent = new Intent(this, PourChatRoomAgoraActivity.class);
        // NEW_TASK is required because a Service has no activity task to start into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is started by sending a PendingIntent at once; if it is cancelled the
        // exception is only printed and nothing opens.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        try {
            //直接打开Activity
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void scheduleAutoHide() {


        // intervalRange(0, 3, 0, 1000 ms) emits 0, 1 and 2 at 0 s, 1 s and 2 s, delivered on the
        // main thread through IoToMainTransformer. Only the value 2 hides the two views, so they
        // vanish two seconds after the start. The returned Disposable is discarded, which the
        // CheckResult suppression allows.
        Observable.intervalRange(0, HIDE_AFTER_SECONDS + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoToMainTransformer<Long>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long val) throws Exception {
                        if (val == HIDE_AFTER_SECONDS) {
                            maxButton.setVisibility(View.GONE);
                            videoTimer.setVisibility(View.GONE);
                        }
                    }
                });
    }


    private void showFloatView() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // A window shown before is removed, which frees floatView to be added again.
        if (floatingViewManager != null) {
            floatingViewManager.removeAll();
        }
        // A new manager is built on every call, with this service as both its context and its
        // FloatingListener.
        floatingViewManager = new FloatingViewManager(this, this);
        FloatingViewManager.FloatingConfig config = new FloatingViewManager.FloatingConfig();
        // A saved position takes precedence; without one the overlay starts at half the screen
        // width and 238 px down, e.g. x = 540 on a 1080 px wide display.
        if (position != null) {
            config.initialX = position.getPositionX();
            config.initialY = position.getPositionY();
        } else {
            config.initialX = metrics.widthPixels / 2;
            config.initialY = 238;
        }
        config.animateInitialMove = false;


        floatingViewManager.addFloatingView(floatView, config);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Views are removed before super.onDestroy so the overlay window does not outlive the
        // service.
        removeFloatView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatingViewBinder();
    }

    public class FloatingViewBinder extends Binder {
        public PourAgoraFloatingViewService getService() {
            return PourAgoraFloatingViewService.this;
        }

        /**
         * Starts the voice timer later and hides statusText, for a call whose startCall was given
         * timeBase 0.
         */
        public void setVoiceTimeBase(long timeBase) {
            startVoiceTimer(timeBase);
        }

        public void startCall(boolean isVideo, int remoteUid, AgoraManager mCallSession, long timeBase, AgoraFloatPositionBean position) {
            PourAgoraFloatingViewService.this.remoteUid = remoteUid;
            PourAgoraFloatingViewService.this.callSession = mCallSession;
            PourAgoraFloatingViewService.this.position = position;
            PourAgoraFloatingViewService.this.isVideo = isVideo;

            // Without an inflated view the overlay cannot be added, so a toast reports it and the
            // method returns.
            if (floatView == null) {
                Toast.makeText(getApplicationContext(), "获取floatView失败", Toast.LENGTH_SHORT).show();
                return;
            }


            showFloatView();
            // timeBase 0 means no elapsed time is known: the status text is shown in place of the
            // voice timer and no Chronometer is started.
            if (timeBase == 0) {
                statusText.setVisibility(View.VISIBLE);
                voiceTimer.setVisibility(View.GONE);
            } else {
                if (isVideo) {
                    startVideoTimer(timeBase);

                } else {
                    startVoiceTimer(timeBase);
                }
            }
            if (isVideo) {

                videoRootLayout.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);

                // RENDER_MODE_HIDDEN scales the remote video to fill the SurfaceView, cropping its
                // edges; the tag records which remote uid the view is bound to.
                mCallSession.getRtcEngine().setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                videoView.setTag(remoteUid);
            } else {
                videoRootLayout.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    private AgoraFloatPositionBean position;
    private int remoteUid;
    AgoraManager callSession;
    private boolean isVideo;


    private void startVideoTimer(long timeBase) {
        // timeBase counts as milliseconds already elapsed. With timeBase 90000 the base becomes
        // now minus 90 s, so the Chronometer starts at 01:30 and counts up.
        long timeElapsed = SystemClock.elapsedRealtime() - timeBase;
        videoTimer.setBase(timeElapsed);
        videoTimer.start();
    }

    private void startVoiceTimer(long timeBase) {
        statusText.setVisibility(View.GONE);
        voiceTimer.setVisibility(View.VISIBLE);
        // Same base arithmetic as startVideoTimer.
        long timeElapsed = SystemClock.elapsedRealtime() - timeBase;
        voiceTimer.setBase(timeElapsed);
        voiceTimer.start();
    }


    @Override
    public void onEmpty() {
        // Callback of the FloatingListener given to FloatingViewManager. stopSelf ends the started
        // state, and once no client is bound, onDestroy runs and clears the views.
        stopSelf();
    }


    private void removeFloatView() {
        //记得在服务关闭的时候，将view移除
        if (floatingViewManager != null) {
            floatingViewManager.removeAll();
            // Nulled after its views are removed, so init's guard no longer sees an old manager.
            floatingViewManager = null;
        }

        if (videoView != null) {
            // The renderer is detached from its container and released only after the overlay
            // window is gone.
            videoContainer.removeView(videoView);
            videoView = null;
        }
    }


}
