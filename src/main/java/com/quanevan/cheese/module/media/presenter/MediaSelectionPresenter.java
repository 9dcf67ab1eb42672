/*
 * Fetches the first page of a program's child items from the main API, turns each into a
 * MediaExtraJsonBean and shows them, and starts background downloads for the items the user
 * selected. selectAt asks getRadioPagination for radio albums and deselectAt asks getCourseList
 * for audio columns; both send the token with page 1, report the item count through showPageCount
 * and clear the load indicator in onFinish. restoreSelection maps the selected indexes to
 * DownloadBean tasks and submits them in one batch to the media download service, keeping a
 * loading dialog up until the batch succeeds or fails.
 */
package com.quanevan.cheese.module.media.presenter;

import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordBean;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.module.media.contract.MediaSelectionContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.widget.download.DownloadConfigs;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import zlc.season.rxdownload2.entity.DownloadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSelectionPresenter extends MediaSelectionContract.Presenter {

    @Override
    public void selectAt(int parentId) {
        view.showLoadMore(true);
        // Body carries the current App.TOKEN, the program id under key programId, and always page
        // 1.
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.TOKEN);
        body.put("programId", parentId);
        body.put("pageNumber", 1);
        RetrofitClient.getMainApi()
                .getRadioPagination(body)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // ResponseObserver delivers data as Object; it is treated here as a list
                        // of RadioAlbumRecordBean.
                        handleRadioAlbums((List<RadioAlbumRecordBean>) data, message);
                    }

                    @Override
                    public void onFinish() {
                        // This is the only place the indicator is cleared, for success and error
                        // callbacks alike.
                        view.showLoadMore(false);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        // On error the view gets zero pages and a null list, replacing whatever an
                        // earlier request showed.
                        view.showMessage(message);
                        view.showPageCount(0);
                        view.showItems(null);
                    }

                    public void handleRadioAlbums(List<RadioAlbumRecordBean> data, String message) {
                        // A null or empty list gives a count of 0; otherwise the count equals the
                        // number of albums, so 5 albums give a count of 5 and then 5 converted
                        // beans.
                        view.showPageCount(EmptyUtils.isCollectionEmpty(data) ? 0 : data.size());
                        if (EmptyUtils.isCollectionEmpty(data)) {
                            view.showPageCount(0);
                            view.showItems(null);
                        } else {
                            // Presized to the response, since each album becomes exactly one bean.
                            List<MediaExtraJsonBean> list = new ArrayList<>(data.size());
                            for (RadioAlbumRecordBean item : data) {
                                list.add(MediaExtraJsonBean.transform(item));
                            }
                            view.showPageCount(list.size());
                            view.showItems(list);
                        }
                    }
                });
    }

    @Override
    public void deselectAt(int programId) {
        view.showLoadMore(true);
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.TOKEN);
        // Unlike selectAt, the program id goes under key id and the request is sent to
        // getCourseList.
        body.put("id", programId);
        body.put("pageNumber", 1);
        RetrofitClient.getMainApi()
                .getCourseList(body)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleAudioColumns((List<AudioColumnRecordBean>) data, message);
                    }

                    @Override
                    public void onFinish() {
                        view.showLoadMore(false);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        view.showMessage(message);
                        view.showPageCount(0);
                        view.showItems(null);
                    }

                    public void handleAudioColumns(List<AudioColumnRecordBean> data, String message) {
                        // Same rule as handleRadioAlbums: an empty or null response shows 0 and a
                        // null list.
                        view.showPageCount(EmptyUtils.isCollectionEmpty(data) ? 0 : data.size());
                        if (EmptyUtils.isCollectionEmpty(data)) {
                            view.showItems(null);
                        } else {
                            List<MediaExtraJsonBean> list = new ArrayList<>(data.size());
                            for (AudioColumnRecordBean item : data) {
                                list.add(MediaExtraJsonBean.transform(item));
                            }
                            view.showItems(list);
                        }
                    }
                });
    }

    @Override
    public void restoreSelection(SparseBooleanArray selectionArray,
                                 List<MediaExtraJsonBean> items) {
        // With no items nothing is submitted and no loading dialog appears.
        if (EmptyUtils.isCollectionEmpty(items)) {
            return;
        }
        // 需要下载的任务
        view.showLoading(null);
        // Indexes 0 to size-1 pass only where selectionArray holds true, and absent indexes count
        // as false; with 4 items and true at 1 and 3, tasks are built for items 1 and 3 only.
        Observable.range(0, items.size())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(@NonNull Integer index) throws Exception {
                        return selectionArray.get(index, false);
                    }
                })
                .map(new Function<Integer, DownloadBean>() {
                    @Override
                    public DownloadBean apply(@NonNull Integer index) throws Exception {
                        Gson gson = new Gson();
                        MediaExtraJsonBean json = items.get(index);
                        // The whole bean is stored as JSON in extra2 of the download;
                        // MediaExtraPresenter and RadioListPresenter read it back from extra2 when
                        // extra1 yields nothing.
                        String data = gson.toJson(json);
                        // The bean's media URL becomes the download URL; save name and save path
                        // are passed as null.
                        return new DownloadBean.Builder(json.getMediaUrl())
                                .setSaveName(null)
                                .setSavePath(null)
                                .setExtra2(data)
                                .build();
                    }
                })
                .toList()
                .flatMap(new Function<List<DownloadBean>, SingleSource<?>>() {
                    @Override
                    public SingleSource<?> apply(@NonNull List<DownloadBean> normalTasks) throws Exception {
                        // key made of every item's "id-parentId", joined by ':'
                        StringBuilder type = new StringBuilder();
                        // Marks the first item so ':' goes only between entries; items with ids 7
                        // and 8 under parent 3 give 7-3:8-3.
                        boolean single = true;
                        for (MediaExtraJsonBean item : items) {
                            if (single) {
                                single = false;
                            } else {
                                type.append(":");
                            }
                            type.append(item.getId()).append("-").append(item.getParentId());
                        }
                        // All tasks go out in one serviceMultiDownload call under that key, and
                        // toList folds its emissions into one result so the success consumer runs
                        // once.
                        return DownloadConfigs.mediaConfig()
                                .serviceMultiDownload(normalTasks, type.toString())
                                .toList();
                    }
                })
                .compose(new IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object success) throws Exception {
                        // Both the success and the failure consumer dismiss the dialog opened by
                        // showLoading above.
                        view.dismissLoading();
                        view.showToast("已在后台开始下载~");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.dismissLoading();
                        Logger.error("批量下载", e);
                        view.showMessage("下载失败，请检查网络~");
                    }
                });
    }
}
