/*
 * Shows a floating overlay during a voice call and returns the user to the call room on tap. A
 * bound client drives it through FloatBinder. setPauseTime stores time to leave out.
 * updateFloatingView creates the overlay on first use, then shows either a waiting text or a
 * running chronometer. showFloatingView switches back to the status text. The views are inflated
 * once in onCreate and reused. The overlay is removed in onDestroy, and the service stops itself
 * when the floating manager calls onEmpty.
 */
package com.quanevan.cheese.module.chat.floatChat.service;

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

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingListener;
import com.quanevan.cheese.module.chat.floatChat.floatingview.FloatingViewManager;
import com.quanevan.cheese.module.pour.activity.PourChatRoomTRTCActivity;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * The floating window of a pour call over TRTC (voice only): the call's running time; a tap goes back to
 * PourChatRoomTRTCActivity.
 */
public class PourTRTCFloatingViewService extends Service implements FloatingListener {

    private FloatingViewManager floatWindow;
    private View floatView;
    private TUITextView callStatusText;
    private Chronometer callTimer;
    /** time (ms) the call was paused before it connected; it is not counted */
    private long pauseTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated without a parent because FloatingViewManager adds it to a window, not to a view
        // hierarchy.
        floatView = LayoutInflater.from(this).inflate(R.layout.call_float_view_2, null, false);
        callStatusText = floatView.findViewById(R.id.tv_call_status);
        callTimer = floatView.findViewById(R.id.ch_call_time);
        floatView.setOnClickListener(v -> openChatRoom());
    }

    private void openChatRoom() {
        // Listeners of this tag are told to close the float before the room starts.
        EventPoster.post("agora_close_float");
        Intent intent = new Intent(this, PourChatRoomTRTCActivity.class);
        // A Service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        try {
            // If the PendingIntent was cancelled, the exception is only printed and no room opens.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void showFloatWindow(AgoraFloatPositionBean position) {
        // Only the first call creates the window, so a position passed on later updates is
        // ignored.
        if (floatWindow != null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        floatWindow = new FloatingViewManager(this, this);
        FloatingViewManager.FloatingConfig config = new FloatingViewManager.FloatingConfig();
        // Without a saved position, the window starts at half the screen width and a fixed Y of
        // 238 px; for example, a 1080 px wide display gives x = 540.
        config.initialX = position != null ? position.getPositionX() : metrics.widthPixels / 2;
        config.initialY = position != null ? position.getPositionY() : 238;
        config.animateInitialMove = false;
        floatWindow.addFloatingView(floatView, config);
    }

    @Override
    public void onDestroy() {
        // The null guard covers a service destroyed before any update created the window.
        if (floatWindow != null) {
            floatWindow.removeAll();
            floatWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder. Its methods use views created in onCreate, so they work
        // only after the service is created.
        return new FloatBinder();
    }

    @Override
    public void onEmpty() {
        stopSelf();
    }

    public class FloatBinder extends Binder {

        public void setPauseTime(long pauseTime) {
            PourTRTCFloatingViewService.this.pauseTime = pauseTime;
        }

        public void showFloatingView() {
            // Only swaps which view is visible; it does not create the window or stop the timer.
            callStatusText.setVisibility(View.VISIBLE);
            callTimer.setVisibility(View.GONE);
        }

        /** Shows the window at position with the call's time so far (ms, as the room counts it); 0 means not connected yet. */
        public void updateFloatingView(long elapsedMillis, AgoraFloatPositionBean position) {
            showFloatWindow(position);
            // Zero or a negative value keeps the waiting text and returns before the timer is set
            // up.
            if (elapsedMillis <= 0) {
                callStatusText.setText("等待接听");
                return;
            }
            callStatusText.setVisibility(View.GONE);
            callTimer.setVisibility(View.VISIBLE);
            // Moving the base back by the elapsed time makes the chronometer show the call length,
            // and adding pauseTime leaves that time out. For example, elapsed 90,000 ms with
            // pauseTime 10,000 ms gives base = now − 80,000, which displays 01:20.
            callTimer.setBase(SystemClock.elapsedRealtime() - elapsedMillis + pauseTime);
            callTimer.start();
        }
    }
}
