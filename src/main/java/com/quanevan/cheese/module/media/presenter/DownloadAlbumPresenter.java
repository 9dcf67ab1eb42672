/*
 * Builds the list of downloaded albums from every stored download record, and deletes all
 * downloads of an album. loadData reads the records off the main thread, keeps only flag-9995
 * records of media type 0 whose extra JSON parses, and folds them by parent id into DownloadAlbum
 * objects that carry a track count and summed total size. addItem scans the same records for media
 * type 0 and the album's id, deletes each match through the downloader, and updates the view and
 * posts a size-refresh event whether the deletes succeed or fail. attachView must run first
 * because it creates the downloader both methods use.
 */
package com.quanevan.cheese.module.media.presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.bean.DownloadRecordEntry;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.MediaItemListContract;
import com.quanevan.cheese.module.media.item.DownloadAlbum;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadAlbumPresenter extends MediaItemListContract.Presenter {

    /**
     * Download manager from DownloadConfigs.mediaConfig(), created in attachView; loadData and
     * addItem both use it.
     */
    private RxDownload downloader;
    /**
     * Subscription of the latest loadData chain, stored in onSubscribe so a later load can cancel
     * one still running.
     */
    private io.reactivex.disposables.Disposable disposable;

    @Override
    public void attachView(MediaItemListContract.View view) {
        super.attachView(view);
        downloader = DownloadConfigs.mediaConfig();
    }

    @Override
    public void loadData() {
        // Cancelling the previous load keeps an older result from arriving after, and overwriting,
        // a newer list.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        view.showLoadMore(true);

        downloader.getTotalDownloadRecords()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<List<DownloadRecord>, List<DownloadAlbum>>() {

                    @Override
                    public List<DownloadAlbum> apply(List<DownloadRecord> datas) throws Exception {

                        // Keyed by parent id, so every record of one album folds into a single
                        // DownloadAlbum.
                        Map<Long, DownloadAlbum> albums = new ArrayMap<>();

                        MediaExtraJsonBean extraBean;
                        Gson gson = new Gson();

                        for (DownloadRecord data : datas) {
                            // Only records whose flag equals 9995 are counted.
                            if (data.getFlag() != 9995)
                                continue;

                            try {
                                // extra1 is tried first as a DownloadRecordEntry and converted;
                                // only when it parses to null is extra2 read directly as a
                                // MediaExtraJsonBean.
                                DownloadRecordEntry record = gson.fromJson(data.getExtra1(), DownloadRecordEntry.class);
                                if (record == null)
                                    extraBean = gson.fromJson(data.getExtra2(), MediaExtraJsonBean.class);
                                else
                                    extraBean = MediaExtraJsonBean.transform(record);
                            } catch (Exception e) {
                                // A record whose extra JSON fails to parse is skipped instead of
                                // failing the whole list.
                                continue;
                            }

                            if (extraBean == null)
                                continue;
                            // Only media type 0 is grouped into albums.
                            if (extraBean.getMediaType() != 0)
                                continue;

                            DownloadAlbum album = albums.get(extraBean.getParentId());
                            if (album == null) {
                                album = new DownloadAlbum();
                                album.setId(extraBean.getParentId());
                                album.setTitle(extraBean.getParentTitle());
                                album.setImageUrl(extraBean.getParentImageUrl());
                                album.setAuthor(extraBean.getAuthor());
                                // Example: three records with the same parent id and total sizes
                                // 10, 20 and 30 give one album with count 3 and size 60.
                                album.setCount(1);
                                album.setSize(data.getStatus().getTotalSize());
                                albums.put(extraBean.getParentId(), album);
                            } else {
                                album.incrementCount();
                                album.addSize(data.getStatus().getTotalSize());
                            }
                        }

                        // The list follows ArrayMap iteration order, not the order of the download
                        // records.
                        List<DownloadAlbum> list = new ArrayList<>(albums.size());
                        for (Map.Entry<Long, DownloadAlbum> entry : albums.entrySet()) {
                            list.add(entry.getValue());
                        }
                        return list;
                    }
                })
                .compose(new IoToMainTransformer<List<DownloadAlbum>>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<DownloadAlbum>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<DownloadAlbum> value) {
                        // Each emission replaces the shown items and clears the loading state.
                        view.showItems(value);
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also clears the loading state, so the view does not stay in
                        // loading mode.
                        view.showMessage(e.getMessage());
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void addItem(final DownloadAlbum item) {
        // Unlike loadData, this scan applies no flag check; records are matched by media type 0
        // and the album id only.
        downloader.getTotalDownloadRecords()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new io.reactivex.functions.Function<List<DownloadRecord>, ObservableSource<?>>() {

                    @Override
                    public ObservableSource<?> apply(List<DownloadRecord> datas) throws Exception {
                        List<ObservableSource<?>> temp = new LinkedList<>();

                        MediaExtraJsonBean extraBean;
                        Gson gson = new Gson();

                        for (DownloadRecord data : datas) {
                            try {
                                DownloadRecordEntry record = gson.fromJson(data.getExtra1(), DownloadRecordEntry.class);
                                if (record == null)
                                    extraBean = gson.fromJson(data.getExtra2(), MediaExtraJsonBean.class);
                                else
                                    extraBean = MediaExtraJsonBean.transform(record);
                            } catch (Exception e) {
                                continue;
                            }

                            if (extraBean == null)
                                continue;
                            if (extraBean.getMediaType() != 0)
                                continue;
                            // Only tracks of the given album are deleted.
                            if (extraBean.getParentId() != item.getId())
                                continue;

                            // Each matching record becomes one delete source; the true argument is
                            // passed through to deleteServiceDownload.
                            temp.add(downloader.deleteServiceDownload(data.getUrl(), true));
                        }

                        // With no matching record the merge is empty and completes at once, so the
                        // view is still updated; an error from any delete ends the merged stream.
                        return Observable.merge(temp);
                    }
                })
                .compose(new IoToMainTransformer<>())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onError(Throwable t) {
                        // view is checked for null because this chain has no bindToDestroy and may
                        // end later; error and completion run the same update and refresh event.
                        if (view != null)
                            view.showItem(item);
                        EventPoster.post("refresh_download_size");
                    }

                    @Override
                    public void onComplete() {
                        if (view != null)
                            view.showItem(item);
                        EventPoster.post("refresh_download_size");
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }
                });
    }

}
