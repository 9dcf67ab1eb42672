/*
 * Keeps an ongoing notification for the current meditation item and turns taps on its play and
 * delete buttons into playback commands. A bound client calls MedicationBinder.setMeditation,
 * which stores the item, the playing flag and the MeditationManager, then builds and posts the
 * notification through init and createRemoteViews. The buttons fire implicit broadcasts with the
 * actions FLAG_PLAY and FLAG_DEL. RefreshBroadcastReceiver, registered in onCreate and
 * unregistered in onDestroy, maps these onto pause, resume or release of the controller and onto
 * EventPoster events. The item, the playing flag and the notification manager are static, so they
 * outlive a single service instance.
 */
package com.quanevan.cheese.module.chat.floatChat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.meditation.MeditationManager;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.utils.ApplicationHolder;

public class MedicationService extends Service {
    /**
     * Fixed id under which the notification is posted, replaced and cancelled; init, the FLAG_DEL
     * branch and onDestroy all use it.
     */
    public static final int NOTIFICATION_ID = 10003;

    private static NotificationManager notificationManager;
    /**
     * Created with the service and registered in onCreate; this same instance must be handed to
     * unregisterReceiver in onDestroy.
     */
    RefreshBroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver();

    /**
     * Static, so a service created again in the same process still finds the last item and flag,
     * and onCreate can repost the notification at once.
     */
    private static MeditationItem meditationItem;
    private static boolean playing;
    /**
     * Set only by setMeditation and null until then, so the receiver checks it before each call.
     */
    private MeditationManager meditationController;

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered before any notification exists, so the buttons have a
        // listener as soon as one is posted.
        register();
        notificationManager = (NotificationManager) ApplicationHolder.getApplication()
                .getSystemService(NOTIFICATION_SERVICE);
        // Shows something right away only when a static item is left from an earlier run;
        // otherwise init returns and nothing appears until setMeditation.
        init();
    }

    public void init() {
        // createRemoteViews reads the item's name and cover, so nothing is built without an item.
        if (meditationItem == null) {
            return;
        }
        Intent intent = new Intent(ApplicationHolder.getApplication(), MainActivity.class);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id is reused on every call, so there is one channel; creating an
            // existing id again only updates its name and description, here the current item's
            // name.
            NotificationChannel channel = new NotificationChannel("channel_demo", meditationItem.getName(), NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            channel.setDescription("通知栏");
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            // The request code from SystemClock.uptimeMillis, cut to int, usually differs between
            // calls, and FLAG_UPDATE_CURRENT refreshes a matching PendingIntent; tapping the body
            // opens MainActivity.
            notification = new NotificationCompat.Builder(ApplicationHolder.getApplication(), "channel_demo")
                    .setSmallIcon(R.mipmap.icon_about_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(PendingIntent.getActivity(ApplicationHolder.getApplication(), (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setCustomContentView(createRemoteViews())
                    .setPriority(2)
                    .setTicker("正在播放")
                    .setOngoing(true)
                    .setChannelId(channel.getId())
                    .build();
        } else {
            // Before Android O there are no channels, so the builder ignores the channel id and
            // setPriority(2), the highest compat priority, decides how prominent the notification
            // is.
            notification = new NotificationCompat.Builder(ApplicationHolder.getApplication(), "channel_demo")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.icon_about_logo)
                    .setContentIntent(PendingIntent.getActivity(ApplicationHolder.getApplication(), (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setCustomContentView(createRemoteViews())
                    .setPriority(2)
                    .setTicker("正在播放")
                    .setOngoing(true)
                    .build();
        }
        // Posting under the same id replaces the notification shown before, so each setMeditation
        // call updates one notification instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    //创建自定义通知RemoteViews
    private static RemoteViews createRemoteViews() {
        // 获取 RemoteViews
        RemoteViews remoteViews = new RemoteViews(ApplicationHolder.getApplication().getPackageName(), R.layout.view_notify_small);
        // The cover loads asynchronously; both placeholder and error fall back to the app logo,
        // and onResourceReady writes the bitmap into this RemoteViews object.
        Glide.with(ApplicationHolder.getApplication()).asBitmap().load(meditationItem.getCover()).placeholder(R.mipmap.icon_about_logo).error(R.mipmap.icon_about_logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                remoteViews.setImageViewBitmap(R.id.custom_song_icon, resource);
            }
        });
        remoteViews.setTextViewText(R.id.tv_custom_song_singer, "心理芝士");
        remoteViews.setTextViewText(R.id.tv_custom_song_name, meditationItem.getName());
        // An implicit broadcast carrying only the action FLAG_PLAY; it reaches
        // RefreshBroadcastReceiver because register() added that action to its filter.
        Intent intent = new Intent();
        intent.setAction("FLAG_PLAY");
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_play,
                PendingIntent.getBroadcast(ApplicationHolder.getApplication(), 0, intent, 0));
        // The button image follows the playing flag as it was when the views were built:
        // ic_remote_play when true, ic_remote_pause when false.
        if (playing) {
            remoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.ic_remote_play);
        } else {
            remoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.ic_remote_pause);
        }
        // Same request code 0 as the play intent but a different action, so the two PendingIntents
        // stay distinct.
        Intent intentDel = new Intent();
        intentDel.setAction("FLAG_DEL");
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_del,
                PendingIntent.getBroadcast(ApplicationHolder.getApplication(), 0, intentDel, 0));
        Glide.with(ApplicationHolder.getApplication()).asBitmap().load(meditationItem.getCover()).placeholder(R.mipmap.icon_about_logo).error(R.mipmap.icon_about_logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                remoteViews.setImageViewBitmap(R.id.custom_song_icon, resource);
            }
        });
        return remoteViews;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate; the ongoing notification is then cancelled so it does
        // not outlive the service.
        unregisterReceiver(refreshReceiver);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Each bind returns a new binder; as an inner class it writes straight into this service's
        // fields.
        return new MedicationBinder();
    }

    public class MedicationBinder extends Binder {
        public MedicationService getService() {
            return MedicationService.this;
        }

        /**
         * All three values are stored before init because init and createRemoteViews read
         * meditationItem and playing; a null item makes init post nothing.
         */
        public void setMeditation(MeditationItem item, boolean isPlaying, MeditationManager meditationManager) {
            meditationItem = item;
            playing = isPlaying;
            meditationController = meditationManager;
            init();
        }


    }

    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("FLAG_PLAY")) {
                // FLAG_PLAY toggles the state. When playing, it sets the flag false, posts
                // meditation_play_pause and pauses the controller. Otherwise it sets the flag
                // true, posts meditation_play_start and resumes the controller.
                if (playing) {
                    playing = false;

                    EventPoster.post("meditation_play_pause");

                    if (meditationController != null) {
                        meditationController.pause();
                    }


                } else {
                    playing = true;
                    EventPoster.post("meditation_play_start");
                    if (meditationController != null)
                        meditationController.resume();
                }
            } else if (action.equals("FLAG_DEL")) {
                if (notificationManager != null) {
                    // Removes only the player notification, NOTIFICATION_ID.
                    notificationManager.cancel(NOTIFICATION_ID);
                }

                // After the notification is gone, the controller is released and meditation_finish
                // is posted; the service keeps running and the receiver stays registered.
                if (meditationController != null) {
                    meditationController.release();
                }
                EventPoster.post("meditation_finish");


            }
        }
    }


    private void register() {
        // Only these two actions are accepted, matching the intents built in createRemoteViews.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FLAG_PLAY");
        filter.addAction("FLAG_DEL");
        registerReceiver(refreshReceiver, filter);
    }

}
