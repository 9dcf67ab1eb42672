/*
 * Runs a foreground service that shows an ongoing, low-importance notification, which reopens the
 * app's launch activity when tapped. On Android O and later, start uses startForegroundService,
 * which obliges onStartCommand to call startForeground soon after. The channel is created first
 * because notifications on O and later need one. Binding is not offered.
 */
package com.quanevan.cheese.ui.jpushreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quanevan.cheese.R;

/**
 * Keeps a call alive while the app is in the background: a foreground notification "通话中" whose tap
 * brings the app back. The call rooms start it when they stop and stop it when they come back.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "channel_call";
    private static final int NOTIFICATION_ID = 1001;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // repeated starts are harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通话", NotificationManager.IMPORTANCE_LOW));
        }
        // The launch intent is null when the package has no launcher activity, and then the
        // notification gets no tap action.
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Android 12 and later require a mutability flag on each PendingIntent.
        PendingIntent content = open == null ? null
                : PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_about_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("通话中，点击返回")
                .setContentIntent(content)
                .setOngoing(true)
                .build();
        // The fixed id means each later start replaces the same notification instead of adding
        // another.
        startForeground(NOTIFICATION_ID, notification);
        // If the system kills the process, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
