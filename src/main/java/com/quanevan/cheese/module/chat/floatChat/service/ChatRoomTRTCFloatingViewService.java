/*
 * Keeps a TRTC voice or video call visible in a small floating window while the full call screen
 * is closed. onCreate inflates the window's views once, and a bound client then calls attachCall
 * to store the call. That call shows the window at a saved or default position, starts the
 * elapsed-time display and, for video, has TRTCCloud render the user named by a string userId into
 * the layout's own TXCloudVideoView. Tapping the window posts a close event and reopens
 * ChatRoomTRTCActivity. When the floating manager empties the service stops, and onDestroy removes
 * the window and stops any remote view.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.activity.ChatRoomTRTCActivity;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingListener;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingViewManager;
import com.quanevan.cheese.module.chat.agora.CallManager;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.view.tui.TUITextView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChatRoomTRTCFloatingViewService extends Service implements FloatingListener {

    LinearLayout voiceContainer;
    /**
     * Render target taken from the layout itself, so the same view is reused for every video
     * attach instead of being created per call.
     */
    TXCloudVideoView videoView;
    RelativeLayout videoLayout;

    private View floatView;
    private FloatingViewManager floatWindow;

    private TUITextView callStatusText;
    private Chronometer callTimer;

    private ImageView maxButton;
    private Chronometer videoTimer;
    private static final int HIDE_AFTER_TICKS = 2;

    /**
     * Position last passed to attachCall; null makes showFloatWindow use its default spot.
     */
    private AgoraFloatPositionBean position;
    CallManager trtcController;
    /**
     * userId and isVideo, as last set by attachCall, decide whether releaseFloatWindow stops a
     * remote view and for whom.
     */
    private String userId;
    private boolean isVideo;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        if (floatWindow != null) return;
        // Inflated without a parent; the floating manager attaches the view later.
        floatView = LayoutInflater.from(this).inflate(R.layout.call_float_view_2, null, false);
        videoView = floatView.findViewById(R.id.fl_video_container);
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
        // cancelled intent is only logged.
        EventPoster.post("agora_close_float");
        Intent mIntent = new Intent(this, ChatRoomTRTCActivity.class);
        // A Service has no activity task, so NEW_TASK is required to start the activity from here.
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
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // A window shown before is removed, which frees floatView to be added again.
        if (floatWindow != null) {
            floatWindow.removeAll();
        }
        // The service is both context and FloatingListener, so onEmpty is called back on this
        // service.
        floatWindow = new FloatingViewManager(this, this);

        // configure the floating view
        FloatingViewManager.FloatingConfig options = new FloatingViewManager.FloatingConfig();
        // use the saved position if any, else the horizontal middle of the screen
        if (position != null) {
            options.initialX = position.getPositionX();
            options.initialY = position.getPositionY();
        } else {
            // Example: a 720-pixel-wide screen gives a start of x 360, y 238.
            options.initialX = metrics.widthPixels / 2;
            options.initialY = 238;
        }
        options.animateInitialMove = false;



        // attach custom floating view prepared earlier
        floatWindow.addFloatingView(floatView, options);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Default behaviour only; calls reach the service through the binder.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Tear-down also stops TRTC's remote view when the attached call is a video call.
        releaseFloatWindow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind, each one working on this same service instance.
        return new TRTCServiceBinder();
    }

    @Override
    public void onEmpty() {
        // With no floating views left the service stops, and onDestroy then releases the window.
        stopSelf();
    }

    private void startVideoTimer(long startTime) {
        // Chronometer shows elapsedRealtime minus base, so with startTime 5000 the base is now
        // minus 5000 ms and the timer shows 00:05 and counts up.
        long timePastSinceStart = SystemClock.elapsedRealtime() - startTime;
        videoTimer.setBase(timePastSinceStart);
        videoTimer.start();
    }

    private void startVoiceTimer(long startTime) {
        // Hides the status text so the voice timer takes its place.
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

        // The null checks cover a service destroyed before any attachCall; isVideo limits
        // stopRemoteView to calls that started one, using the userId from the last attach.
        if (trtcController != null && trtcController.getTRTCCloud() != null && isVideo) {
            trtcController.getTRTCCloud().stopRemoteView(userId);
        }

    }

    public class TRTCServiceBinder extends Binder {
        public ChatRoomTRTCFloatingViewService getService() {
            return ChatRoomTRTCFloatingViewService.this;
        }

        public void startVoiceTimer(long startTime) {
            ChatRoomTRTCFloatingViewService.this.startVoiceTimer(startTime);
        }

        /**
         * Stores every argument before the floatView check, so they persist even when that check
         * shows its toast and returns; for video calls callController must return a non-null
         * TRTCCloud.
         */
        public void attachCall(boolean isVideo, String userId, CallManager callController, long startTime, AgoraFloatPositionBean pos) {
            ChatRoomTRTCFloatingViewService.this.userId = userId;
            ChatRoomTRTCFloatingViewService.this.trtcController = callController;
            ChatRoomTRTCFloatingViewService.this.position = pos;
            ChatRoomTRTCFloatingViewService.this.isVideo = isVideo;

            if (floatView == null) {
                Toast.makeText(getApplicationContext(), "获取floatView失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // showFloatWindow drops any earlier window itself, so no releaseFloatWindow call comes
            // first.
            showFloatWindow();

            // A startTime of 0 shows the status text in place of the voice timer; any other value
            // starts the timer for the call type.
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
                // TRTC draws userId's stream into the layout's video view, which videoLayout has
                // just made visible.
                callController.getTRTCCloud().startRemoteView(userId, videoView);
            } else {
                videoLayout.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }
        }

    }

}
