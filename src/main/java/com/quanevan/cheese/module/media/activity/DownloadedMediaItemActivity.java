/*
 * Shows the downloaded entries under one parent album and lets the user play them or hand them
 * back to the presenter. A static start overload stores a title, a parent id and a type flag in
 * the intent. initData2 reads them back, picks the row adapter by that flag, builds the list and
 * only then asks the presenter to load. The presenter answers through showItems, showItem and
 * showLoadMore. Row clicks and removals come back through onItemClick and onItemRemove, which pass
 * the item to playItem or to presenter.addItem.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.model.MediaWithSizeBean;
import com.quanevan.cheese.module.media.adapter.DownloadedAudioColumnItemAdapter;
import com.quanevan.cheese.module.media.adapter.DownloadedRadioAlbumItemAdapter;
import com.quanevan.cheese.module.media.adapter.ItemActionListener;
import com.quanevan.cheese.module.media.adapter.SwipeableItemAdapter;
import com.quanevan.cheese.module.media.contract.CourseListContract;
import com.quanevan.cheese.module.media.item.DownloadAlbum;
import com.quanevan.cheese.module.media.item.MediaAlbum;
import com.quanevan.cheese.module.media.presenter.DownloadMediaPresenter;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.utils.DensityUtils;

import java.util.List;

/**
 * Lists the downloaded items of one album. The presenter fills the list through the View
 * callbacks, and rows report clicks and removals back through ItemActionListener.
 */
public class DownloadedMediaItemActivity extends MVPActivity<DownloadMediaPresenter> implements ItemActionListener, CourseListContract.View {
    /**
     * Intent extra keys shared by the start overloads and initData2; TYPE is 1 when started from a
     * MediaAlbum and 0 when started from a DownloadAlbum.
     */
    public static final String TITLE = "title";
    public static final String PARENT_ID = "parent_id";
    public static final String TYPE = "type";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    /**
     * Holds the rows on screen; showItems fills it and showItem takes single entries out of it.
     */
    private FasterAdapter<MediaWithSizeBean> adapter;
    /**
     * Chosen in initData2 from the TYPE extra and passed to RecyclerUtils.setItems with every new
     * list, so it must exist before the first showItems call.
     */
    private SwipeableItemAdapter mediaLoader;


    @Override
    public void onItemClick(Object info) {
        playItem((MediaWithSizeBean) info);
    }

    @Override
    public void onItemRemove(Object itemInfo) {
        deleteItem((MediaWithSizeBean) itemInfo);
    }

    /**
     * overridePendingTransition is called right after startActivity so the slide animation applies
     * to the activity just launched.
     */
    public static void start(Activity context, MediaAlbum item) {
        context.startActivity(new Intent(context, DownloadedMediaItemActivity.class)
                .putExtra(TITLE, item.getTitle())
                .putExtra(PARENT_ID, item.getId())
                .putExtra(TYPE, 1));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    public static void start(Activity context, DownloadAlbum item) {
        context.startActivity(new Intent(context, DownloadedMediaItemActivity.class)
                .putExtra(TITLE, item.getTitle())
                .putExtra(PARENT_ID, item.getId())
                .putExtra(TYPE, 0));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_downloaded_item;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A missing PARENT_ID gives -1, and a missing TYPE gives 1, which selects the same row
        // adapter as a MediaAlbum start.
        long id = getIntent().getLongExtra(PARENT_ID, -1);
        int mediaType = getIntent().getIntExtra(TYPE, 1);
        // Example: a DownloadAlbum start puts TYPE 0, so this test fails and
        // DownloadedAudioColumnItemAdapter is used.
        if (mediaType == 1) {
            mediaLoader = new DownloadedRadioAlbumItemAdapter();
        } else {
            mediaLoader = new DownloadedAudioColumnItemAdapter();
        }
        // Registered before any items arrive, so the first rows already report clicks and removals
        // to this activity.
        mediaLoader.setListener(this);
        toolbar.setTitle(getIntent().getStringExtra(TITLE));
        // Disabled at setup; after this only showLoadMore touches the layout, through its
        // refreshing state.
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(
                new LinearItemDecoration.Builder()
                        .setBottomHeight(DensityUtils.DP_0_5)
                        .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                        .setBackgroundColor(Color.WHITE)
                        .setBottomInsetStart(DensityUtils.DP_12)
                        .build());
        // Built with load-more and empty support off; the rows themselves arrive later through
        // showItems.
        adapter = new FasterAdapter.Builder<MediaWithSizeBean>()
                .setLoadMoreEnabled(false)
                .setEmptyEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);

        // Called last, after the adapter and the row type are in place, because the View callbacks
        // below write into both.
        presenter.updateProgress(id, mediaType);
        presenter.loadData();
    }

    @Override
    public void showLoadMore(boolean hasMore) {
        swipeLayout.setRefreshing(hasMore);
    }


    @Override
    public void showItems(List<MediaWithSizeBean> data) {
        // Rebinds the whole list with the row type picked in initData2.
        RecyclerUtils.setItems(data, mediaLoader, adapter);
    }

    @Override
    public void showItem(MediaWithSizeBean data) {
        // Drops one entry from the list without rebinding the rest.
        adapter.remove(data);
    }


    /**
     * A removal requested by a row goes straight to the presenter; the row comes off the screen in
     * showItem, not here.
     */
    public void deleteItem(MediaWithSizeBean info) {
        presenter.addItem(info);
    }


    /**
     * Reached from onItemClick; when the type test fails, the click has no effect.
     */
    public void playItem(MediaWithSizeBean info) {
        // Only media of type 1 can be opened in the player from here
        if (info.getMediaType() == 1) {
            // startRadio takes an int, so the id is narrowed from its wider type.
            MediaPlayActivity.startRadio(this, (int) info.getId(), -1, true);
        }
    }

}
