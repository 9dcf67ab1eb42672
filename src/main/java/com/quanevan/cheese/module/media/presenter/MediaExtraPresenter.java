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
import zlc.season.rxdownload2.c_2;
import zlc.season.rxdownload2.entity.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists individual downloaded media entries built from the download records, skipping the flags
 * that other screens handle.
 */
public class MediaExtraPresenter extends MediaExtraContract.Presenter {

    private c_2 downloader;

    @Override
    public void attachView(MediaExtraContract.View2 view) {
        super.attachView(view);
        downloader = DownloadConfigs.mediaConfig();
    }

    @Override
    public void loadData() {
        view.showLoadMore(true);
        downloader.axM()
                .subscribeOn(Schedulers.ajs())
                .map(new Function<List<f>, List<MediaExtraJsonBean>>() {
                    @Override
                    public List<MediaExtraJsonBean> apply(List<f> list) throws Exception {
                        List<MediaExtraJsonBean> models = new ArrayList<>();
                        Gson gson = new Gson();
                        for (f record : list) {
                            // Records with these three flags are left out. 9995 is the flag
                            // RadioListPresenter groups into albums.
                            if (record.getFlag() == 9994 ||
                                    record.getFlag() == 9999 ||
                                    record.getFlag() == 9995) {
                                continue;
                            }
                            try {
                                // Same fallback as the radio list: axU as a DownloadRecordEntry
                                // first, then axV as a MediaExtraJsonBean.
                                DownloadRecordEntry recordEntry = gson.fromJson(record.axU(),
                                        DownloadRecordEntry.class);
                                MediaExtraJsonBean extra;
                                if (recordEntry == null) {
                                    extra = gson.fromJson(record.axV(), MediaExtraJsonBean.class);
                                } else {
                                    extra = MediaExtraJsonBean.transform(recordEntry);
                                }
                                // No media type filter is applied here, so every type that parses
                                // is kept.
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
                        view.showItems(list);
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view receives null, so an earlier list is not left on
                        // screen.
                        view.showItems(null);
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
