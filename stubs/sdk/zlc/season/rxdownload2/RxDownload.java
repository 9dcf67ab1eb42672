/* Stand-in for RxDownload2 (not served here): downloads over HTTP with OkHttp into the save path and keeps a record of each download. */
package zlc.season.rxdownload2;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadBean;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Downloads files over HTTP. download(url) fetches at once for its subscriber; serviceDownload
 * queues a download that runs in the background and reports through receiveDownloadStatus. Every
 * download leaves a record (kept in the app's files dir), read with getDownloadRecord and
 * getTotalDownloadRecords.
 */
public class RxDownload {

    private static final Map<String, DownloadRecord> RECORDS = new LinkedHashMap<>();
    private static final Map<String, BehaviorSubject<DownloadEvent>> EVENTS = new LinkedHashMap<>();
    private static final Map<String, Call> RUNNING = new LinkedHashMap<>();
    private static OkHttpClient client;
    private static ExecutorService executor;
    private static File recordFile;

    private final Context context;
    private String defaultSavePath;
    private int maxThread = 3;

    private RxDownload(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.defaultSavePath = this.context.getFilesDir().getAbsolutePath();
        synchronized (RECORDS) {
            if (recordFile == null) {
                recordFile = new File(this.context.getFilesDir(), "rxdownload_records.json");
                loadRecords();
            }
        }
    }

    /**
     * Each call gives a downloader with its own settings; all share the records and the queue.
     */
    public static RxDownload getInstance(Context context) {
        // Each call builds a new downloader here, whereas RxDownload2 hands back one shared
        // instance, so settings such as the save path apply only to the object returned.
        return new RxDownload(context);
    }

    /**
     * RxDownload2 uses this as the number of threads for one file; here it only sizes the shared
     * background pool, and only if it is set before the first queued download creates that pool.
     */
    public RxDownload maxThread(int max) {
        maxThread = Math.max(1, max);
        return this;
    }

    /**
     * Ignored in this stub, so a failed download is never retried, unlike RxDownload2, which
     * retries up to this count.
     */
    public RxDownload maxRetryCount(int count) {
        return this;
    }

    /**
     * Ignored in this stub, unlike RxDownload2, which caps the number of service downloads running
     * at once.
     */
    public RxDownload maxDownloadNumber(int number) {
        return this;
    }

    public RxDownload defaultSavePath(String savePath) {
        defaultSavePath = savePath;
        return this;
    }

    /**
     * Downloads url now, on the subscribing thread, into the default save path; emits the progress.
     */
    public Observable<DownloadStatus> download(final String url) {
        final DownloadBean bean = new DownloadBean.Builder(url).build();
        return Observable.create(emitter -> {
            DownloadRecord record = newRecord(bean, null);
            put(record.with(DownloadFlag.STARTED, new DownloadStatus(0, -1)));
            try {
                fetch(record, emitter::onNext);
                emitter.onComplete();
            } catch (IOException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Queues the download of bean; emits once when queued.
     */
    public Observable<Object> serviceDownload(DownloadBean bean) {
        return Observable.fromCallable(() -> {
            enqueue(newRecord(bean, null));
            return (Object) bean.getUrl();
        });
    }

    /**
     * Queues (again) the download of url: a paused or failed one restarts.
     */
    public Observable<Object> serviceDownload(String url) {
        return Observable.fromCallable(() -> {
            DownloadRecord record = record(url);
            enqueue(record != null ? record : newRecord(new DownloadBean.Builder(url).build(), null));
            return (Object) url;
        });
    }

    /**
     * Queues each bean as one mission; emits once per bean.
     */
    public Observable<Object> serviceMultiDownload(List<DownloadBean> beans, String missionId) {
        return Observable.fromIterable(beans).map(bean -> {
            enqueue(newRecord(bean, missionId));
            return (Object) bean.getUrl();
        });
    }

    public Observable<Object> pauseServiceDownload(String url) {
        return Observable.fromCallable(() -> {
            cancel(url);
            DownloadRecord record = record(url);
            if (record != null && record.getFlag() != DownloadFlag.COMPLETED) {
                put(record.with(DownloadFlag.PAUSED, record.getStatus()));
            }
            return (Object) url;
        });
    }

    public Observable<Object> deleteServiceDownload(String url, boolean deleteFile) {
        return Observable.fromCallable(() -> {
            cancel(url);
            DownloadRecord record;
            synchronized (RECORDS) {
                record = RECORDS.remove(url);
                saveRecords();
            }
            if (record != null && deleteFile) {
                //noinspection ResultOfMethodCallIgnored
                new File(record.getSavePath(), record.getSaveName()).delete();
            }
            event(url).onNext(new DownloadEvent(DownloadFlag.DELETED, new DownloadStatus(0, -1), null));
            return (Object) url;
        });
    }

    /**
     * The state of url's download now and on each change.
     */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return event(url);
    }

    /**
     * The record of url; for a url never downloaded, an empty record flagged NORMAL.
     */
    public Observable<DownloadRecord> getDownloadRecord(String url) {
        return Observable.fromCallable(() -> {
            DownloadRecord record = record(url);
            return record != null ? record : new DownloadRecord(url, null, null, null, null, null,
                    DownloadFlag.NORMAL, new DownloadStatus(0, -1));
        });
    }

    public Observable<List<DownloadRecord>> getTotalDownloadRecords() {
        return Observable.fromCallable(() -> {
            synchronized (RECORDS) {
                return new ArrayList<>(RECORDS.values());
            }
        });
    }

    private DownloadRecord newRecord(DownloadBean bean, String missionId) {
        String name = bean.getSaveName();
        if (name == null || name.isEmpty()) {
            String path = android.net.Uri.parse(bean.getUrl()).getLastPathSegment();
            name = path == null || path.isEmpty() ? String.valueOf(bean.getUrl().hashCode()) : path;
        }
        String folder = bean.getSavePath() != null && !bean.getSavePath().isEmpty() ? bean.getSavePath() : defaultSavePath;
        return new DownloadRecord(bean.getUrl(), name, folder, bean.getExtra1(), bean.getExtra2(), missionId,
                DownloadFlag.WAITING, new DownloadStatus(0, -1));
    }

    /**
     * Queued downloads run on a plain thread pool in this process rather than in RxDownload2's
     * background service, so they stop when the process ends.
     */
    private void enqueue(final DownloadRecord record) {
        put(record.with(DownloadFlag.WAITING, record.getStatus()));
        synchronized (RECORDS) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(maxThread);
            }
        }
        executor.execute(() -> {
            DownloadRecord current = record(record.getUrl());
            if (current == null || current.getFlag() != DownloadFlag.WAITING) {
                return;
            }
            try {
                fetch(current, status -> { });
            } catch (IOException e) {
                DownloadRecord failed = record(record.getUrl());
                if (failed != null && failed.getFlag() == DownloadFlag.STARTED) {
                    put(failed.with(DownloadFlag.FAILED, failed.getStatus()), e);
                }
            }
        });
    }

    private interface ProgressSink {
        void onProgress(DownloadStatus status) throws Exception;
    }

    /**
     * Fetches the record's url into its file, updating the record as bytes arrive.
     */
    private void fetch(DownloadRecord record, ProgressSink sink) throws IOException {
        Call call = client().newCall(new Request.Builder().url(record.getUrl()).build());
        synchronized (RUNNING) {
            RUNNING.put(record.getUrl(), call);
        }
        put(record.with(DownloadFlag.STARTED, new DownloadStatus(0, -1)));
        File folder = new File(record.getSavePath());
        if (!folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("cannot create " + folder);
        }
        File target = new File(folder, record.getSaveName());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + record.getUrl());
            }
            ResponseBody body = response.body();
            long total = body == null ? -1 : body.contentLength();
            long done = 0;
            // The target file is always rewritten from its first byte, so a paused or failed
            // download starts again from zero instead of resuming where it stopped, as RxDownload2
            // does.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    DownloadStatus status = new DownloadStatus(done, total);
                    put(record.with(DownloadFlag.STARTED, status));
                    sink.onProgress(status);
                }
            }
            DownloadStatus finished = new DownloadStatus(done, total < 0 ? done : total);
            put(record.with(DownloadFlag.COMPLETED, finished));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            synchronized (RUNNING) {
                RUNNING.remove(record.getUrl());
            }
        }
    }

    private static void cancel(String url) {
        Call call;
        synchronized (RUNNING) {
            call = RUNNING.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static DownloadRecord record(String url) {
        synchronized (RECORDS) {
            return RECORDS.get(url);
        }
    }

    private static void put(DownloadRecord record) {
        put(record, null);
    }

    private static void put(DownloadRecord record, Throwable error) {
        synchronized (RECORDS) {
            RECORDS.put(record.getUrl(), record);
            if (record.getFlag() != DownloadFlag.STARTED) {
                saveRecords();
            }
        }
        event(record.getUrl()).onNext(new DownloadEvent(record.getFlag(), record.getStatus(), error));
    }

    private static BehaviorSubject<DownloadEvent> event(String url) {
        synchronized (EVENTS) {
            BehaviorSubject<DownloadEvent> subject = EVENTS.get(url);
            if (subject == null) {
                DownloadRecord record = record(url);
                subject = BehaviorSubject.createDefault(record != null
                        ? new DownloadEvent(record.getFlag(), record.getStatus(), null)
                        : new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, -1), null));
                EVENTS.put(url, subject);
            }
            return subject;
        }
    }

    private static void loadRecords() {
        if (!recordFile.isFile()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(new String(java.nio.file.Files.readAllBytes(recordFile.toPath()), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                int flag = o.getInt("flag");
                // a download cut off by the end of the process is paused
                if (flag == DownloadFlag.STARTED || flag == DownloadFlag.WAITING) {
                    flag = DownloadFlag.PAUSED;
                }
                RECORDS.put(o.getString("url"), new DownloadRecord(o.getString("url"), o.optString("saveName", null),
                        o.optString("savePath", null), o.optString("extra1", null), o.optString("extra2", null),
                        o.optString("missionId", null), flag,
                        new DownloadStatus(o.optLong("downloadSize"), o.optLong("totalSize", -1))));
            }
        } catch (IOException | JSONException e) {
            RECORDS.clear();
        }
    }

    private static void saveRecords() {
        JSONArray array = new JSONArray();
        try {
            for (DownloadRecord r : RECORDS.values()) {
                JSONObject o = new JSONObject();
                o.put("url", r.getUrl());
                o.putOpt("saveName", r.getSaveName());
                o.putOpt("savePath", r.getSavePath());
                o.putOpt("extra1", r.getExtra1());
                o.putOpt("extra2", r.getExtra2());
                o.putOpt("missionId", r.getMissionId());
                o.put("flag", r.getFlag());
                o.put("downloadSize", r.getStatus().getDownloadSize());
                o.put("totalSize", r.getStatus().getTotalSize());
                array.put(o);
            }
            java.nio.file.Files.write(recordFile.toPath(), array.toString().getBytes("UTF-8"));
        } catch (IOException | JSONException e) {
            // the records stay in memory
        }
    }
}
