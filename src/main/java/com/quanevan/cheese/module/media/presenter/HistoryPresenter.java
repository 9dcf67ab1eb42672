/*
 * Loads play-history rows of one media type from the local database, newest first, and hands them
 * to the view; it also deletes history rows by key. selectPage has to run before loadData because
 * the query reads the mediaType field when it subscribes. The query runs through
 * IoToMainSchedulerTransformer and is tied to the view's lifetime by bindToDestroy. The load-more
 * indicator is switched on first and switched off on completion or error.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.dao.MediaPlayHistoryEntryDao;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.MediaItem;
import com.quanevan.cheese.module.media.contract.MediaTabContract;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HistoryPresenter extends MediaTabContract.Presenter {

    /**
     * Filter value for the next loadData query; it is 0 until selectPage sets it.
     */
    private int mediaType;

    @Override
    public void selectPage(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void loadData() {
        view.showLoadMore(true);
        Observable.create(new ObservableOnSubscribe<List<MediaItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaItem>> emitter) throws Exception {
                // Rows are ordered by UpdateAt descending, so a row updated later comes before
                // older ones; a query with no match still emits its list to showItems.
                List<MediaItem> list = DaoManager.getInstance()
                        .getMediaPlayHistoryEntryDao()
                        .queryBuilder()
                        .where(MediaPlayHistoryEntryDao.Properties.MediaType.eq(mediaType))
                        .orderDesc(MediaPlayHistoryEntryDao.Properties.UpdateAt)
                        .list();
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<MediaItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MediaItem> list) {
                        view.showItems(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.showLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        view.showLoadMore(false);
                    }
                });
    }

    @Override
    public void removeIds(List<Long> ids) {
        // Deletes every given key in one transaction; nothing here reloads the list, so the view
        // keeps showing the old rows until loadData runs again.
        DaoManager.getInstance()
                .getMediaPlayHistoryEntryDao()
                .deleteByKeyInTx(ids);
    }
}
