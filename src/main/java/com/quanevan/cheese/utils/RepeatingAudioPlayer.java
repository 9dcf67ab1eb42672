/*
 * Plays one clip at a time through a single shared MediaPlayer and, after each completion, calls
 * restart() so the clip keeps replaying while a non-null listener is registered. play() treats the
 * argument as a local path first; otherwise the download record decides whether a saved file goes
 * to playFile() or the address is streamed by playUrl(), with a background download started for
 * most flags. Both paths reset and asynchronously prepare the player, send onStop for a replaced
 * clip and install callbacks that keep the playing flag in step and forward events. Error
 * callbacks return true, so an error never leads on to the completion callback and its restart.
 * The singleton's player, listeners and current URL are shared; release() drops them and the next
 * playback rebuilds the player.
 */
package com.quanevan.cheese.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.quanevan.cheese.widget.download.DownloadConfigs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RepeatingAudioPlayer {
    /**
     * Volatile so that the unlocked read in getInstance() never sees a partly constructed player.
     */
    private static volatile RepeatingAudioPlayer instance;

    /**
     * Private, so only getInstance() builds the player; the speakerphone route is switched on
     * before the MediaPlayer is created.
     */
    private RepeatingAudioPlayer() {
        AudioRouteUtils.setSpeakerphoneEnabled(true);
        init();
    }

    /**
     * Null after release(); every playback method calls init() first to recreate it.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Set true by the prepared callback and by restart(), and false on completion, error, stop,
     * release and a failed data source; isPlaying() reports this flag rather than MediaPlayer's
     * own state.
     */
    private boolean playing = false;
    private boolean paused = false;
    /**
     * Null until addListener() first runs, so each loop checks it. Because restart() is called
     * inside the completion loops, an empty or null list also means no repeat.
     */
    private List<PlayerListener> listeners = null;
    /**
     * An empty string means no clip since creation or release; it decides whether a new clip sends
     * onStop for the old one.
     */
    private String currentUrl = "";

    /**
     * Double-checked locking: the inner check inside the lock prevents two threads that both saw
     * null from building two players.
     */
    public static RepeatingAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (RepeatingAudioPlayer.class) {
                if (instance == null) {
                    instance = new RepeatingAudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * A no-op while a player exists; after release() it builds a new one on the music stream at
     * full volume on both channels.
     */
    private void init() {
        if (mediaPlayer == null) {
            playing = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    /**
     * Only playFile()'s completion callback reads this; when set, the clip is restarted there
     * without any listener being told.
     */
    private boolean looping = false;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The Disposables from the subscribe() calls below are discarded, and this annotation stops
     * lint from flagging that.
     */
    @SuppressLint("CheckResult")
    public void play(@NonNull Context context, @NonNull String url) {
        File file = new File(url);
        if (file.exists()) {
            playUrl(url);
        } else {
            DownloadConfigs.soundConfig()
                    .getDownloadRecord(url)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                            handleStatus((zlc.season.rxdownload2.entity.DownloadRecord) o);
                        }

                        private void handleStatus(@io.reactivex.annotations.NonNull zlc.season.rxdownload2.entity.DownloadRecord mission) {
                            // a finished download is played from its saved file
                            if (9995 == mission.getFlag()) {
                                // The path is the save directory, the separator and getSaveName(), e.g.
                                // "/d" and "n" give "/d/n".
                                String filePath = mission.getSavePath() + File.separator + mission.getSaveName();
                                // If the record says finished but the saved file is missing,
                                // control falls through to streaming the address.
                                if (new File(filePath).exists()) {
                                    playFile(url, filePath);
                                    return;
                                }
                            }
                            // The address is streamed straight away, whatever the record's flag.
                            playUrl(url);
                            // Unless the flag is 9992 or 9991, a download of the same address is
                            // also started on the io scheduler while the stream plays.
                            if (9992 != mission.getFlag() && 9991 != mission.getFlag()) {
                                DownloadConfigs.soundConfig().download(url).subscribeOn(Schedulers.io()).subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Object value) {
                                        handleDownloadStatus((DownloadStatus) value);
                                    }

                                    private void handleDownloadStatus(DownloadStatus status) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Listeners and currentUrl use url, while path is the file actually read.
     */
    private void playFile(@NonNull String url, @NonNull String path) {
        try {
            init();
            // reset() puts the player back in the idle state so setDataSource() is allowed again;
            // any clip still sounding is stopped first.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // Returns at once; the clip starts in the prepared callback, not on this line.
            mediaPlayer.prepareAsync();

            // Captured before being overwritten: replaying "a" after "a" sends no onStop, while
            // switching to "b" sends onStop("a").
            final String oldUrl = currentUrl;
            if (!EmptyUtils.isEmpty(oldUrl) && !oldUrl.equals(url)) {
                if (null != listeners) {
                    for (PlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onStop(oldUrl);
                        }
                    }
                }
            }
            currentUrl = url;

            // onPrepared3 reaches listeners before start() begins playback.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playing = true;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onPrepared3(url);
                            }
                        }
                    }
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // With looping set, start() after completion replays the clip from its start
                    // and listeners are skipped.
                    if (looping) {
                        mp.start();
                        return;
                    }
                    playing = false;
                    if (null != listeners) {
                        // Iterates over a copy so a listener may remove itself during
                        // onCompletion3; restart() runs after every non-null listener, so with two
                        // listeners start() is called twice, and with none the clip does not
                        // repeat.
                        for (PlayerListener listener : new ArrayList<>(listeners)) {
                            if (null != listener) {
                                listener.onCompletion3(url);
                                restart();
                            }
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playing = false;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onError3(url);
                            }
                        }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not call the
                    // completion callback and no restart follows an error.
                    return true;
                }
            });
        } catch (IOException e) {
            // setDataSource() failed before currentUrl was replaced, so the old address stays
            // current and listeners are not told.
            playing = false;
            e.printStackTrace();
        }
    }

    /**
     * The callbacks below read currentUrl when they fire, so they report whichever address is
     * current at that moment.
     */
    public void playUrl(@NonNull String url) {
        try {
            init();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();

            // Sends onStop for the previous address only when one exists and it differs from the
            // new one.
            if (!EmptyUtils.isEmpty(currentUrl) && !currentUrl.equals(url)) {
                if (null != listeners) {
                    for (PlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onStop(currentUrl);
                        }
                    }
                }
            }
            currentUrl = url;

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playing = true;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onPrepared3(currentUrl);
                            }
                        }
                    }
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // There is no looping check here; repetition comes only from the restart()
                    // calls in the loop.
                    playing = false;
                    if (null != listeners && !listeners.isEmpty()) {
                        // An exception from a listener is caught and printed, which also skips
                        // that listener's restart() and every listener after it.
                        try {
                            for (PlayerListener listener : listeners) {
                                if (null != listener) {
                                    listener.onCompletion3(currentUrl);
                                    restart();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playing = false;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onError3(currentUrl);
                            }
                        }
                    }
                    // Returning true keeps MediaPlayer from going on to the completion callback,
                    // so playback stays halted after onError3.
                    return true;
                }
            });
        } catch (IOException e) {
            // Unlike playFile(), a copy of the list is notified with the address that failed.
            playing = false;
            e.printStackTrace();
            if (null != listeners) {
                for (PlayerListener listener : new ArrayList<>(listeners)) {
                    if (null != listener) {
                        listener.onError3(url);
                    }
                }
            }
        }
    }

    /**
     * Clears the listener list as well, so callers must register again; the nulled player is
     * rebuilt by init(), and the emptied currentUrl means the next clip sends no onStop.
     */
    public void release() {
        if (null != mediaPlayer) {
            playing = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (null != listeners) {
                listeners.clear();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentUrl = "";
        }
    }

    /**
     * onStop goes out before the player halts; reset() keeps the object for reuse, and currentUrl
     * is not cleared, so a later stop() reports the same address again.
     */
    public void stop() {
        if (null == mediaPlayer) {
            return;
        }
        if (!EmptyUtils.isEmpty(currentUrl)) {
            if (null != listeners) {
                for (PlayerListener listener : listeners) {
                    if (null != listener) {
                        listener.onStop(currentUrl);
                    }
                }
            }
        }
        playing = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
    }

    /**
     * Pauses only a sounding player and leaves the playing flag unchanged.
     */
    public void pause() {
        if (null == mediaPlayer) {
            return;
        }
        paused = true;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Called by the completion callbacks as well as by callers; it calls start() and sets playing
     * true without checking the player's state.
     */
    public void restart() {
        if (null == mediaPlayer) {
            return;
        }
        paused = false;
        playing = true;
        mediaPlayer.start();
    }

    /**
     * Gives an empty string instead of null when no address is stored.
     */
    public String getCurrentUrl() {
        return currentUrl == null ? "" : currentUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Synchronized so two threads cannot both create the list; contains() uses equals(), so a
     * listener added twice is stored once.
     */
    public synchronized void addListener(@NonNull PlayerListener l) {
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Removes by equals(); does nothing if the list was never created or the listener is absent.
     */
    public synchronized void removeListener(@NonNull PlayerListener l) {
        if (null != listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Each callback receives the address given to play() or playUrl(), even when the clip came
     * from a saved file.
     */
    public interface PlayerListener {
        public void onPrepared3(String url);

        public void onCompletion3(String url);

        public void onStop(String url);

        public void onError3(String url);
    }
}
