/*
 * Shows downloaded albums of media type 0 as a divided list. DownloadAlbumPresenter loads them and
 * hands results back through showItems and showItem. Row clicks and remove requests arrive through
 * ItemActionListener and are cast to DownloadAlbum before going to the item activity or to the
 * presenter. Download-complete and delete events passed to onEventReceived adjust the matching
 * album's count and size in place, reload the list when a new album appears, and drop an album
 * when its last item goes. The adapter and row helper are created in onViewCreated, so presenter
 * callbacks and events rely on that setup having run first.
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
import com.quanevan.cheese.module.media.adapter.DownloadedAudioColumnAdapter;
import com.quanevan.cheese.module.media.adapter.ItemActionListener;
import com.quanevan.cheese.module.media.contract.MediaItemListContract;
import com.quanevan.cheese.module.media.item.DownloadAlbum;
import com.quanevan.cheese.module.media.presenter.DownloadAlbumPresenter;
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
 * 简介：已下载音频专栏
 */

public class DownloadedAudioColumnFragment extends BaseMvpFragment<DownloadAlbumPresenter> implements ItemActionListener, MediaItemListContract.View {
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Holds rows as ItemData wrappers around DownloadAlbum; indexes into its item list leave out
     * header rows, which is why change notifications add getHeaderCount.
     */
    private FasterAdapter<DownloadAlbum> adapter;
    /**
     * Row helper that binds each album and reports clicks and removals back to this fragment,
     * which is set as its listener.
     */
    private DownloadedAudioColumnAdapter itemHelper;

    @Override
    protected int getLayoutId2() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public void onItemClick(Object item) {
        openMediaItem((DownloadAlbum) item);
    }

    @Override
    public void onItemRemove(Object item) {
        deleteMediaItem((DownloadAlbum) item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user cannot pull to refresh; the layout only serves as a loading indicator, started
        // by autoRefreshAnimationOnly and stopped in showItems.
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(0xFFFFFFFF)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        itemHelper = new DownloadedAudioColumnAdapter();
        itemHelper.setListener(this);
        // Load-more is off, so rows only arrive through showItems; when there are no albums the
        // adapter shows the image-and-text empty layout.
        adapter = new FasterAdapter.Builder<DownloadAlbum>()
                .setEmptyView(new ImageTextLayout(getContext())
                .setContentRes(R.string.mine_download_media_null)
                .setImageRes(R.drawable.icon_download_media_null))
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        swipeLayout.autoRefreshAnimationOnly();
        // The first load starts here while the indicator animates; onFirstVisible asks the
        // presenter for the same load again.
        presenter.loadData();
    }

    @Override
    public void showLoadMore(boolean hasMore) {
        // The hasMore flag is ignored; the call only restarts the loading animation.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showItems(List<DownloadAlbum> items) {
        swipeLayout.finishRefresh();
        // Stops the indicator first, then hands items and itemHelper to RecyclerUtils to fill the
        // adapter.
        RecyclerUtils.setItems(items, itemHelper, adapter);
    }

    @Override
    public void showItem(DownloadAlbum item) {
        // The presenter passes a single album here, and it is removed from the list rather than
        // added.
        adapter.remove(item);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        // Loads again when the fragment first becomes visible, in addition to the load in
        // onViewCreated.
        presenter.loadData();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "media_item_download_complete": {
                final MediaWithSizeBean bean = (MediaWithSizeBean) event.body;
                // Only media type 0 concerns this list; the radio album fragment handles type 1
                // with the same logic.
                if (bean.getMediaType() != 0) {
                    break;
                }
                // Finds the album whose id equals the event's parent id; a result of -1 means no
                // listed album matches.
                int index = CollectionUtils.indexOfMatching(adapter.getItemList(), new CollectionUtils.ItemFilter<ItemData<DownloadAlbum>>() {
                    @Override
                    public boolean test(ItemData<DownloadAlbum> item) {
                        return item.getData().getId() == bean.getParentId();
                    }
                });
                // A finished item whose album is not listed yet needs a new row, so the whole list
                // is reloaded instead of patched.
                if (index == -1) {
                    presenter.loadData();
                } else {
                    // The album object is changed in place: one more item, and the new item's size
                    // added to its total.
                    DownloadAlbum item = adapter.getItem(index);
                    item.increaseCount();
                    item.addSize(bean.getSize());
                    // The list index is shifted by the header count to get the adapter position,
                    // e.g. one header and a match at index 2 give position 3. The non-null payload
                    // marks this to RecyclerView as a partial change of that row.
                    adapter.notifyItemChanged(adapter.getHeaderCount() + index, new Object());
                }
                break;
            }
            case "media_item_delete": {
                final MediaWithSizeBean bean = (MediaWithSizeBean) event.body;
                if (bean.getMediaType() != 0) {
                    break;
                }
                int index = CollectionUtils.indexOfMatching(adapter.getItemList(), new CollectionUtils.ItemFilter<ItemData<DownloadAlbum>>() {
                    @Override
                    public boolean test(ItemData<DownloadAlbum> item) {
                        return item.getData().getId() == bean.getParentId();
                    }
                });
                // A delete for an album that is not listed needs no change.
                if (index == -1) {
                    break;
                }
                DownloadAlbum item = adapter.getItem(index);
                // Deleting the only item would leave an empty album, so the row is removed.
                // Otherwise the count drops, e.g. from 3 to 2, and the size shrinks by the deleted
                // item's size.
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

    public void deleteMediaItem(DownloadAlbum item) {
        presenter.addItem(item);
    }

    public void openMediaItem(DownloadAlbum item) {
        // Starts DownloadedMediaItemActivity for the clicked album from the hosting activity.
        DownloadedMediaItemActivity.start(getActivity(), item);
    }
}
