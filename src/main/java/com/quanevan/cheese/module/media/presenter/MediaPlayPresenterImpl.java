/*
 * Drives a media player screen by connecting to a playback service through the RemotePlayer binder
 * interface and feeding it playlists loaded from one of two repositories chosen by media type.
 * updateItem records the request and binds the service on first use. Once connected,
 * onServiceConnected registers the status listener and calls loadPlayList. That method fetches the
 * item detail, then either reuses the service's current playlist or fetches the album's records,
 * and hands them to playMediaList to seek, resume or replace the remote queue. The request fields,
 * currentMedia and mediaList are shared by these steps and by the remote callbacks, and
 * isServiceReady gates most actions on three of them being set. Playback and downloads off Wi-Fi
 * can be held behind a confirmation dialog, controlled by flags on App.
 */
package com.quanevan.cheese.module.media.presenter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.StateCache;
import com.quanevan.cheese.module.media.AudioColumnRepositoryImpl;
import com.quanevan.cheese.module.media.MediaRepository;
import com.quanevan.cheese.module.media.MediaRepositoryImpl;
import com.quanevan.cheese.module.media.aidl.PlayListener;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.MediaPlayerContract;
import com.quanevan.cheese.module.media.dialog.NoWIFIDownloadDialog;
import com.quanevan.cheese.module.media.dialog.NoWIFIPlayDialog;
import com.quanevan.cheese.module.media.item.MediaItem;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediaPlayPresenterImpl extends MediaPlayerContract.Presenter {

    private static final String TAG = "MediaPlayPresenterImpl";

    /**
     * Posts status updates to the main thread, because remote listener calls arrive on a binder
     * thread; detach removes any that are still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Media types 0 (audio column) and 1 (radio album) have a repository. getPresenter returns null
     * for any other type.
     */
    private final SparseArrayCompat<MediaRepository> presenters = new SparseArrayCompat<>(2);
    private int mediaId;
    /**
     * Seek position requested by updateItem. A value of 0 or more triggers a seek or sets a
     * record's progress, and a non-zero value sets a flag passed to setPlaylist.
     */
    private int mPosition;
    private int mediaType;

    private RemotePlayer playService;
    /**
     * Holds the result of bindService. unbindPlayService calls unbindService only while this is
     * true and then resets it, so a second unbind is skipped.
     */
    private boolean serviceBound;
    /**
     * When true, loadPlayList fetches the album records instead of reusing the playlist the
     * service already holds.
     */
    private boolean restartPlayback;

    private MediaItem currentMedia;
    private List<MediaExtraJsonBean> mediaList;
    private Disposable progressDisposable;
    private zlc.season.rxdownload2.entity.DownloadEvent downloadStatus;
    private zlc.season.rxdownload2.RxDownload downloadManager;
    /**
     * True while a load is in flight. It is volatile because the binder-thread status callback
     * reads it to decide whether to overwrite mediaId.
     */
    private volatile boolean isLoading;

    public MediaPlayPresenterImpl() {
        this.presenters.put(0, new AudioColumnRepositoryImpl());
        this.presenters.put(1, new MediaRepositoryImpl());
    }

    /**
     * Starts the service as well as binding to it, so playback can outlive this binding. The
     * connection completes later, in serviceConnection.
     */
    private void bindService() {
        Intent service = new Intent(view.getContext(), TPLayerService.class);
        view.getContext().startService(service);
        serviceBound = view.getContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = RemotePlayer.RemotePlayerStub.asInterface(service);
            try {
                playService.registerListener(playStatusCallback);
                // Loading waits until the connection exists, because loadPlayList calls
                // playService directly.
                loadPlayList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (playService != null && playStatusCallback != null) {
                try {
                    playService.unregisterListener(playStatusCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Receives pushes from the service. onStatusChanged parses the current record's extra JSON and
     * hands the bean and status to the view on the main thread; onStateChanged ignores its
     * arguments.
     */
    private PlayListener.Stub playStatusCallback = new PlayListener.Stub() {

        private Gson gson = new Gson();
        private MediaExtraJsonBean extraBean;

        @Override
        public void onStatusChanged(PlayStatus status) throws RemoteException {

            // Updates are dropped until a playlist has been loaded, that is while currentMedia,
            // mediaList or playService is missing.
            if (!isServiceReady() || status.getCurrentRecord() == null)
                return;

            final MediaExtraJsonBean extraBean = gson.fromJson(status.getCurrentRecord().getExtra(), MediaExtraJsonBean.class);
            if (extraBean == null)
                return;

            // During a load, mediaId holds the requested item and must not be replaced. Afterwards
            // it follows whatever the service reports as current, for example when playback moves
            // to the next record.
            if (!isLoading)
                mediaId = (int) extraBean.getId();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time the posted runnable runs.
                    if (view == null)
                        return;

                    view.showStatus(extraBean, status);
                }
            });
        }

        @Override
        public void onStateChanged(int position, boolean buffering) throws RemoteException {
        }
    };

    private void unbindPlayService() {
        if (playService != null && playStatusCallback != null) {
            try {
                playService.unregisterListener(playStatusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (serviceBound) {
            serviceBound = false;
            view.getContext().unbindService(serviceConnection);
        }
    }

    /**
     * Pending main-thread posts are removed first. Unbinding needs view.getContext(), so it runs
     * before super.detach.
     */
    @Override
    public void detach() {
        mHandler.removeCallbacksAndMessages(null);
        unbindPlayService();
        serviceConnection = null;
        super.detach();
    }

    /**
     * If the service is not bound yet, loading is deferred to onServiceConnected; otherwise it
     * starts at once with the new fields.
     */
    @Override
    public void updateItem(int mediaType, int mediaId, int position, boolean bRestartPlayBack) {
        isLoading = true;
        // observeDownloadProgress relies on downloadManager, so this method must run before any
        // path that reaches it, including moveItem and playItem.
        downloadManager = DownloadConfigs.mediaConfig();
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.mPosition = position;
        this.restartPlayback = bRestartPlayBack;

        if (playService == null) {
            bindService();
        } else {
            loadPlayList();
        }
    }

    private void loadPlayList() {

        // These defaults mean nothing is playing. An id of -1 skips the stop check below.
        int playMediaId = -1;
        int playMediaType = 1;

        Gson gson = new Gson();
        try {
            PlayStatus status = playService.getPlayStatus();
            PlayRecord currentRecord = status.getCurrentRecord();
            if (currentRecord != null && !EmptyUtils.isEmpty(currentRecord.getExtra())) {
                MediaExtraJsonBean extra = gson.fromJson(currentRecord.getExtra(), MediaExtraJsonBean.class);
                playMediaId = (int) extra.getId();
                playMediaType = extra.getMediaType();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (playMediaId != -1) {
            // The service is stopped only when it plays a different item or type. For example,
            // with id 12 of type 1 playing and id 15 of type 1 requested, it stops. If the same
            // item is requested, playback continues so playMediaList can seek or resume it.
            if (playMediaId != this.mediaId || playMediaType != this.mediaType) {
                try {
                    playService.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // Clearing these makes isServiceReady false, so status callbacks are ignored until the new
        // list arrives.
        currentMedia = null;
        mediaList = null;
        getPresenter(mediaType)
                .getRadioAlbumDetail(mediaId)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return fetchRecords((MediaItem) o);
                    }

                    public ObservableSource<List<MediaExtraJsonBean>> fetchRecords(MediaItem response) throws Exception {
                        currentMedia = response;

                        // This calls the remote service synchronously, inside the stream.
                        List<PlayRecord> playList = playService.getPlayStatus().getRecordList();
                        // The service's existing queue is reused unless a restart was requested or
                        // the queue is empty. Records with no extra JSON, or whose JSON fails to
                        // parse, are left out.
                        if (restartPlayback || EmptyUtils.isCollectionEmpty(playList)) {
                            return getPresenter(mediaType).getRadioAlbumRecords((int) response.getParentId());
                        } else {
                            List<MediaExtraJsonBean> mediaList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (PlayRecord r : playList) {
                                if (EmptyUtils.isEmpty(r.getExtra()))
                                    continue;
                                try {
                                    mediaList.add(gson.fromJson(r.getExtra(), MediaExtraJsonBean.class));
                                } catch (Exception e) {
                                }
                            }
                            return Observable.just(mediaList);
                        }
                    }
                })
                .compose(new IoToMainTransformer<List<MediaExtraJsonBean>>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<MediaExtraJsonBean>>() {

                    @Override
                    public void onNext(List<MediaExtraJsonBean> response) {
                        mediaList = response;
                        view.showPlaylistItems(currentMedia, mediaList);
                        // Tracks download progress for the album detail's media url, not for each
                        // list entry.
                        observeDownloadProgress(currentMedia.getMediaUrl());
                        playMediaList(mediaList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the load state so isServiceReady stays false and later status
                        // callbacks may update mediaId again.
                        isLoading = false;
                        currentMedia = null;
                        mediaList = null;
                        view.dismissLoading();
                        view.showMessage(ApplicationHolder.getApplication().getString(R.string.http_failure));
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Takes one of two paths. If the service is already on the requested type and id, it seeks and
     * possibly resumes, then returns. Otherwise it builds a fresh queue of PlayRecords from the
     * list and hands it to the service.
     */
    private void playMediaList(List<MediaExtraJsonBean> mediaList) {
        // Playback may start without asking when Wi-Fi is connected or when App.NO_WIFI_PLAY_TIP
        // has been turned off.
        boolean isPlayPermitted = NetworkUtils.isWifiConnected() || !App.NO_WIFI_PLAY_TIP;

        Gson gson = new Gson();
        try {
            PlayStatus mPlayStatus = playService.getPlayStatus();
            PlayRecord playRecord = mPlayStatus.getCurrentRecord();
            if (playRecord != null && !EmptyUtils.isEmpty(playRecord.getExtra())) {
                MediaExtraJsonBean extra = gson.fromJson(playRecord.getExtra(), MediaExtraJsonBean.class);
                if (extra.getMediaType() == mediaType && extra.getId() == mediaId) {
                    //update item
                    if (mPosition >= 0)
                        playService.seek(mPosition);


                    // Status codes 4 and 5 lead to a resume, either directly or after the dialog
                    // is confirmed; code 3 only refreshes the view. Any other code gets nothing
                    // beyond the seek.
                    if (playService.getPlayStatus().getStatus() == 4 || playService.getPlayStatus().getStatus() == 5) {
                        if (isPlayPermitted) {
                            playService.resume();
                        } else {
                            NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(view.getContext());
                            dialog.setListener(new NoWIFIPlayDialog.NoWIFIPlayListener() {
                                @Override
                                public void onPlayConfirmed() {
                                    // Clearing the flag means later checks skip the dialog.
                                    App.NO_WIFI_PLAY_TIP = false;
                                    try {
                                        playService.resume();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else if (playService.getPlayStatus().getStatus() == 3) {
                        view.showStatus(extra, playService.getPlayStatus());
                    }
                    // Returns before the rebuild, so the service keeps its current queue.
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure on this path, a remote error included, abandons playback without
            // rebuilding the queue.
            e.printStackTrace();
            return;
        }

        //init playlist
        try {
            List<PlayRecord> playlist = new ArrayList<>(mediaList.size());

            int playPosition = 0;
            for (int i = 0; i < mediaList.size(); i++) {
                PlayRecord record = PlayRecord.ofPathAndExtra(mediaList.get(i).getMediaUrl(), gson.toJson(mediaList.get(i)));
                // The requested item becomes the start index. For example, with ids [7, 9, 12] and
                // mediaId 9, playPosition is 1, and that record carries mPosition as its progress
                // when mPosition is 0 or more. If no id matches, playback starts at index 0.
                if (mediaList.get(i).getId() == mediaId) {
                    if (mPosition >= 0)
                        record.setProgress(mPosition);
                    playPosition = i;
                }

                playlist.add(record);
            }
            // The fourth argument is true for any non-zero mPosition, negative values included.
            // The last argument tells the service whether it may start without confirmation.
            playService.setPlaylist(playlist, false, playPosition, Math.abs(mPosition) > 0, isPlayPermitted);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Without permission, the queue is still set, and confirming the dialog resumes it.
        if (!isPlayPermitted) {
            NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(view.getContext());
            dialog.setListener(new NoWIFIPlayDialog.NoWIFIPlayListener() {
                @Override
                public void onPlayConfirmed() {
                    App.NO_WIFI_PLAY_TIP = false;
                    try {
                        playService.resume();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Switches to another item. It stops the service, forces restartPlayback so album records are
     * always fetched, starts from position 0, and appends to the view's items instead of replacing
     * them.
     */
    @Override
    public void moveItem(int mediaType, int mediaId) {
        view.showLoading(null);
        isLoading = true;

        try {
            playService.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.mPosition = 0;
        this.restartPlayback = true;
        this.currentMedia = null;
        this.mediaList = null;

        getPresenter(this.mediaType)
                .getRadioAlbumDetail(this.mediaId)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return fetchRecords((MediaItem) o);
                    }

                    public ObservableSource<List<MediaExtraJsonBean>> fetchRecords(MediaItem response) throws Exception {
                        currentMedia = response;
                        return getPresenter(mediaType).getRadioAlbumRecords((int) response.getParentId());
                    }
                })
                .compose(new IoToMainTransformer<List<MediaExtraJsonBean>>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<MediaExtraJsonBean>>() {

                    @Override
                    public void onNext(List<MediaExtraJsonBean> response) {
                        mediaList = response;
                        view.appendPlaylistItems(currentMedia, response);
                        observeDownloadProgress(currentMedia.getMediaUrl());
                        playMediaList(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        currentMedia = null;
                        mediaList = null;
                        view.dismissLoading();
                        view.showMessage(ApplicationHolder.getApplication().getString(R.string.http_failure));
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Loads only the item detail for showPlaylist and starts tracking its download progress. It
     * leaves the playback service and mediaList untouched.
     */
    @Override
    public void playItem(int mediaType, int mediaId) {
        currentMedia = null;
        isLoading = true;
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        currentMedia = null;

        getPresenter(this.mediaType)
                .getRadioAlbumDetail(this.mediaId)
                .compose(new IoToMainTransformer<MediaItem>())
                .compose(bindToDestroy())
                .subscribe(new Observer<MediaItem>() {

                    @Override
                    public void onNext(MediaItem response) {
                        bindItem(response);
                    }

                    public void bindItem(MediaItem response) {
                        currentMedia = response;
                        observeDownloadProgress(currentMedia.getMediaUrl());
                        view.showPlaylist(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        view.showMessage(ApplicationHolder.getApplication().getString(R.string.http_failure));
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Follows or unfollows an item through its repository, sending the user to login first if
     * needed. StateCache marks the (type, id) pair while the request runs, so a repeat tap for the
     * same pair returns early; onFinish clears the mark.
     */
    @Override
    public void selectItem(int mediaType, int mediaId, boolean select) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(this.view);
            return;
        }

        if (StateCache.getInstance().isPairFlagged(mediaType, mediaId))
            return;

        view.showProgress(mediaType, mediaId, select);
        StateCache.getInstance().markPair(mediaType, mediaId);
        getPresenter(mediaType).followRadio(mediaId, select)
                .compose(new IoToMainTransformer<Object>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>() {

                    @Override
                    public void onFinish() {
                        StateCache.getInstance().clearPair(mediaType, mediaId);
                    }

                    @Override
                    public void onSuccess(Object response, String message) {
                        // The like flag changes only if the request was for the item that is still
                        // current, since mediaId may change while the request is in flight.
                        if (MediaPlayPresenterImpl.this.mediaId == mediaId && MediaPlayPresenterImpl.this.currentMedia != null)
                            currentMedia.setLike(select);
                    }
                });
    }

    /**
     * Starts a background download after the login and Wi-Fi checks. It needs the service to be
     * ready and at least one download event to have been received.
     */
    @Override
    public void removeItem(int mediaType, int mediaId) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFromView(view);
            return;
        }

        if (!isServiceReady() || downloadStatus == null) {
            return;
        }

        // The flag check applies only to the current item, because downloadStatus tracks
        // currentMedia's url alone.
        if (mediaId == this.mediaId) {
            // 9995: already downloaded; 9991 / 9992: queued or in progress
            switch (downloadStatus.getFlag()) {
                case 9995:
                    view.showToast("已经下载好了");
                    return;
                case 9991:
                case 9992:
                    view.showToast("已在下载队列中");
                    return;
            }
        }

        checkWifiDownload(view.getContext(), new Callback2<Void>() {
            @Override
            public void call(Void response) {
                view.showToast("已在后台开始下载~");
                startDownload(mediaType, mediaId);
            }
        });
    }

    /**
     * Replaces any earlier subscription, so only one url is tracked at a time. Events are sampled
     * at most every 100 ms, stored in downloadStatus for removeItem, and mapped to view states.
     * Requires downloadManager, which updateItem sets.
     */
    @SuppressLint("CheckResult")
    private void observeDownloadProgress(String mediaUrl) {

        // 注销上一个item的监听
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }

        downloadManager.receiveDownloadStatus(mediaUrl)
                .sample(100, TimeUnit.MILLISECONDS)
                .compose(bindToDestroy())
                .compose(new IoToMainTransformer<zlc.season.rxdownload2.entity.DownloadEvent>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Storing the disposable here lets the next call cancel this stream.
                        progressDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<zlc.season.rxdownload2.entity.DownloadEvent>() {
                    @Override
                    public void accept(zlc.season.rxdownload2.entity.DownloadEvent status) throws Exception {

                        // Stored before the view check, so removeItem sees the latest event even
                        // when no view is present.
                        downloadStatus = status;

                        if (view == null)
                            return;

                        switch (status.getFlag()) {
                            case 9991:
                            case 9992:
                            case 9993:
                                view.showPlaying();
                                break;

                            case 9995:
                                view.showPaused();
                                break;

                            default:
                                view.showStopped();
                                break;
                        }

                    }
                });
    }

    /**
     * Forwards index to the remote player's setPlayMode, and does nothing until isServiceReady is
     * true.
     */
    @Override
    public void removeAt(int index) {
        if (isServiceReady()) {
            try {
                playService.setPlayMode(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public @Nullable
    RemotePlayer getPlayerService() {
        return isServiceReady() ? playService : null;
    }

    /**
     * True only when a detail and a non-empty list are loaded and the service is connected.
     */
    public boolean isServiceReady() {
        return currentMedia != null
                && !EmptyUtils.isCollectionEmpty(mediaList)
                && playService != null;
    }

    /**
     * The callback runs at once on Wi-Fi, or when the tip flag is off. Otherwise it runs only from
     * the dialog's confirm listener, which also clears the flag.
     */
    public void checkWifiPlay(Context context, Callback2<Void> callback) {
        if (!NetworkUtils.isWifiConnected() && App.NO_WIFI_PLAY_TIP) {
            NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(context);
            dialog.setListener(new NoWIFIPlayDialog.NoWIFIPlayListener() {
                @Override
                public void onPlayConfirmed() {
                    App.NO_WIFI_PLAY_TIP = false;

                    callback.call(null);
                }
            });
            dialog.show();
        } else {
            callback.call(null);
        }
    }

    /**
     * Works like checkWifiPlay but uses the download dialog and App.NO_WIFI_DOWNLOAD_TIP.
     */
    public void checkWifiDownload(Context context, Callback2<Void> callback) {
        if (!NetworkUtils.isWifiConnected() && App.NO_WIFI_DOWNLOAD_TIP) {
            NoWIFIDownloadDialog dialog = new NoWIFIDownloadDialog(context);
            dialog.setListener(new NoWIFIDownloadDialog.NoWIFIDownloadListener() {
                @Override
                public void onDownloadConfirmed() {
                    App.NO_WIFI_DOWNLOAD_TIP = false;

                    callback.call(null);
                }
            });
            dialog.show();
        } else {
            callback.call(null);
        }
    }

    private void startDownload(final int mediaType, final int mediaId) {
        // The entry must match both type and id. If it is not in the current list, the method
        // returns without downloading.
        int mediaIndex = CollectionUtils.indexOfMatching(mediaList, new CollectionUtils.ItemFilter<MediaExtraJsonBean>() {
            @Override
            public boolean test(MediaExtraJsonBean media) {
                return media.getMediaType() == mediaType && media.getId() == mediaId;
            }
        });

        if (mediaIndex == -1)
            return;

        Gson gson = new Gson();
        MediaExtraJsonBean file = mediaList.get(mediaIndex);

        // The item's JSON travels with the download as extra2. Subscribing is what starts the
        // request, and the observer ignores every event.
        downloadManager.serviceDownload(new zlc.season.rxdownload2.entity.DownloadBean.Builder(file.getMediaUrl())
                .setSaveName(null)
                .setSavePath(null)
                .setExtra2(gson.toJson(file))
                .build()
        ).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        view.showPlaying();
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public MediaItem getCurrentMedia() {
        return currentMedia;
    }

    private MediaRepository getPresenter(int mediaType) {
        return presenters.get(mediaType);
    }
}
