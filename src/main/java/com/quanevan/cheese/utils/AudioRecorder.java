/*
 * Records microphone audio to an AMR-NB file named by timestamp inside a given directory.
 * startRecord raises the recording flag and spawns a worker that builds and starts the
 * MediaRecorder, then launches a sampling thread that posts a level to a main-thread Handler every
 * 200 ms. stopRecord stops the encoder and stamps the end time, finishRecord releases it and
 * returns the file with its length, and cancelRecord releases it and drops queued level messages.
 * Creating, stopping and releasing the shared mediaRecorder happen under the instance lock, so a
 * stop racing the worker's prepare leaves no recorder running; recording stops itself after 60
 * seconds.
 */
package com.quanevan.cheese.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class AudioRecorder {
    public static final String AMR_SUFFIX = ".amr";
    private File outputDir = null;
    /**
     * Set by the worker just before prepare; read by finishRecord, getDuration and the 60-second
     * timeout check.
     */
    private long startTime;
    /**
     * Written only by stopRecord, so getDuration reflects a stopped recording.
     */
    private long endTime;
    private String outputPath;
    /**
     * Holds the caller's request to record: true from startRecord until stop, finish, cancel or a
     * worker failure clears it. The worker checks it under the lock before starting the encoder.
     */
    private volatile Boolean recording = false;
    /**
     * True only after MediaRecorder.start has succeeded and until stopRecord clears it, so stop()
     * is called at most once on a started recorder.
     */
    private volatile Boolean recordingActive = false;
    private MediaRecorder mediaRecorder;

    public static AudioRecorder create(@NonNull File outFileDir) {
        return new AudioRecorder(outFileDir, null);
    }

    public static AudioRecorder create(@NonNull File outFileDir, @Nullable Callback2 callback) {
        return new AudioRecorder(outFileDir, callback);
    }

    private final Callback2 callback;
    /**
     * Bound to the main looper, so onProgress runs on the UI thread; the level travels in the
     * message's what field.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) callback.onProgress(msg.what);
        }
    };

    private AudioRecorder(File outputDir, Callback2 callback) {
        // A null directory falls back to the external storage root.
        this.outputDir = outputDir != null ? outputDir : Environment.getExternalStorageDirectory();
        this.callback = callback;
    }

    public void startRecord() {
        synchronized (this) {
            // The flag is raised before the worker starts, so the worker's locked check sees the
            // request unless a stop has already cleared it.
            recording = true;
            new RecordThread().start();
        }
    }

    public void stopRecord() {
        synchronized (this) {
            // Does nothing unless recording was requested; the end time is stamped even if the
            // worker has not started the encoder yet.
            if (recording) {
                recording = false;
                endTime = System.currentTimeMillis();
                if (mediaRecorder != null) {
                    if (recordingActive) {
                        try {
                            recordingActive = false;
                            // Clearing the flag first also ends the sampling loop on its next
                            // check. An exception from stop, which MediaRecorder throws when no
                            // valid audio was captured, is printed and swallowed.
                            mediaRecorder.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public synchronized AudioRecordResult finishRecord() {
        recording = false;
        // Null comes back when no recorder exists: never started, already finished, cancelled, or
        // failed in the worker.
        if (mediaRecorder != null) {

            // 释放录制
            mediaRecorder.release();
            mediaRecorder = null;

            // 判断录音是否OK
            if (getOutputPath() == null)
                return null;

            String path = getOutputPath();
            if (path == null || path.equals(""))
                return null;
            File file = new File(path);
            try {
                if (!file.exists()) {
                    // If nothing was written, an empty file is created so the result still points
                    // to an existing file.
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Length runs from startTime to now, not to endTime, so it includes any delay before
            // this call; start at 1000 ms, stop at 6000 and finish at 6500 give 5500.
            return new AudioRecordResult(file, System.currentTimeMillis() - startTime);
        }
        return null;
    }

    public synchronized void cancelRecord() {
        recording = false;
        if (mediaRecorder != null) {


            // 释放录制
            mediaRecorder.release();
            mediaRecorder = null;
            // Removing every message drops level updates already queued, so onProgress does not
            // fire for them after cancellation.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取录音是否正在进行中
     */
    public boolean isRecording() {
        return recording;
    }

    private String getOutputPath() {
        return outputPath;
    }

    /**
     * 录音时长(毫秒)
     */
    public int getDuration() {
        // Uses the end time stamped by stopRecord and casts the long difference to int.
        return (int) (endTime - startTime);
    }

    // 录音结果返回
    public static class AudioRecordResult {
        public final File soundFile; //录音文件
        public final long soundLength; //录音长度

        AudioRecordResult(File soundFile, long soundLength) {
            this.soundFile = soundFile;
            this.soundLength = soundLength;
        }

        @Override
        public String toString() {
            return "AudioRecordResult{" +
                    "soundFile=" + soundFile.getAbsolutePath() +
                    ", soundLength=" + soundLength +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            AudioRecordResult result = (AudioRecordResult) o;

            if (soundLength != result.soundLength)
                return false;
            return soundFile != null ? soundFile.equals(result.soundFile) : result.soundFile == null;

        }

        @Override
        public int hashCode() {
            int result = soundFile != null ? soundFile.hashCode() : 0;
            // Folds the 64-bit length into 32 bits by XOR of its halves, the same mix
            // Long.hashCode uses, then combines it with the file hash by the usual factor 31.
            result = 31 * result + (int) (soundLength ^ (soundLength >>> 32));
            return result;
        }
    }

    /**
     * 录制工作线程, 启动一个轮询该状态的工作线程  200ms一次
     */
    private class RecordThread extends Thread {
        @Override
        public void run() {
            try {
                // All setup runs off the caller's thread; any exception in it lands in the catch
                // below, which clears the shared state.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

                // 这里做目录处理， 需要在目录下面创建文件
                if (!outputDir.exists()) { // 目录未创建
                    // A directory is needed for the output file; an existing plain file at that
                    // path is deleted and replaced by a directory.
                    outputDir.mkdirs(); // 创建目录
                } else if (outputDir.isFile()) { // 是文件, 删除并创建目录
                    outputDir.delete();
                    outputDir.mkdirs();
                }

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                // Names have one-second resolution, in the pattern yyyyMMddHHmmss plus .amr,
                // formatted with the device's default locale.
                String fileName = format.format(System.currentTimeMillis());
                outputPath = new File(outputDir, fileName + AMR_SUFFIX).getPath();

                mediaRecorder.setOutputFile(outputPath);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                startTime = System.currentTimeMillis();

                // Checked under the instance lock so a stop or cancel that arrived during setup
                // wins: the unstarted recorder is released and nothing is recorded. Otherwise
                // prepare and start complete before any stop can take the lock.
                synchronized (AudioRecorder.this) {
                    if (!recording) {
                        if (mediaRecorder != null) mediaRecorder.release();
                        mediaRecorder = null;
                        return;
                    }
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                }

                // Enables both the stop() call in stopRecord and the sampling loop below.
                recordingActive = true;

                // 启动子线程回调当前音量
                new Thread() {
                    @Override
                    public void run() {
                        // 录音采样
                        while (recording && recordingActive) {
                            // The loop condition is checked before each 200 ms sleep and ends once
                            // either flag is cleared by stop, finish, cancel or the timeout.
                            try {
                                RecordThread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // 判断是否录音超时，超过60s自动停止录音
                            if (System.currentTimeMillis() - startTime >= 60000) {
                                // After 60 s from startTime the thread stops the recording itself
                                // through the locked stopRecord; the caller must still call
                                // finishRecord to release it and get the file.
                                stopRecord();
                                break;
                            }
                            // The level goes to the main-thread Handler as the message's what and
                            // reaches Callback2.onProgress there.
                            mHandler.sendEmptyMessage(nextLevel(1));
                        }
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the flag is cleared and the recorder released under the lock, so
                // isRecording turns false and finishRecord returns null.
                synchronized (AudioRecorder.this) {
                    recording = false;
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                        mediaRecorder = null;
                    }
                }
            }
        }
    }

    /**
     * 生成一个随机的音量值(0-99)
     */
    private int nextLevel(int maxLevel) {
        int base = (int) Math.ceil(maxLevel / 50);
        Random random = new Random();
        // Each call draws from a new Random, giving a value from 0 to 99.
        return random.nextInt(100);
    }

    // 录制期间调用几次，表示现在的声音的大小，0-100，越大表示声音越大
    public interface Callback2 {
        void onProgress(@IntRange(from = 0, to = 100) int progress);
    }

}
