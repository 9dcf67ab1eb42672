/*
 * Wraps one Android MediaPlayer behind PlayerController and keeps a PlayStatus holding the record
 * list, the current index and a numeric state code. Playback starts by choosing an index,
 * resetting the player and calling prepare, which may pass the path through a PathResolver before
 * prepareAsync; the onPrepared listener then seeks, starts and launches a progress timer. The
 * timer, the player callbacks and the public methods all change the same playStatus and report
 * through notifyStatusChanged, which hands the listener a copied snapshot. On completion the
 * listener is told and, while looping is set, playNext advances according to playMode.
 */
package com.quanevan.cheese.module.media.play;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.utils.AudioFocusHelper;
import com.quanevan.cheese.utils.AudioRouteUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementing the focus callback lets a loss of audio focus pause playback; regaining focus does
 * nothing.
 */
public class MediaPlayerEngine implements PlayerController, AudioFocusHelper.FocusCallback {
    private MediaPlayer mediaPlayer;
    private PlayStatus playStatus;
    /**
     * Holds one of the PlayMode constants, read by nextIndex and previousIndex; any other value,
     * such as MODE_SINGLE, keeps the current index, so the same record restarts.
     */
    private int playMode;
    /**
     * When true, onCompletion calls playNext; the completion callback reads it once, before its
     * status checks.
     */
    private boolean looping = true;

    /**
     * Each startProgressTimer call recreates the timer and its task, and stopProgressTimer sets
     * both back to null, so they are null whenever no polling runs.
     */
    private Timer mTimer;
    private TimerTask progressTask;

    private PlayStatusListener statusListener;
    private PathResolver pathResolver;

    private AudioFocusHelper audioFocusHelper;

    /**
     * Milliseconds between progress polls, so progress and a status snapshot go out about five
     * times a second while playing.
     */
    public static final int PROGRESS_INTERVAL = 200;

    /**
     * Turns on the speakerphone route, creates the player on the music stream and starts in
     * ordered mode; no data source is set until prepare runs.
     */
    public MediaPlayerEngine() {
        AudioRouteUtils.setSpeakerphoneEnabled(true);
        playStatus = new PlayStatus();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playMode = PlayMode.MODE_ORDER;
        audioFocusHelper = AudioFocusHelper.create(this);
    }

    /**
     * Stops any earlier timer first, so repeated calls replace the polling task instead of
     * stacking it; polling starts at once and repeats every PROGRESS_INTERVAL ms on the Timer's
     * own thread.
     */
    private void startProgressTimer() {
        stopProgressTimer();

        mTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Skips the tick while a seek is pending, so the old position cannot overwrite the
                // progress the seek stored, and also when no record is current.
                if (seeking || playStatus.getCurrentRecord() == null)
                    return;

                if (mediaPlayer.isPlaying()) {
                    // 记录播放进度
                    int absoluteProgress = mediaPlayer.getCurrentPosition();
                    // Clamps the position to the duration when the duration is known, then to zero
                    // from below; e.g. a position of 61000 ms with a duration of 60000 ms stores
                    // 60000.
                    int relativeProgress = mediaPlayer.getDuration() > 0
                            ? Math.min(absoluteProgress, mediaPlayer.getDuration())
                            : absoluteProgress;

                    relativeProgress = Math.max(0, relativeProgress);

                    playStatus.getCurrentRecord().setProgress(relativeProgress);
                }

                // Reports on every tick, even when the player is not playing, so one last snapshot
                // goes out before the timer ends.
                notifyStatusChanged();

                // The task cancels its own timer as soon as the player reports it is not playing.
                if (!isPlaying())
                    stopProgressTimer();
            }
        };

        mTimer.schedule(progressTask, 0, PROGRESS_INTERVAL);
    }

    /**
     * Cancels and clears the timer and the task independently; when neither exists it does
     * nothing.
     */
    private void stopProgressTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    @Override
    public void setPlayMode(@PlayMode int mode) {
        this.playMode = mode;
    }

    @Override
    public int getPlayMode() {
        return this.playMode;
    }

    @Override
    public void setLooping(boolean repeat) {
        this.looping = repeat;
    }

    @Override
    public boolean isLooping() {
        return this.looping;
    }

    @Override
    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public boolean isPlaying() {
        // Asks the MediaPlayer directly instead of the status code, so this is false while the
        // status is 1 (preparing) or 3.
        return mediaPlayer.isPlaying();
    }

    /**
     * 设置播放列表
     */
    @Override
    public void setPlaylist(List<PlayRecord> records, boolean append, int index, boolean isSameAlbum, boolean autoPlay) {
        // An empty list or an index outside it leaves the current playlist and playback untouched.
        if (EmptyUtils.isCollectionEmpty(records))
            return;

        if (index < 0 || index >= records.size())
            return;

        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();

        // The size before appending shifts the index past the existing records; e.g. with 3
        // existing records, appending 2 at index 1 makes the current index 4.
        int playStatusRecordsSize = EmptyUtils.isCollectionEmpty(playStatus.getRecordList()) ? 0 : playStatus.getRecordList().size();
        if (append) {
            // 追加播放的
            playStatus.getRecordList().addAll(records);
            playStatus.setCurrentIndex(playStatusRecordsSize + index);
        } else {
            playStatus.getRecordList().clear();
            playStatus.getRecordList().addAll(records);
            playStatus.setCurrentIndex(index);
        }

        // Without autoPlay, the player is left reset with no data source, and the status becomes
        // stopped so that resume() prepares again.
        if (autoPlay) {
            // Loads the record at the new current index; isSameAlbum decides whether onPrepared
            // seeks to that record's stored progress.
            prepare(playStatus.getCurrentRecord().getPath(), isSameAlbum);
        } else {
            playStatus.setStatus(4);
            notifyStatusChanged();
        }
    }

    /**
     * Requests audio focus, then marks the status as preparing and reports it before the
     * asynchronous load; every caller resets the player first, so setDataSource finds it idle.
     */
    private void prepare(String path, boolean isSameAlbum) {
        audioFocusHelper.requestFocus();
        // 准备中
        playStatus.setStatus(1);

        // The current record's volume is set to 100 when the path exists as a file; for other
        // paths only onBufferingUpdate sets it, to the buffered percentage.
        File file = new File(path);
        if (file.exists() && playStatus.getCurrentRecord() != null)
            playStatus.getCurrentRecord().setVolume(100);

        notifyStatusChanged();
        // Listeners are attached before prepareAsync so onPrepared cannot be missed. An
        // IOException sets the status to 5 and reports it.
        if (pathResolver == null) {
            try {
                attachPlayerListeners(isSameAlbum);
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                playStatus.setStatus(5);
                notifyStatusChanged();
            }
        } else {
            // The player loads the path delivered through the callback, not the original, and the
            // status stays preparing until that callback runs.
            pathResolver.resolvePath(path, new Callback2<String>() {
                @Override
                public void call(String path) {
                    try {
                        attachPlayerListeners(isSameAlbum);
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        playStatus.setStatus(5);
                        notifyStatusChanged();
                    }
                }
            });
        }
    }

    @Override
    public void playNext() {
        // nextIndex returns 0 for an empty list, and the bounds check then rejects it, so an empty
        // playlist does nothing.
        int nextIndex = nextIndex();
        if (nextIndex < 0 || nextIndex >= playStatus.getRecordCount())
            return;

        // 如果要播放的就是当前正在播放的
        if (nextIndex == playStatus.getCurrentIndex()
                && playStatus.getRecord(nextIndex).getPath().equals(playStatus.getCurrentRecord().getPath())) {
            // For the same record again, as in single mode or when random mode picks the current
            // index, playback restarts from zero without reloading; seeking is set so the timer
            // does not overwrite the zeroed progress.
            seeking = true;
            playStatus.getCurrentRecord().setProgress(0);
            mediaPlayer.seekTo(0);
            // 播放中
            playStatus.setStatus(2);
            // After completion the player has stopped at the end but stays prepared, so start is
            // needed to play again.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            startProgressTimer();
            notifyStatusChanged();
        } else {
            // A different record goes through playIndex, so the paid-course check also applies
            // when playback advances on its own.
            playIndex(nextIndex);
        }
    }

    @Override
    public void playPrevious() {
        // Mirrors playNext using previousIndex, which in ordered mode wraps from the first record
        // to the last.
        int preIndex = previousIndex();
        if (preIndex < 0 || preIndex >= playStatus.getRecordCount())
            return;

        if (preIndex == playStatus.getCurrentIndex()
                && playStatus.getRecord(preIndex).getPath().equals(playStatus.getCurrentRecord().getPath())) {
            seeking = true;
            playStatus.getCurrentRecord().setProgress(0);
            mediaPlayer.seekTo(0);
            // 播放中
            playStatus.setStatus(2);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            startProgressTimer();
            notifyStatusChanged();
        } else {
            playIndex(preIndex);
        }
    }

    //继续播放
    @Override
    public void resume() {

        if (playStatus.getCurrentRecord() == null)
            return;

        // Ignored while preparing (1) or playing (2), so repeated resumes do not restart a load or
        // restart playback.
        if (playStatus.getStatus() != 2 && playStatus.getStatus() != 1) {
            if (playStatus.getCurrentRecord() != null) {
                // 如果当前正处于暂停状态，可以直接开始
                // 否则，需要重新准备并播放
                if (playStatus.getStatus() == 3) {
                    // In status 3 the player still holds its loaded data, so focus is requested
                    // again and playback starts in place with a fresh timer.
                    audioFocusHelper.requestFocus();
                    playStatus.setStatus(2);
                    mediaPlayer.start();
                    startProgressTimer();
                    notifyStatusChanged();
                } else {
                    // Other states, such as 0, 4 or 5, reload the current record with isSameAlbum
                    // true, so onPrepared seeks to its stored progress, which stop and completion
                    // have set to zero.
                    mediaPlayer.reset();
                    prepare(playStatus.getCurrentRecord().getPath(), true);
                }
            }
        }
    }

    /**
     * Parses the record's extra JSON and returns true only when its type is 3 and isBuy is false;
     * any other type counts as playable.
     */
    private boolean isCoursePay(String extra) {
        Gson gson = new Gson();
        MediaExtraJsonBean extraJsonBean = gson.fromJson(extra, MediaExtraJsonBean.class);
        if (extraJsonBean.getType() != 3) {
            return false;
        }
        return extraJsonBean.isBuy() == false;
    }

    @Override
    public void playIndex(int index) {
        if (EmptyUtils.isCollectionEmpty(playStatus.getRecordList()))
            return;

        if (index < 0 || index >= playStatus.getRecordList().size())
            return;

        // Unlike play, this checks the target record before touching the player; a blocked record
        // shows a toast, posts the sticky course_need_pay event and leaves the current playback
        // running.
        String extra = playStatus.getRecordList().get(index).getExtra();
        if (isCoursePay(extra)) {
            Gson gson = new Gson();
            MediaExtraJsonBean extraJsonBean = gson.fromJson(extra, MediaExtraJsonBean.class);
            ToastManager.getInstance().showText("需要购买后才能收听~");
            EventPoster.postSticky("course_need_pay");
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset returns the player to idle so that prepare can set the new data source.
        mediaPlayer.reset();

        playStatus.setCurrentIndex(index);

        // 如果点击播放
        // 将对应的进度设为0
        playStatus.getRecordList().get(index).setProgress(0);

        // isSameAlbum is false here, so onPrepared does not seek and the record starts from the
        // beginning.
        prepare(playStatus.getCurrentRecord().getPath(), false);
    }

    //暂停
    @Override
    public void pause() {
        // Sets status 3 only while preparing or playing, so a later resume() calls start()
        // only on a loaded player.
        audioFocusHelper.abandonFocus();
        if (playStatus.getStatus() == 1 || playStatus.getStatus() == 2) {
            // 已暂停
            playStatus.setStatus(3);
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The timer is stopped and a snapshot reported even when the status was not 1 or 2, so
        // pausing a stopped player still notifies listeners.
        stopProgressTimer();
        notifyStatusChanged();
    }

    @Override
    public void stop() {
        // Unlike pause, this resets the player and zeroes the current progress, so a later resume
        // takes the reload path through prepare.
        audioFocusHelper.abandonFocus();
        // 已停止
        playStatus.setStatus(4);
        if (playStatus.getCurrentRecord() != null) {
            playStatus.getCurrentRecord().setProgress(0);
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        stopProgressTimer();
        notifyStatusChanged();
    }

    //滑动到进度
    @Override
    public void seek(int position) {
        // Stores the progress right away and keeps seeking set until onSeekComplete clears it, so
        // the timer does not report the old position meanwhile; the position goes to the player as
        // given.
        if (playStatus.getCurrentRecord() != null) {
            playStatus.getCurrentRecord().setProgress(position);
        }
        seeking = true;
        mediaPlayer.seekTo(position);
    }

    /**
     * 相对当前进度跳转
     *
     * @param rate 毫秒
     */
    @Override
    public void seekBy(int rate) {
        // Offsets from the stored progress, not the player's position; e.g. a progress of 30000 ms
        // with a rate of -15000 seeks to 15000.
        if (playStatus.getCurrentRecord() != null) {
            seek(playStatus.getCurrentRecord().getProgress() + rate);
        }
    }

    @Override
    public void setStatusListener(PlayStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setPathResolver(PathResolver pathResolver) {
        this.pathResolver = pathResolver;
    }

    @Override
    public void play(int index) {
        // Same steps as playIndex, but without the paid-course check on the record's extra.
        if (EmptyUtils.isCollectionEmpty(playStatus.getRecordList()))
            return;

        if (index < 0 || index >= playStatus.getRecordList().size())
            return;

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();

        playStatus.setCurrentIndex(index);

        // 如果点击播放
        // 将对应的进度设为0
        playStatus.getRecordList().get(index).setProgress(0);

        prepare(playStatus.getCurrentRecord().getPath(), false);
    }

    /**
     * seek, playNext and playPrevious set this, onSeekComplete and onError clear it, and the
     * progress timer thread reads it.
     */
    private boolean seeking;

    /**
     * All five listeners are installed again before each load, and onPrepared captures isSameAlbum
     * for that load only.
     */
    private void attachPlayerListeners(final boolean isSameAlbum) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playStatus.getCurrentRecord() == null)
                    return;

                // The record's duration is taken from the prepared player before any seek or
                // start.
                playStatus.getCurrentRecord().setDuration(mp.getDuration());

                // 如果断点，则继续播放上次的
                if (isSameAlbum) {
                    // Continues from the stored progress; play and playIndex have just set that
                    // progress to zero.
                    mediaPlayer.seekTo(playStatus.getCurrentRecord().getProgress());
                }

                // A pause() during preparation keeps the prepared player paused.
                if (playStatus.getStatus() == 3) {
                    notifyStatusChanged();
                    return;
                }

                playStatus.setStatus(2);
                mediaPlayer.start();

                startProgressTimer();
                notifyStatusChanged();
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (playStatus.getCurrentRecord() == null)
                    return;
                // The buffering percentage, 0 to 100, is kept in the record's volume field.
                playStatus.getCurrentRecord().setVolume(percent);
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                seeking = false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is handled only when the status is 2 and a record is current;
                // otherwise the callback returns without notifying.
                boolean local = looping;
                if (playStatus.getStatus() != 2 || playStatus.getCurrentRecord() == null) {
                    return;
                }

                playStatus.getCurrentRecord().setProgress(0);

                // 播放完成
                playStatus.setStatus(0);

                // Listeners see status 0 and then onCompletion with the mode and looping flag,
                // both before any next record starts loading.
                notifyStatusChanged();
                notifyCompletion();

                if (local) {
                    // playNext may restart the same record or load another through playIndex,
                    // which can refuse a paid course and leave the status at 0.
                    playNext();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clears the pending seek and stops polling; returning false makes MediaPlayer
                // also call the completion listener, which returns early because the status is no
                // longer 2.
                seeking = false;
                stopProgressTimer();
                // 出错
                playStatus.setStatus(5);
                notifyStatusChanged();
                return false;
            }
        });
    }

    // 通知状态改变
    private synchronized void notifyStatusChanged() {
        // Synchronized so that reports from the timer thread and from caller threads reach the
        // listener one at a time.
        if (statusListener != null) {
            statusListener.onStatusChanged(buildStatusSnapshot());
        }
    }

    // 通知状态
    private synchronized void notifyCompletion() {
        if (statusListener != null) {
            statusListener.onCompletion(playMode, looping);
        }
    }

    // 构造播放状态快照，以最终状态回调出去
    private PlayStatus buildStatusSnapshot() {
        // The copy gets a new ArrayList, but the PlayRecord objects in it are the same ones this
        // engine keeps changing.
        PlayStatus playStatus = new PlayStatus();
        playStatus.setStatus(this.playStatus.getStatus());
        playStatus.setRecordList(new ArrayList<>(this.playStatus.getRecordList()));
        playStatus.setCurrentIndex(this.playStatus.getCurrentIndex());
        return playStatus;
    }

    private int previousIndex() {
        // Returns 0 for an empty list; ordered mode steps back and wraps, e.g. index 0 of 5
        // records gives 4; random mode may pick any index, the current one included; other modes
        // keep the current index.
        if (playStatus.getRecordCount() == 0)
            return 0;
        int index = playStatus.getCurrentIndex();
        switch (playMode) {
            case PlayMode.MODE_ORDER:
                index--;
                if (index < 0) {
                    index = playStatus.getRecordCount() - 1;
                }
                break;
            case PlayMode.MODE_RANDOM:
                index = new Random().nextInt(playStatus.getRecordCount());
                break;
            default:
                break;
        }
        return index;
    }

    private int nextIndex() {
        // Same rules as previousIndex going forward; e.g. in ordered mode index 4 of 5 records
        // wraps to 0.
        if (playStatus.getRecordCount() == 0)
            return 0;

        int index = playStatus.getCurrentIndex();
        switch (playMode) {
            case PlayMode.MODE_ORDER:
                index++;
                if (index >= playStatus.getRecordCount()) {
                    index = 0;
                }
                break;
            case PlayMode.MODE_RANDOM:
                index = new Random().nextInt(playStatus.getRecordCount());
                break;
            default:
                break;
        }
        return index;
    }

    @Override
    public void onLossFocus() {
        // A loss of focus goes through pause, which also abandons focus and stops the timer.
        pause();
    }

    /**
     * Regaining focus does not resume playback by itself.
     */
    @Override
    public void onGainFocus() {
    }
}
