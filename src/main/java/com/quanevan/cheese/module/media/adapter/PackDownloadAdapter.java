/*
 * Lists the media of a pack as selectable rows for batch download, tracking which list positions
 * the user has picked and which are locked by their download status. Each bind subscribes the row
 * to the status stream of its URL: four flags keep the row selectable, and any other flag marks
 * the position finished, drops it from the selection and disables the row. Both states are
 * SparseBooleanArrays keyed by list position that callers read through the getters.
 * SelectionChangeListener fires on every tap and whenever a bound row's status flag changes.
 */
package com.quanevan.cheese.module.media.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.utils.DrawableUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.download.DownloadConfigs;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadEvent;

public class PackDownloadAdapter extends ItemViewDelegate<MediaExtraJsonBean> {

    /**
     * Holder tag keys: 1 holds the last DownloadEvent for the row, 2 the Disposable of its status
     * subscription.
     */
    private static final int TAG_DOWNLOAD_ENTITY = 1;
    private static final int TAG_DISPOSABLE = 2;

    private RxDownload downloadManager;

    /**
     * Built once in the constructor: a ring tinted with baseColor for unselected rows, a plain
     * hook for selected ones and a hook tinted with dark_919191 for locked ones.
     */
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    private Drawable finishedDrawable;

    private SelectionChangeListener listener;

    /**
     * Selected positions; a key is present only while true, because unselecting deletes it rather
     * than storing false.
     */
    private SparseBooleanArray selectedMap = new SparseBooleanArray();
    /**
     * Positions whose latest status took the default branch; an entry is deleted again when a
     * later event carries one of the four selectable flags.
     */
    private SparseBooleanArray finishedMap = new SparseBooleanArray();

    private MvpContract.MvpView host;

    /**
     * host must be non-null here, because its context is used to load the drawables.
     */
    public PackDownloadAdapter(MvpContract.MvpView host) {
        this.host = host;
        this.downloadManager = DownloadConfigs.mediaConfig();

        this.uncheckedDrawable = DrawableUtils.tintDrawable(AppCompatResources.getDrawable(host.getContext(), R.drawable.vector_ring),
                ContextCompat.getColor(host.getContext(), R.color.baseColor));
        this.checkedDrawable = AppCompatResources.getDrawable(host.getContext(), R.drawable.vector_hook_fill);
        this.finishedDrawable = DrawableUtils.tintDrawable(AppCompatResources.getDrawable(host.getContext(), R.drawable.vector_hook_fill),
                ContextCompat.getColor(host.getContext(), R.color.dark_919191));
    }

    @Override
    public void convert(final BaseViewHolder holder, final MediaExtraJsonBean bean) {
        // Disposing the subscription left by the holder's previous item stops its events from
        // changing this position's maps or icon.
        Disposable disposable = (Disposable) holder.getTag(TAG_DISPOSABLE);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Events are sampled every 100 ms, delivered on the main thread and bound to the host's
        // destroy lifecycle, or to a default one when host is null.
        downloadManager.receiveDownloadStatus(bean.getMediaUrl())
                .sample(100, TimeUnit.MILLISECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(host == null ? LifecycleTransformer.createDefault() : host.bindToDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        holder.putTag(TAG_DISPOSABLE, disposable);
                    }
                })
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(@NonNull DownloadEvent status) throws Exception {
                        //更新状态
                        updateStatus(status);
                    }

                    private void updateStatus(@NonNull DownloadEvent status) throws Exception {
                        // The position is read on each event rather than captured at bind time, so
                        // the map entries follow the holder's current list position.
                        int position = holder.getListPosition();
                        switch (status.getFlag()) {
                            // These flags keep the row enabled and restore its checked or
                            // unchecked icon from selectedMap.
                            case 9999:
                            case 9996:
                            case 9994:
                            case 9990: {
                                finishedMap.delete(position);
                                holder.setEnabled2(R.id.container, true);
                                if (selectedMap.get(position, false)) {
                                    holder.setImageDrawable2(R.id.flag, checkedDrawable);
                                } else {
                                    holder.setImageDrawable2(R.id.flag, uncheckedDrawable);
                                }
                                break;
                            }
                            default: {
                                // Any other flag locks the row: it is marked finished, removed
                                // from the selection and its click area disabled, so it cannot be
                                // picked until a selectable flag arrives.
                                finishedMap.put(position, true);
                                selectedMap.delete(position);
                                holder.setEnabled2(R.id.container, false)
                                        .setImageDrawable2(R.id.flag, finishedDrawable);
                                break;
                            }
                        }
                        // The listener fires only when a stored event exists and its flag differs
                        // from the new one, so repeated events with the same flag stay silent.
                        DownloadEvent oldStatus = (DownloadEvent) holder.getTag(TAG_DOWNLOAD_ENTITY);
                        if (oldStatus != null && oldStatus.getFlag() != status.getFlag()) {
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                        }
                        holder.putTag(TAG_DOWNLOAD_ENTITY, status);
                    }
                });

        holder.setTextValue(R.id.title, bean.getTitle())
                .setTextValue(R.id.length, TimeFormatUtils.formatClock(bean.getLength()))
                .setOnClickListener2(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap toggles the position in selectedMap and swaps the icon to
                        // match, then notifies the listener.
                        int position = holder.getListPosition();
                        if (selectedMap.get(position, false)) {
                            selectedMap.delete(position);
                            holder.setImageDrawable2(R.id.flag, uncheckedDrawable);
                        } else {
                            selectedMap.put(position, true);
                            holder.setImageDrawable2(R.id.flag, checkedDrawable);
                        }
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }
                });
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes and any edit they make
     * also changes this adapter's state.
     */
    public SparseBooleanArray getSelectedMap() {
        return selectedMap;
    }

    public SparseBooleanArray getFinishedMap() {
        return finishedMap;
    }

    public void setListener(SelectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_media_pack_download;
    }

    /**
     * Called after each selection toggle and after each status-flag change of a bound row.
     */
    public interface SelectionChangeListener {

        void onSelectionChanged();

    }
}
