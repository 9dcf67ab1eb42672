/*
 * Runs the media engine inside an Android Service and exposes it to bound clients through a
 * RemotePlayer stub whose methods forward to the engine. Engine status changes and completions are
 * broadcast to every registered PlayListener through a RemoteCallbackList. Before each load, the
 * engine's path resolver looks up a download record and uses a saved local file when one exists.
 * Headphone removal and incoming or off-hook calls pause playback, a stop broadcast stops it, and
 * onDestroy unregisters these hooks and stops the engine.
 */
package com.quanevan.cheese.module.media.play;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.media.aidl.PlayListener;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.PhoneStateHelper;
import com.quanevan.cheese.utils.SpHelper;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class TPLayerService extends Service {

    private static final String TAG = "TPLayerService";

    /**
     * Holds the remote listeners registered through the binder; RemoteCallbackList drops a
     * listener whose process dies, and kill in onDestroy removes them all.
     */
    private RemoteCallbackList<PlayListener> callbacks = new RemoteCallbackList<>();

    /**
     * Bridges engine callbacks to remote listeners and runs on whichever thread the engine reports
     * from, the progress Timer thread included.
     */
    private PlayStatusListener statusListener = new PlayStatusListener() {

        @Override
        public void onStatusChanged(PlayStatus status) {
            // beginBroadcast takes a snapshot of the registered listeners and must be paired with
            // finishBroadcast, hence the finally block.
            final int N = callbacks.beginBroadcast();
            // A RemoteException from one listener is caught inside the loop, so the others still
            // get this event.
            try {
                for (int i = 0; i < N; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onStatusChanged(status);
                    } catch (RemoteException exception) {
                        exception.printStackTrace();
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
        }

        @Override
        public void onCompletion(int playMode, boolean looping) {
            final int N = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < N; i++) {
                    try {
                        // A completion reaches remote listeners as onStateChanged, carrying the
                        // mode and looping flag.
                        callbacks.getBroadcastItem(i).onStateChanged(playMode, looping);
                    } catch (RemoteException exception) {
                        exception.printStackTrace();
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
        }
    };

    /**
     * Created in onCreate, before any receiver is registered or the binder is returned from
     * onBind.
     */
    private PlayerController player;

    private PathResolver pathResolver = new PathResolver() {
        @SuppressLint("CheckResult")
        @Override
        public void resolvePath(final String path, final Callback2<String> callback) {
            // Looks up the download record for the path and calls back from the subscription; the
            // returned subscription is not kept, so the CheckResult warning is suppressed.
            DownloadConfigs.mediaConfig()
                    .getDownloadRecord(path)
                    .subscribe(new Consumer<zlc.season.rxdownload2.entity.DownloadRecord>() {
                        @Override
                        public void accept(zlc.season.rxdownload2.entity.DownloadRecord task) throws Exception {
                            handleTask(task);
                        }

                        public void handleTask(zlc.season.rxdownload2.entity.DownloadRecord task) {
                            // 本地文件存在时使用本地路径
                            if (task.getFlag() == 9995) {
                                String localPath = task.getSavePath() + File.separator + task.getSaveName();
                                if (new File(localPath).exists()) {
                                    callback.call(localPath);
                                    return;
                                }
                            }

                            callback.call(path);
                        }
                    });
        }
    };

    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This action is sent when audio output is about to fall back to the speaker, such as
            // when headphones are unplugged.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                player.pause();
            }
        }
    };

    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the intent sent by sendStopBroadcast; stop also resets the player and zeroes
            // the current progress.
            if (STOP_ACTION.equals(intent.getAction())) {
                Logger.debug(TAG, "收到停止的广播");
                player.stop();
            }
        }
    };

    /**
     * Only ringing and off-hook pause playback; the call start and end hooks are empty, so nothing
     * resumes playback after a call.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {

        @Override
        public void onIncomingCallStarted(Context context, String number, long start) {
        }

        @Override
        public void onIncomingCallEnded(Context context, String number, long start, long end) {
        }

        @Override
        public void onOutgoingCallStarted(Context context, String number, long start) {
        }

        @Override
        public void onOutgoingCallEnded(Context context, String number, long start, long end) {
        }

        @Override
        public void onCallOffhook(Context context, String number, long start) {
            if (player != null) player.pause();
        }

        @Override
        public void onCallRinging(Context context, String number, long start) {
            if (player != null) player.pause();
        }
    };

    private PlayerBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder exists before the engine, and the engine is fully configured before the
        // receivers are registered.
        binder = new PlayerBinder();

        player = new MediaPlayerEngine();
        player.setStatusListener(statusListener);
        player.setPathResolver(pathResolver);
        // Restores the saved play mode, defaulting to ordered mode; looping is switched on at
        // every creation.
        int lastMode = SpHelper.getInt("media_play_mode", PlayerController.PlayMode.MODE_ORDER);
        player.setPlayMode(lastMode);
        player.setLooping(true);

        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        registerReceiver(stopReceiver, new IntentFilter(STOP_ACTION));

        PhoneStateHelper.register(this, phoneStateReceiver);

        try {
            // This in-process listener turns looping back on whenever a completion reports it off;
            // that completion ends its track without advancing, and the next completion advances
            // again.
            binder.registerListener(new PlayListener.Stub() {
                @Override
                public void onStateChanged(int playMode, boolean looping) {
                    if (!looping)
                        binder.setRepeat(true);
                }

                @Override
                public void onStatusChanged(PlayStatus status) {
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(noisyReceiver);
        unregisterReceiver(stopReceiver);
        PhoneStateHelper.unregister(this, phoneStateReceiver);
        // stop runs before kill, so remote listeners still receive the final stopped status.
        player.stop();
        callbacks.kill();
    }

    /**
     * Forwards each remote call to the engine on the calling thread, a binder thread for
     * cross-process calls; some stub methods map to differently named engine calls:
     * getCurrentPosition returns the play mode, isReady returns the looping flag, setSpeed calls
     * playIndex and setRate calls seekBy.
     */
    private class PlayerBinder extends RemotePlayer.RemotePlayerStub {
        @Override
        public void setPlayMode(int playMode) {
            player.setPlayMode(playMode);
        }

        @Override
        public int getCurrentPosition() {
            return player.getPlayMode();
        }

        @Override
        public void setRepeat(boolean orderLoop) {
            player.setLooping(orderLoop);
        }

        @Override
        public boolean isReady() {
            return player.isLooping();
        }

        @Override
        public PlayStatus getPlayStatus() {
            return player.getPlayStatus();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void setPlaylist(List<PlayRecord> records, boolean append, int index, boolean isSameAlbum, boolean autoPlay) {
            player.setPlaylist(records, append, index, isSameAlbum, autoPlay);
        }

        @Override
        public void playNext() {
            player.playNext();
        }

        @Override
        public void playPrevious() {
            player.playPrevious();
        }

        @Override
        public void resume() {
            player.resume();
        }

        @Override
        public void setSpeed(int playSpeed) {
            player.playIndex(playSpeed);
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void stop() {
            player.stop();
        }

        @Override
        public void play(int index) {
            player.play(index);
        }

        @Override
        public void seek(int progress) {
            player.seek(progress);
        }

        @Override
        public void setRate(int rate) throws RemoteException {
            player.seekBy(rate);
        }

        @Override
        public void registerListener(PlayListener listener) throws RemoteException {
            callbacks.register(listener);
        }

        @Override
        public void unregisterListener(PlayListener listener) {
            callbacks.unregister(listener);
        }
    }

    /**
     * The action stopReceiver matches; sendStopBroadcast sends it through the application context,
     * so it can be called without a Context.
     */
    public static final String STOP_ACTION = "com.quanevan.cheese.module.media.play.TPLayerService.ACTION_STOP";

    public static void sendStopBroadcast() {
        ApplicationHolder.getApplication().sendBroadcast(new Intent(STOP_ACTION));
    }
}
