/*
 * Runs one meditation session for the whole process. It plays the chosen item's audio through
 * RepeatingAudioPlayer and runs an optional countdown of playTime minutes that reports percent
 * progress and completion to one PlaybackListener. After each state change it pushes the current
 * item and playing flag to MedicationService. init must run before any playback call, since it
 * supplies the context and player those calls use. release tears down the binding, audio and timer
 * and clears the singleton, so the next getInstance builds a fresh object while the static
 * currentItem survives.
 */
package com.quanevan.cheese.module.meditation;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quanevan.cheese.module.chat.floatChat.service.MedicationService;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.RepeatingAudioPlayer;
import com.quanevan.cheese.utils.TimeFormatUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

@SuppressLint("StaticFieldLeak")
public class MeditationManager {

    /**
     * Cleared by release, so peekInstance returning null tells callers that no session is live.
     */
    private static MeditationManager instance;
    /**
     * Static, so the last item outlives release and stays readable through getCurrentItem.
     */
    private static MeditationItem currentItem;
    private RepeatingAudioPlayer audioPlayer;
    private MedicationService.MedicationBinder serviceBinder;
    private Context context;

    //播放时间
    public int playTime = 0;
    //剩余秒数
    private long elapsedSeconds = 0;
    private Disposable timerSubscription;
    private boolean isPlaying = false;

    /**
     * Lazily creates the shared object; the second null check inside the lock stops two threads
     * racing on the first call from each building one.
     */
    public static MeditationManager getInstance() {
        if (instance == null) {
            synchronized(MeditationManager.class) {
                if (instance == null) {
                    instance = new MeditationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before pause, play, resume or playItem; it only stores the item and starts neither
     * audio nor the timer.
     */
    public void init(Context context, MeditationItem item) {

        this.context = context;
        audioPlayer = RepeatingAudioPlayer.getInstance();
        currentItem = item;

    }

    public static MeditationManager peekInstance() {
        return instance;
    }

    public static MeditationItem getCurrentItem() {
        return currentItem;
    }


    /**
     * Stops audio and the countdown but keeps elapsedSeconds, so a later play or resume continues
     * the countdown from where it stopped.
     */
    public void pause() {
        audioPlayer.pause();
        cancelTimer();

        isPlaying = false;
        bindService(currentItem, context);
    }

    public void play() {
        audioPlayer.playUrl(currentItem.getAudioFile());

        cancelTimer();
        startTimer(playTime, false);
        isPlaying = true;
        bindService(currentItem, context);
    }

    public void resume() {
        audioPlayer.restart();

        cancelTimer();
        startTimer(playTime, false);

        isPlaying = true;
        bindService(currentItem, context);
    }

    /**
     * Picks a new duration in minutes and starts its countdown from the beginning, whether or not
     * audio is playing.
     */
    public void setPlayTime(int playTime) {

        this.playTime = playTime;

        cancelTimer();
        elapsedSeconds = 0;
        startTimer(playTime, true);
    }


    public void playItem(MeditationItem item) {
        currentItem = item;
        audioPlayer.play(context, item.getAudioFile());
        isPlaying = true;

        bindService(currentItem, context);
    }

    public void release() {
        if (context != null && serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException when the connection was never
                // bound, as on a release before any bind; that case is ignored.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // With the connection gone, bindService does nothing, so this object can no longer reach
        // the service.
        serviceConnection = null;
        audioPlayer.stop();
        audioPlayer = null;
        instance = null;
        cancelTimer();
    }

    /**
     * Counts totalTime minutes one tick per second. For totalTime 5, totalCount is 300; after a
     * pause with 120 seconds left, elapsedCount is 180 and the range emits 180 to 299. totalTime 0
     * starts nothing.
     */
    public void startTimer(int totalTime, boolean resetElapsed) {

        if (totalTime == 0) {
            return;
        }

        // Only one countdown runs at a time, so a running one is dropped first.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }

        if (resetElapsed) {
            elapsedSeconds = 0;
        }

        final int minutes = totalTime;
        final int totalCount = minutes * 60;
        final int elapsedCount = elapsedSeconds == 0 ? 0 : totalCount - (int) elapsedSeconds;

        Observable.intervalRange(elapsedCount, totalCount - elapsedCount, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerSubscription = d;
                    }

                    @Override
                    public void onNext(@NotNull Long time) {
                        // time counts seconds already passed, so this stores the seconds left.
                        elapsedSeconds = totalCount - time;
                        Logger.e("MeditationManager", "时间输出展示----->" + elapsedSeconds);
                        // Percent is time over the preset total, e.g. 150 of 300 seconds gives 50;
                        // minute values other than the five presets report no progress.
                        if (listener != null) {
                            //设置进度条
                            if (minutes == 5) {

                                listener.onProgress(Integer.parseInt(TimeFormatUtils.formatInteger((double) time / 300.00 * 100.00)));

                            } else if (minutes == 10) {

                                listener.onProgress(Integer.parseInt(TimeFormatUtils.formatInteger((double) time / 600.00 * 100.00)));

                            } else if (minutes == 15) {

                                listener.onProgress(Integer.parseInt(TimeFormatUtils.formatInteger((double) time / 900.00 * 100.00)));

                            } else if (minutes == 30) {

                                listener.onProgress(Integer.parseInt(TimeFormatUtils.formatInteger((double) time / 1800.00 * 100.00)));

                            } else if (minutes == 60) {

                                listener.onProgress(Integer.parseInt(TimeFormatUtils.formatInteger((double) time / 3600.00 * 100.00)));
                            }
                        }

                        // The last value of the range; audio pauses and onFinished fires only when
                        // a listener is set.
                        if (time == totalCount - 1) {
                            if (listener != null) {

                                audioPlayer.pause();
                                listener.onFinished();
                            }


                        }
                    }

                    // Errors are swallowed, so a failed countdown stops without telling the
                    // listener.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public void cancelTimer() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }


    public interface PlaybackListener {
        void onProgress(int percent);

        void onFinished();

    }

    public PlaybackListener listener;

    /**
     * Keeps the first listener; later calls are ignored while one is set.
     */
    public void setListener(PlaybackListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            serviceBinder = (MedicationService.MedicationBinder) service;
            serviceBinder.getService();
            serviceBinder.setMeditation(currentItem, isPlaying, peekInstance());

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * With a cached binder the state reaches the service at once, and the bind request is still
     * made each time. On a first bind, onServiceConnected sends the state, using currentItem
     * rather than item.
     */
    public void bindService(MeditationItem item, Context context) {
        if (serviceConnection != null) {
            Intent bindIntent = new Intent(context, MedicationService.class);
            if (serviceBinder != null) {
                serviceBinder.getService();
                serviceBinder.setMeditation(item, isPlaying, peekInstance());
            }
            context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

    }


}
