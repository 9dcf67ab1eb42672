/*
 * Keeps an Agora voice or video call visible in a small floating window while the full call screen
 * is closed. onCreate inflates the window's views once, and a bound client then calls attachCall
 * on the binder. That call stores the call's details, rebuilds the window at a saved or default
 * position, starts the elapsed-time display and, for video, renders the remote user into a new
 * SurfaceView. Tapping the window posts a close event and reopens ChatRoomAgoraActivity. When the
 * floating manager reports no views the service stops itself, and onDestroy removes the window and
 * the renderer.
 */
package com.quanevan.cheese.module.chat.floatChat.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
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
import com.quanevan.cheese.module.chat.activity.ChatRoomAgoraActivity;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingListener;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingViewManager;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.view.tui.TUITextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.TimeUnit;

public class ChatRoomAgoraFloatingViewService extends Service implements FloatingListener {

    LinearLayout voiceContainer;
    FrameLayout videoContainer;
    RelativeLayout videoLayout;
    /**
     * Renderer for the remote user's video, created in attachCall for video calls and detached in
     * releaseFloatWindow, so videoContainer holds at most one.
     */
    private SurfaceView remoteVideoView;
    private View floatView;
    private FloatingViewManager floatWindow;

    private TUITextView callStatusText;
    private Chronometer callTimer;

    private ImageView maxButton;
    private Chronometer videoTimer;
    private static final int HIDE_AFTER_TICKS = 2;

    /**
     * Position last passed to attachCall; null makes showFloatWindow fall back to its default
     * spot.
     */
    private AgoraFloatPositionBean position;
    AgoraManager callController;
    private int remoteUid;
    private boolean isVideo;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        if (floatWindow != null) return;
        // Inflated without a parent because the floating manager, not an activity layout, attaches
        // it later.
        floatView = LayoutInflater.from(this).inflate(R.layout.call_float_view, null, false);
        videoContainer = floatView.findViewById(R.id.fl_video_container);
        voiceContainer = floatView.findViewById(R.id.ll_voice_container);
        callStatusText = floatView.findViewById(R.id.tv_call_status);
        callTimer = floatView.findViewById(R.id.ch_call_time);
        videoLayout = floatView.findViewById(R.id.rl_video_container);
        maxButton = floatView.findViewById(R.id.img_max);
        videoTimer = floatView.findViewById(R.id.ch_video_time);
        maxButton.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatRoom();
            }
        });
    }

    private void openChatRoom() {
        // Posts the close-float event, then launches the call activity through a PendingIntent; a
        // cancelled intent is only logged and the floating window stays.
        EventPoster.post("agora_close_float");
        Intent mIntent = new Intent(this, ChatRoomAgoraActivity.class);
        // NEW_TASK is required because a Service context has no activity task to start the
        // activity into.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mIntent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void startHideTimer() {
        Observable.intervalRange(0, HIDE_AFTER_TICKS + 1, 0, 1000, TimeUnit.MILLISECONDS).compose(new IoToMainTransformer<>()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onTick((Long) o);
            }

            public void onTick(long tick) {
                if (tick == HIDE_AFTER_TICKS) {
                    maxButton.setVisibility(View.GONE);
                    videoTimer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showFloatWindow() {
        // Screen metrics are read only to centre the window horizontally when no position was
        // saved.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // The service is passed as both context and FloatingListener, so onEmpty below is called
        // back on this service.
        floatWindow = new FloatingViewManager(this, this);

        // configure the floating view
        FloatingViewManager.FloatingConfig options = new FloatingViewManager.FloatingConfig();
        // use the saved position if any, else the horizontal middle of the screen
        if (position != null) {
            options.initialX = position.getPositionX();
            options.initialY = position.getPositionY();
        } else {
            // Example: on a 1080-pixel-wide screen the window starts at x 540, y 238.
            options.initialX = metrics.widthPixels / 2;
            options.initialY = 238;
        }
        // The window appears at its start spot directly instead of moving there.
        options.animateInitialMove = false;



        // attach custom floating view prepared earlier
        floatWindow.addFloatingView(floatView, options);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Adds nothing to the default behaviour; the service is driven through the binder.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        releaseFloatWindow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and each binder works on this same service instance.
        return new AgoraServiceBinder();
    }

    @Override
    public void onEmpty() {
        // With no floating views left the service stops, which leads to onDestroy and
        // releaseFloatWindow.
        stopSelf();
    }

    private void startVideoTimer(long startTime) {
        // Chronometer shows elapsedRealtime minus base, so startTime acts as the time already
        // passed: with startTime 65000 the base is now minus 65000 ms, and the display starts at
        // 01:05 and counts up.
        long timePastSinceStart = SystemClock.elapsedRealtime() - startTime;
        videoTimer.setBase(timePastSinceStart);
        videoTimer.start();
    }

    private void startVoiceTimer(long startTime) {
        callStatusText.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);

        long timePastSinceStart = SystemClock.elapsedRealtime() - startTime;
        callTimer.setBase(timePastSinceStart);
        callTimer.start();
    }

    private void releaseFloatWindow() {
        if (floatWindow != null) {
            floatWindow.removeAll();
            floatWindow = null;
        }

        if (remoteVideoView != null) {
            // Detaching the old SurfaceView keeps videoContainer from stacking a second renderer
            // on the next video attach.
            videoContainer.removeView(remoteVideoView);
            remoteVideoView = null;
        }

    }

    public class AgoraServiceBinder extends Binder {
        public ChatRoomAgoraFloatingViewService getService() {
            return ChatRoomAgoraFloatingViewService.this;
        }

        public void startVoiceTimer(long startTime) {
            ChatRoomAgoraFloatingViewService.this.startVoiceTimer(startTime);
        }

        /**
         * Fields are stored before the floatView check, so they stay set even when that check
         * shows its toast and returns; for video calls callController must be non-null and provide
         * an engine.
         */
        public void attachCall(boolean isVideo, int remoteUid, AgoraManager callController, long startTime, AgoraFloatPositionBean pos) {
            ChatRoomAgoraFloatingViewService.this.remoteUid = remoteUid;
            ChatRoomAgoraFloatingViewService.this.callController = callController;
            ChatRoomAgoraFloatingViewService.this.position = pos;
            ChatRoomAgoraFloatingViewService.this.isVideo = isVideo;

            if (floatView == null) {
                Toast.makeText(getApplicationContext(), "获取floatView失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // Any previous window and renderer are torn down first, so attaching again replaces
            // the old call view rather than adding a second one.
            releaseFloatWindow();
            showFloatWindow();

            // A startTime of 0 shows the status text and hides the voice timer; any other value
            // starts the timer that matches the call type.
            if (startTime == 0) {
                callStatusText.setVisibility(View.VISIBLE);
                callTimer.setVisibility(View.GONE);
            } else {
                if (isVideo) {// video
                    startVideoTimer(startTime);
                } else { // voice
                    startVoiceTimer(startTime);
                }
            }

            if (isVideo) {
                videoLayout.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);
                // The renderer is added to the container before setupRemoteVideo binds remoteUid's
                // stream to it; RENDER_MODE_HIDDEN fills the view and crops whatever overflows.
                remoteVideoView = RtcEngine.CreateRendererView(ChatRoomAgoraFloatingViewService.this.getBaseContext());
                videoContainer.addView(remoteVideoView);
                callController.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteVideoView.setTag(remoteUid);
            } else {
                videoLayout.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }
        }

    }

}
