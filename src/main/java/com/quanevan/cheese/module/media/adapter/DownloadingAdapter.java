/*
 * Shows in-progress media downloads and lets the user pause, resume or remove each one through the
 * shared RxDownload service. Each bind subscribes the row to the status stream of its media URL,
 * sampled every 100 ms and delivered on the main thread. Two pieces of per-holder state live in
 * view-holder tags: the last DownloadEvent and the Disposable of that subscription. Rebinding
 * disposes the old subscription first, so a recycled row stops receiving events for its previous
 * item. The row's click handler reads the stored event to choose between pausing and restarting,
 * and a completed event removes the row and posts a completion event.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.MediaWithSizeBean;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.dialog.NoWIFIDownloadDialog;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.view.SwipeLayout;
import com.quanevan.cheese.widget.download.DownloadConfigs;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadEvent;

public class DownloadingAdapter extends ItemViewDelegate<MediaExtraJsonBean> {

    /**
     * Holder tag keys: 1 stores the latest DownloadEvent seen by the row, 2 stores the Disposable
     * of its status subscription; convert and both click handlers read them.
     */
    private static final int TAG_DOWNLOAD_ENTITY = 1;
    private static final int TAG_DISPOSABLE = 2;

    /**
     * Taken from DownloadConfigs in the constructor; every status, pause, start and delete call in
     * this adapter goes through it.
     */
    private RxDownload downloadManager;

    /**
     * Its bindToDestroy ties each status subscription to the view's lifetime; when it is null a
     * default lifecycle transformer is used instead.
     */
    private MvpContract.MvpView host;

    public DownloadingAdapter(MvpContract.MvpView host) {
        this.host = host;
        this.downloadManager = DownloadConfigs.mediaConfig();
    }

    @Override
    public void convert(final BaseViewHolder holder, final MediaExtraJsonBean bean) {
        SwipeLayout swipeLayout = holder.findViewById(R.id.swipe_layout);
        swipeLayout.close(false);
        holder.setOnClickListener2(R.id.btn_remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed and its status subscription disposed before the service entry
                // is deleted, so late status events no longer update this holder; the delete
                // call's results and errors are all ignored.
                holder.getAdapter().remove(bean);
                Disposable disposable = (Disposable) holder.getTag(TAG_DISPOSABLE);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                downloadManager.deleteServiceDownload(bean.getMediaUrl(), true).subscribe(
                        new Observer<Object>() {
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
                        }
                );
            }
        }).setTextValue(R.id.title, bean.getParentTitle() + "-" + bean.getTitle());
        // Tip and progress area both start hidden; the first status event decides which of them is
        // shown.
        holder.setVisible(R.id.tip, View.GONE)
                .setVisible(R.id.progress_layout, View.GONE);
        // A recycled holder may still hold the subscription of the item it showed before, so that
        // one is disposed before subscribing for this URL.
        Disposable disposable = (Disposable) holder.getTag(TAG_DISPOSABLE);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the stored event makes the progress merge below start from zero and makes taps
        // do nothing until the first event for this bean arrives.
        holder.putTag(TAG_DOWNLOAD_ENTITY, null);

        // sample keeps only the newest event per 100 ms window, so the row is redrawn at most
        // about ten times per second however fast progress events come.
        downloadManager.receiveDownloadStatus(bean.getMediaUrl())
                .sample(100, TimeUnit.MILLISECONDS)
                .compose(host == null ? LifecycleTransformer.createDefault() : host.bindToDestroy())
                .compose(new IoToMainTransformer<>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The Disposable is stored as soon as the subscription starts, so a rebind
                        // or a remove before the first event can still cancel it.
                        holder.putTag(TAG_DISPOSABLE, disposable);
                    }
                })
                .subscribe(new Consumer<DownloadEvent>() {

                    @Override
                    public void accept(@NonNull DownloadEvent status) throws Exception {
                        DownloadEvent oldStatus = (DownloadEvent) holder.getTag(TAG_DOWNLOAD_ENTITY);
                        // Shown progress and downloaded size never go backwards: each is the
                        // larger of the new value and the stored one, with the stored value
                        // clamped to at least 0. For example, a stored 40% followed by an event at
                        // 35% still shows 40%, and with no stored event a new value of 35% shows
                        // 35%.
                        int oldProgress = oldStatus == null ? 0 : (int) oldStatus.getDownloadStatus().getPercentNumber();
                        int progress = Math.max((int) status.getDownloadStatus().getPercentNumber(), Math.max(oldProgress, 0));
                        long oldSize = oldStatus == null ? 0 : oldStatus.getDownloadStatus().getDownloadSize();
                        long totalSize = Math.max(status.getDownloadStatus().getDownloadSize(), Math.max(oldSize, 0));
                        // The new event is stored before the views change, so a tap always acts on
                        // the latest flag.
                        holder.putTag(TAG_DOWNLOAD_ENTITY, status);
                        // The label pairs the non-decreasing downloaded size with the event's own
                        // total size, separated by a full-width slash.
                        holder.setTextValue(R.id.percent, FileUtils.formatSizeScaled(totalSize, 1) + "／" + FileUtils.formatSizeScaled(status.getDownloadStatus().getTotalSize(), 1))
                                .setProgress2(R.id.progress, progress);
                        switch (status.getFlag()) {
                            case 9991: {//未开始
                                // A waiting download shows only the tip text, with the progress
                                // bar hidden.
                                holder.setTextValue(R.id.tip, "等待下载中...");
                                holder.setVisible(R.id.tip, View.VISIBLE)
                                        .setVisible(R.id.progress_layout, View.GONE);
                                break;
                            }
                            case 9992: {//下载中
                                holder.setVisible(R.id.tip, View.GONE)
                                        .setVisible(R.id.progress_layout, View.VISIBLE);
                                break;
                            }
                            case 9995: {//已完成
                                // A finished download leaves this list at once, and the posted
                                // media_item_download_complete event carries the bean together
                                // with the total size from the event.
                                holder.getAdapter().remove(bean);
                                EventPoster.postWithBody("media_item_download_complete",
                                        MediaWithSizeBean.from(bean, status.getDownloadStatus().getTotalSize()));
                                break;
                            }
                            case 9993: {//已暂停
                                // Unlike the other states, pause also writes the separate status
                                // label besides the tip.
                                holder.setTextValue(R.id.status, "已暂停");
                                holder.setTextValue(R.id.tip, "已暂停");
                                holder.setVisible(R.id.tip, View.VISIBLE)
                                        .setVisible(R.id.progress_layout, View.GONE);
                                break;
                            }
                            default: {
                                // Every flag not matched above ends here and shows the failure
                                // tip.
                                holder.setTextValue(R.id.tip, "下载失败");
                                holder.setVisible(R.id.tip, View.VISIBLE)
                                        .setVisible(R.id.progress_layout, View.GONE);
                                break;
                            }
                        }
                    }
                });

        holder.setOnClickListener2(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored event the download state is unknown, so the tap is ignored.
                DownloadEvent status = (DownloadEvent) holder.getTag(TAG_DOWNLOAD_ENTITY);
                if (status == null) {
                    return;
                }
                switch (status.getFlag()) {
                    // A waiting or downloading item is paused; the pause call's results and errors
                    // are ignored.
                    case 9991:
                    case 9992: {
                        downloadManager.pauseServiceDownload(bean.getMediaUrl()).subscribe(
                                new Observer<Object>() {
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
                                }
                        );
                        break;
                    }
                    // Flags 9996, 9994 and the paused flag restart the download; the switch has no
                    // default, so any other flag, completed included, makes the tap do nothing.
                    case 9996:
                    case 9994:
                    case 9993: {
                        boolean isWifi = NetworkUtils.isWifiConnected();
                        // Off Wi-Fi, while App.NO_WIFI_DOWNLOAD_TIP is still set, the user must
                        // confirm in a dialog first; confirming clears that static flag, so later
                        // restarts off Wi-Fi in this process skip the dialog.
                        if (!isWifi && App.NO_WIFI_DOWNLOAD_TIP) {
                            NoWIFIDownloadDialog dialog = new NoWIFIDownloadDialog(view.getContext());
                            dialog.setListener(new NoWIFIDownloadDialog.NoWIFIDownloadListener() {
                                @Override
                                public void onDownloadConfirmed() {
                                    App.NO_WIFI_DOWNLOAD_TIP = false;
                                    downloadManager.serviceDownload(bean.getMediaUrl())
                                            .subscribe(new Observer<Object>() {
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
                                }
                            });
                            dialog.show();
                        } else {
                            // On Wi-Fi, or once the flag has been cleared, the download restarts
                            // directly, with results and errors ignored.
                            downloadManager.serviceDownload(bean.getMediaUrl())
                                    .subscribe(new Observer<Object>() {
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
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_downloading;
    }

}
