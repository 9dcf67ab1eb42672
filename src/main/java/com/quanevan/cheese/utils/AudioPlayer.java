/*
 * Plays one audio clip at a time through a single shared MediaPlayer, and streams or fetches clips
 * that are not already on disk through the sound download configuration. play() treats the
 * argument as a local path first; otherwise it looks up a download record and either plays the
 * saved file through playFile() or streams the address through playUrl() while starting a
 * background download. Both playback paths reset the player, prepare it asynchronously, send
 * onStop for a replaced clip and install prepared, completion and error callbacks that keep the
 * playing flag in step and forward events to listeners. The player, listener list and current URL
 * are shared by every caller of the singleton; release() tears them down and the next playback
 * call rebuilds the player through init().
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

/**
 * The Disposables returned by the subscribe() calls in play() are not kept, and this annotation
 * stops lint from flagging that.
 */
@SuppressLint("CheckResult")
public class AudioPlayer {
    /**
     * Volatile so that a thread reading the field outside the lock in getInstance() sees a fully
     * constructed player, never a partly built one.
     */
    private static volatile AudioPlayer instance;

    /**
     * Private, so getInstance() is the only way to create the player; the speakerphone route is
     * switched on before the MediaPlayer is built.
     */
    private AudioPlayer() {
        AudioRouteUtils.setSpeakerphoneEnabled(true);
        init();
    }

    /**
     * Becomes null after release(); each playback method calls init() first, so a released player
     * is recreated on demand.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Set true only when preparation finishes or restart() runs, and false on completion, error,
     * stop, release and a failed data source; isPlaying() returns this flag rather than asking
     * MediaPlayer.
     */
    private boolean playing = false;
    private boolean paused = false;
    /**
     * Stays null until the first addListener(), which is why every notification loop checks the
     * list for null; release() empties it.
     */
    private List<PlayerListener> listeners = null;
    /**
     * An empty string means no clip since creation or release; it is compared with each new
     * address to decide whether onStop is sent.
     */
    private String currentUrl = "";

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two players.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while a player exists, so it can be called before every playback; after
     * release() it builds a fresh player on the music stream at full volume on both channels.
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
     * Read only by the completion callback installed in playFile(), where it restarts the clip
     * instead of notifying listeners.
     */
    private boolean looping = false;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * An argument naming an existing file is passed straight to playUrl(), since MediaPlayer
     * accepts a file path as a data source; any other argument is resolved through its download
     * record.
     */
    public void play(@NonNull Context context, @NonNull String url) {
        File file = new File(url);
        if(file.exists()) {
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
                                       // Joins the save directory and getSaveName() with the platform
                                       // separator, e.g. "/d" and "n" give "/d/n".
                                       String filePath = mission.getSavePath() + File.separator + mission.getSaveName();
                                       // The flag alone is not enough: if the saved file is gone,
                                       // control falls through and the address is streamed
                                       // instead.
                                       if (new File(filePath).exists()) {
                                           playFile(url, filePath);
                                           return;
                                       }
                                   }
                                   // Streaming begins at once, whether or not a download is
                                   // started below.
                                   playUrl(url);
                                   // For every flag except 9992 and 9991, a download of the same
                                   // address is started on the io scheduler, running alongside the
                                   // stream.
                                   if (9992 != mission.getFlag() && 9991 != mission.getFlag()) {
                                       DownloadConfigs.soundConfig().download(url).subscribeOn(Schedulers.io()).subscribe(new Observer() {
                                           @Override
                                           public void onSubscribe(Disposable d) {}

                                           @Override
                                           public void onNext(Object value) {
                                               // Each item the download emits is cast to
                                               // DownloadStatus before it is handled.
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
     * url is what listeners are told and what becomes currentUrl, while path is the file actually
     * read, so a locally played clip is reported under the same address as a streamed one.
     */
    private void playFile(@NonNull String url, @NonNull String path) {
        try {
            init();
            // reset() returns the player to the idle state, the only state in which
            // setDataSource() is allowed; stopping first halts any clip that is still sounding.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepareAsync() returns immediately; playback starts in the prepared callback below,
            // not here.
            mediaPlayer.prepareAsync();

            // The previous address is captured before it is overwritten: replaying "a" after "a"
            // sends no onStop, while switching to "b" sends onStop("a").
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

            // Listeners receive onPrepared2 with this call's url before start() begins playback.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playing = true;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onPrepared2(url);
                            }
                        }
                    }
                    mediaPlayer.start();
                }
            });
            // With looping set, start() after completion replays the clip from the beginning and
            // listeners hear nothing; otherwise a copy of the list is iterated, so a listener that
            // removes itself inside onCompletion2 does not break the loop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (looping) {
                        mp.start();
                        return;
                    }
                    playing = false;
                    if (null != listeners) {
                        for (PlayerListener listener : new ArrayList<>(listeners)) {
                            if (null != listener) {
                                listener.onCompletion2(url);
                            }
                        }
                    }
                }
            });
            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // completion callback as well.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playing = false;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onError2(url);
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (IOException e) {
            playing = false;
            e.printStackTrace();
        }
    }

    /**
     * Unlike playFile(), the callbacks below read currentUrl when they fire instead of capturing
     * url.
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

            // Sends onStop for the previous address only when it is non-empty and differs from the
            // new one, the same rule as playFile().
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
                                listener.onPrepared2(currentUrl);
                            }
                        }
                    }
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A listener that throws is caught and printed, which also skips the listeners
                    // after it in the list; this callback does not check looping.
                    playing = false;
                    if (null != listeners && !listeners.isEmpty()) {
                        try {
                            for (PlayerListener listener : listeners) {
                                if (null != listener) {
                                    listener.onCompletion2(currentUrl);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Returning false passes the error on, so the completion callback also runs after
            // onError2.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playing = false;
                    if (null != listeners) {
                        for (PlayerListener listener : listeners) {
                            if (null != listener) {
                                listener.onError2(currentUrl);
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (IOException e) {
            playing = false;
            e.printStackTrace();
            if (null != listeners) {
                for (PlayerListener listener : new ArrayList<>(listeners)) {
                    if (null != listener) {
                        listener.onError2(url);
                    }
                }
            }
        }
    }

    /**
     * Also clears the listener list, so listeners must register again after a release; nulling the
     * player lets init() rebuild it, and emptying currentUrl means the next clip sends no onStop.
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
     * Listeners get onStop before the player halts; reset() keeps the MediaPlayer object for
     * reuse, and currentUrl is kept, so a second stop() sends onStop for the same address again.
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
     * The player is paused only while it is sounding, and the playing flag is left as it was, so
     * isPlaying() can still return true while paused.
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
     * Calls start() directly and sets playing true without checking what state the player is in.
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
     * Returns an empty string rather than null when no address is stored.
     */
    public String getCurrentUrl() {
        return currentUrl == null ? "" : currentUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Synchronized so concurrent registrations cannot both create the list; contains() compares
     * with equals(), so adding the same listener twice keeps a single entry.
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
     * Removes by equals(); does nothing when the list was never created or the listener is absent.
     */
    public synchronized void removeListener(@NonNull PlayerListener l) {
        if (null != listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Each callback receives the address that was passed to play() or playUrl(), including when
     * the clip was played from a saved file.
     */
    public interface PlayerListener {
        public void onPrepared2(String url);

        public void onCompletion2(String url);

        public void onStop(String url);

        public void onError2(String url);
    }

}
