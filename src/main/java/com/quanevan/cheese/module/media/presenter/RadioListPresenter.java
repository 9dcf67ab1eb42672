/*
 * Groups downloaded items of media type 1 by parent id into MediaAlbum entries for the view, and
 * deletes every download that belongs to a given album. Both paths read all records from the
 * download client created in attachView, decode each record's metadata from extra1 or else extra2,
 * and skip records that fail to decode, decode to null or have another media type. loadData keeps
 * only records with flag 9995 and sums counts and total sizes per album; addItem deletes the
 * matching downloads, then shows the album on the view and posts a refresh_download_size event.
 */
package com.quanevan.cheese.module.media.presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.bean.DownloadRecordEntry;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.RadioListContract;
import com.quanevan.cheese.module.media.item.MediaAlbum;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RadioListPresenter extends RadioListContract.Presenter {

    /**
     * Download client set in attachView; loadData and addItem both use it, so attachView has to
     * come first.
     */
    private RxDownload downloader;
    /**
     * Subscription of the latest loadData, kept so a new call can cancel a run still in progress.
     */
    private Disposable disposable;

    @Override
    public void attachView(RadioListContract.View view) {
        super.attachView(view);
        downloader = DownloadConfigs.mediaConfig();
    }

    @Override
    public void loadData() {
        // Disposing the earlier run first means only the newest result reaches the view when
        // loadData is called again quickly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view.showLoadMore(true);
        downloader.getTotalDownloadRecords()
                .observeOn(Schedulers.io())
                .map(new Function<List<DownloadRecord>, List<MediaAlbum>>() {
                    @Override
                    public List<MediaAlbum> apply(List<DownloadRecord> list) throws Exception {
                        // group the downloaded radio items by their parent album
                        Map<Long, MediaAlbum> itemMap = new ArrayMap<>();
                        Gson gson = new Gson();
                        // Declared outside the loop, but each pass either assigns it in both
                        // branches or continues from the catch, so no value carries over from a
                        // previous record.
                        MediaExtraJsonBean extraJsonBean;
                        for (DownloadRecord record : list) {
                            // Only flag 9995 records count here, the set MediaExtraPresenter
                            // skips.
                            if (record.getFlag() != 9995) {
                                continue;
                            }
                            try {
                                DownloadRecordEntry recordEntry = gson.fromJson(record.getExtra1(),
                                        DownloadRecordEntry.class);
                                if (recordEntry == null) {
                                    extraJsonBean = gson.fromJson(record.getExtra2(), MediaExtraJsonBean.class);
                                } else {
                                    extraJsonBean = MediaExtraJsonBean.transform(recordEntry);
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            if (extraJsonBean == null || extraJsonBean.getMediaType() != 1) {
                                continue;
                            }
                            // The first record of an album creates it with count 1 and that
                            // record's size; later ones add 1 and their size. Two records of
                            // parent 12 sized 300 and 500 give one album with count 2 and size
                            // 800.
                            MediaAlbum item = itemMap.get(extraJsonBean.getParentId());
                            if (item == null) {
                                item = new MediaAlbum();
                                item.setId(extraJsonBean.getParentId());
                                item.setTitle(extraJsonBean.getParentTitle());
                                item.setImageUrl(extraJsonBean.getParentImageUrl());
                                item.setAuthor(extraJsonBean.getAuthor());
                                item.setCount(1);
                                item.setSize(record.getStatus().getTotalSize());
                                itemMap.put(extraJsonBean.getParentId(), item);
                            } else {
                                item.increaseCount();
                                item.addSize(record.getStatus().getTotalSize());
                            }
                        }
                        List<MediaAlbum> newList = new ArrayList<>(itemMap.size());
                        for (Map.Entry<Long, MediaAlbum> entry : itemMap.entrySet()) {
                            newList.add(entry.getValue());
                        }
                        return newList;
                    }
                })
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<MediaAlbum>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<MediaAlbum> list) {
                        // The indicator is cleared here because onComplete is empty.
                        view.showItems(list);
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void addItem(MediaAlbum album) {
        // Reads all records again and deletes each one whose decoded parent id equals the album's
        // id.
        downloader.getTotalDownloadRecords()
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<DownloadRecord>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(List<DownloadRecord> list) throws Exception {
                        List<ObservableSource<?>> observables = new LinkedList<>();
                        Gson gson = new Gson();
                        MediaExtraJsonBean extraJsonBean;
                        // Unlike loadData no flag filter applies, so any media type 1 record of
                        // the album is deleted whatever its flag.
                        for (DownloadRecord record : list) {
                            try {
                                DownloadRecordEntry recordEntry = gson.fromJson(record.getExtra1(), DownloadRecordEntry.class);
                                if (recordEntry == null) {
                                    extraJsonBean = gson.fromJson(record.getExtra2(), MediaExtraJsonBean.class);
                                } else {
                                    extraJsonBean = MediaExtraJsonBean.transform(recordEntry);
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            if (extraJsonBean == null || extraJsonBean.getMediaType() != 1) {
                                continue;
                            }
                            if (extraJsonBean.getParentId() == album.getId()) {
                                // Each matching record is removed by URL through
                                // deleteServiceDownload with the flag set to true.
                                observables.add(downloader.deleteServiceDownload(record.getUrl(), true));
                            }
                        }

                        // merge runs the deletions together and completes when all complete; with
                        // no match the list is empty, merge completes at once, and onComplete
                        // still updates the view.
                        return Observable.merge(observables);
                    }
                }).compose(new IoToMainTransformer<>())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion end the same way, so the view and the download-size
                        // listeners are updated even when a deletion fails.
                        if (view != null) {
                            view.showItem(album);
                        }
                        EventPoster.post("refresh_download_size");
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.showItem(album);
                        }
                        EventPoster.post("refresh_download_size");
                    }
                });
    }
}
