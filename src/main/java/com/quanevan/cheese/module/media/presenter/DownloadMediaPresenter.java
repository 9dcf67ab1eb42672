/*
 * Lists and deletes the downloaded media items of one parent, filtered by the parent id and media
 * type that updateProgress stores. loadData reads every download record off the main thread, keeps
 * flag-9995 records whose extra JSON parses and matches both filters, and pairs each with its
 * total size in a MediaWithSizeBean. addItem deletes a single download by its media url, updates
 * the view and posts a deletion event whether the delete succeeds or fails. A flag set by addItem
 * makes detach post one download-size refresh event.
 */
package com.quanevan.cheese.module.media.presenter;

import com.google.gson.Gson;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.MediaWithSizeBean;
import com.quanevan.cheese.module.media.bean.DownloadRecordEntry;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.CourseListContract;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadMediaPresenter extends CourseListContract.Presenter {

    /**
     * Download manager created in attachView; loadData and addItem need attachView to have run
     * first.
     */
    private RxDownload downloader;

    /**
     * Parent id filter set by updateProgress; 0 until then, so updateProgress must precede
     * loadData.
     */
    private long parentId;
    /**
     * Media type filter set together with parentId by updateProgress.
     */
    private int type;

    /**
     * Set once any delete starts and never cleared; detach reads it to decide on posting the size
     * refresh.
     */
    private boolean deleting;

    @Override
    public void attachView(CourseListContract.View view) {
        super.attachView(view);
        downloader = DownloadConfigs.mediaConfig();
    }

    @Override
    public void updateProgress(long id, int type) {
        this.parentId = id;
        this.type = type;
    }

    @Override
    public void loadData() {
        view.showLoadMore(true);

        downloader.getTotalDownloadRecords()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<List<DownloadRecord>, List<MediaWithSizeBean>>() {

                    @Override
                    public List<MediaWithSizeBean> apply(List<DownloadRecord> datas) throws Exception {
                        List<MediaWithSizeBean> beans = new ArrayList<>();

                        MediaExtraJsonBean extraBean;
                        Gson gson = new Gson();

                        for (DownloadRecord data : datas) {
                            // Only records whose flag equals 9995 are listed.
                            if (data.getFlag() != 9995)
                                continue;

                            try {
                                // extra1 is tried first as a DownloadRecordEntry; only when it
                                // parses to null is extra2 read as a MediaExtraJsonBean.
                                DownloadRecordEntry record = gson.fromJson(data.getExtra1(), DownloadRecordEntry.class);
                                if (record == null)
                                    extraBean = gson.fromJson(data.getExtra2(), MediaExtraJsonBean.class);
                                else
                                    extraBean = MediaExtraJsonBean.transform(record);
                            } catch (Exception e) {
                                // A record with unparsable extra JSON is skipped rather than
                                // failing the list.
                                continue;
                            }

                            if (extraBean == null)
                                continue;
                            // Both filters must match: a record of the right parent but another
                            // media type is left out.
                            if (extraBean.getMediaType() != type)
                                continue;
                            if (extraBean.getParentId() != parentId)
                                continue;

                            // The total size comes from the record's download status, not from the
                            // extra JSON.
                            beans.add(MediaWithSizeBean.from(extraBean, data.getStatus().getTotalSize()));
                        }

                        return beans;
                    }
                })
                .compose(new IoToMainTransformer<List<MediaWithSizeBean>>())
                .compose(bindToDestroy())
                .subscribe(new io.reactivex.functions.Consumer<List<MediaWithSizeBean>>() {
                    @Override
                    public void accept(List<MediaWithSizeBean> beans) throws Exception {
                        view.showItems(beans);
                        view.showLoadMore(false);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the view receives null instead of a list, and the loading state
                        // is still cleared.
                        view.showItems(null);
                        view.showLoadMore(false);
                    }
                });
    }

    @Override
    public void addItem(final MediaWithSizeBean item) {
        // Marked before the delete starts, so detach posts the refresh even if the delete has not
        // finished.
        deleting = true;

        // Deletes only this item's download, found by its media url.
        downloader.deleteServiceDownload(item.getMediaUrl(), true)
                .compose(bindToDestroy())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        view.showItem(item);
                        EventPoster.postWithBody("media_item_delete", item);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure path runs the same view update and event as success, so the
                        // item is treated as removed either way.
                        view.showItem(item);
                        EventPoster.postWithBody("media_item_delete", item);
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // Posted once per detach, not once per delete, so several deletes lead to a single size
        // refresh.
        if (deleting)
            EventPoster.post("refresh_download_size");
    }
}
