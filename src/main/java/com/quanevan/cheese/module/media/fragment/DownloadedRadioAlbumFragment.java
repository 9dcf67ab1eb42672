/*
 * Shows downloaded albums of media type 1 as a divided list of MediaAlbum rows. RadioListPresenter
 * loads them and returns them through showItems and showItem. Clicks and remove requests come back
 * through ItemActionListener and are routed to the item activity or to the presenter.
 * Download-complete and delete events keep each album's count and size current without a full
 * reload, except when a new album must appear. onViewCreated must have built the adapter before
 * any callback or event arrives.
 */
package com.quanevan.cheese.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.MediaWithSizeBean;
import com.quanevan.cheese.module.media.activity.DownloadedMediaItemActivity;
import com.quanevan.cheese.module.media.adapter.DownloadedRadioAlbumAdapter;
import com.quanevan.cheese.module.media.adapter.ItemActionListener;
import com.quanevan.cheese.module.media.contract.RadioListContract;
import com.quanevan.cheese.module.media.item.MediaAlbum;
import com.quanevan.cheese.module.media.presenter.RadioListPresenter;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.ItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 简介：已下载电台
 */

public class DownloadedRadioAlbumFragment extends BaseMvpFragment<RadioListPresenter> implements ItemActionListener, RadioListContract.View {
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Rows are ItemData wrappers around MediaAlbum; item-list indexes exclude header rows, so
     * positions given to notifyItemChanged add getHeaderCount.
     */
    private FasterAdapter<MediaAlbum> adapter;
    /**
     * Binds each album row and forwards clicks and removals to this fragment, registered through
     * setClickListener.
     */
    private DownloadedRadioAlbumAdapter itemHelper;

    @Override
    protected int getLayoutId2() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public void onItemClick(Object item) {
        openMediaItem((MediaAlbum) item);
    }

    @Override
    public void onItemRemove(Object item) {
        deleteMediaItem((MediaAlbum) item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is disabled, and the layout is used only for its animation, started here
        // and ended in showItems.
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(0xFFFFFFFF)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        itemHelper = new DownloadedRadioAlbumAdapter();
        itemHelper.setClickListener(this);
        // Load-more is off, so showItems is the only way rows arrive; an empty list shows the
        // image-and-text empty layout.
        adapter = new FasterAdapter.Builder<MediaAlbum>()
                .setEmptyView(new ImageTextLayout(getContext())
                        .setContentRes(R.string.mine_download_media_null)
                        .setImageRes(R.drawable.icon_download_media_null))
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        swipeLayout.autoRefreshAnimationOnly();
        // The initial load runs while the indicator animates; onFirstVisible requests it once
        // more.
        presenter.loadData();
    }

    @Override
    public void showLoadMore(boolean hasMore) {
        // Ignores hasMore and only restarts the loading animation.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showItems(List<MediaAlbum> items) {
        swipeLayout.finishRefresh();
        // Ends the indicator, then gives items and itemHelper to RecyclerUtils to fill the
        // adapter.
        RecyclerUtils.setItems(items, itemHelper, adapter);
    }

    @Override
    public void showItem(MediaAlbum item) {
        // The single album passed in by the presenter is taken out of the list.
        adapter.remove(item);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        // Requests another load when the fragment first becomes visible.
        presenter.loadData();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "media_item_download_complete": {
                final MediaWithSizeBean bean = (MediaWithSizeBean) event.body;
                // Only type 1 belongs to this list; type 0 events are left to the audio column
                // fragment.
                if (bean.getMediaType() != 1) {
                    break;
                }
                // Looks for the album whose id equals the event's parent id; -1 means none is
                // listed.
                int index = CollectionUtils.indexOfMatching(adapter.getItemList(), new CollectionUtils.ItemFilter<ItemData<MediaAlbum>>() {
                    @Override
                    public boolean test(ItemData<MediaAlbum> item) {
                        return item.getData().getId() == bean.getParentId();
                    }
                });
                // A download for an unlisted album cannot be patched in, so the full list is
                // reloaded to show the new album.
                if (index == -1) {
                    presenter.loadData();
                } else {
                    // Updates the listed album in place: count plus one, and the downloaded item's
                    // size added.
                    MediaAlbum item = adapter.getItem(index);
                    item.increaseCount();
                    item.addSize(bean.getSize());
                    // Adapter position is the header count plus the list index, e.g. two headers
                    // and index 0 give position 2. The non-null payload signals a partial change
                    // of that row.
                    adapter.notifyItemChanged(adapter.getHeaderCount() + index, new Object());
                }
                break;
            }
            case "media_item_delete": {
                final MediaWithSizeBean bean = (MediaWithSizeBean) event.body;
                if (bean.getMediaType() != 1) {
                    break;
                }
                int index = CollectionUtils.indexOfMatching(adapter.getItemList(), new CollectionUtils.ItemFilter<ItemData<MediaAlbum>>() {
                    @Override
                    public boolean test(ItemData<MediaAlbum> item) {
                        return item.getData().getId() == bean.getParentId();
                    }
                });
                // Deleting an item of an album that is not listed changes nothing here.
                if (index == -1) {
                    break;
                }
                MediaAlbum item = adapter.getItem(index);
                // The last remaining item takes its album row with it; otherwise the count falls
                // by one, e.g. 5 to 4, and the deleted item's size is taken off.
                if (item.getCount() == 1) {
                    adapter.remove(item);
                } else {
                    item.decreaseCount();
                    item.reduceSize(bean.getSize());
                    adapter.notifyItemChanged(adapter.getHeaderCount() + index, new Object());
                }
                break;
            }
        }
    }

    public void deleteMediaItem(MediaAlbum item) {
        presenter.addItem(item);
    }

    public void openMediaItem(MediaAlbum item) {
        // Opens DownloadedMediaItemActivity for the chosen album from the hosting activity.
        DownloadedMediaItemActivity.start(getActivity(), item);
    }
}
