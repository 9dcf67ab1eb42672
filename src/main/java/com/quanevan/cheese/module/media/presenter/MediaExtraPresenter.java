/*
 * Builds the list of downloaded media shown by the view from all records stored by the download
 * client created in attachView, so attachView must run before loadData. Each record is decoded
 * into a MediaExtraJsonBean, from the JSON in extra1 when it parses to a DownloadRecordEntry,
 * otherwise from extra2. Records with flag 9994, 9995 or 9999, records that decode to null and
 * records that throw while parsing are dropped. The conversion runs on the io scheduler and the
 * result reaches the view through IoToMainTransformer, bound to the view's lifetime.
 */
package com.quanevan.cheese.module.media.presenter;

import com.google.gson.Gson;
import com.quanevan.cheese.module.media.bean.DownloadRecordEntry;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.MediaExtraContract;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class MediaExtraPresenter extends MediaExtraContract.Presenter {

    /**
     * Download client from DownloadConfigs.mediaConfig, assigned in attachView and null before it.
     */
    private RxDownload downloader;

    @Override
    public void attachView(MediaExtraContract.View view) {
        super.attachView(view);
        downloader = DownloadConfigs.mediaConfig();
    }

    @Override
    public void loadData() {
        view.showLoadMore(true);
        // Example: three records with flags 9994, 0 and 0 give at most two beans, since the first
        // is skipped before any parsing.
        downloader.getTotalDownloadRecords()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<DownloadRecord>, List<MediaExtraJsonBean>>() {
                    @Override
                    public List<MediaExtraJsonBean> apply(List<DownloadRecord> list) throws Exception {
                        List<MediaExtraJsonBean> models = new ArrayList<>();
                        // One Gson instance serves every record in this pass.
                        Gson gson = new Gson();
                        for (DownloadRecord record : list) {
                            if (record.getFlag() == 9994 ||
                                    record.getFlag() == 9999 ||
                                    record.getFlag() == 9995) {
                                continue;
                            }
                            try {
                                // When extra1 is null Gson returns null, and the bean is then read
                                // straight from extra2 instead of converted from a
                                // DownloadRecordEntry.
                                DownloadRecordEntry recordEntry = gson.fromJson(record.getExtra1(),
                                        DownloadRecordEntry.class);
                                MediaExtraJsonBean extra;
                                if (recordEntry == null) {
                                    extra = gson.fromJson(record.getExtra2(), MediaExtraJsonBean.class);
                                } else {
                                    extra = MediaExtraJsonBean.transform(recordEntry);
                                }
                                // A record whose fallback also yields null is left out rather than
                                // added as a null entry.
                                if (extra == null) {
                                    continue;
                                }
                                models.add(extra);
                            } catch (Exception e) {
                                // records that cannot be parsed are skipped
                            }
                        }
                        return models;
                    }
                })
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<MediaExtraJsonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MediaExtraJsonBean> list) {
                        // The indicator is cleared here because onComplete does nothing.
                        view.showItems(list);
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view receives a null list, not an empty one.
                        view.showItems(null);
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
