/*
 * Lets the user tick episodes of one pack and send them for download. Selection lives in
 * PackDownloadAdapter as two SparseBooleanArrays keyed by list position: one for ticked rows and
 * one for rows already finished. The select-all handler and onSelectionChanged keep the select-all
 * and download buttons in step with those maps. The presenter receives the pack id on start or on
 * a new intent, then fills the list and the episode count through showItems and showPageCount.
 * Download passes the ticked map and the current data list to presenter.restoreSelection, after a
 * confirmation when not on Wi-Fi.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.media.adapter.PackDownloadAdapter;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.MediaSelectionContract;
import com.quanevan.cheese.module.media.dialog.NoWIFIDownloadDialog;
import com.quanevan.cheese.module.media.presenter.MediaSelectionPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

public class MediaPackDownloadActivity extends MVPActivity<MediaSelectionPresenter>
        implements PackDownloadAdapter.SelectionChangeListener, MediaSelectionContract.View {
    /**
     * Intent keys; TYPE 0 comes from startPackDownload and leads to presenter.deselectAt, and TYPE
     * 1 comes from startPackDownloadFromMine and leads to presenter.selectAt.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    @BindView(R.id.btn_select_all)
    TUITextView btnSelectAll;
    @BindView(R.id.count)
    AppCompatTextView count;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.btn_download)
    TUITextView btnDownload;
    private FasterAdapter<MediaExtraJsonBean> adapter;
    /**
     * Row type for the list and owner of the selected and finished maps that every button handler
     * reads.
     */
    private PackDownloadAdapter selectionState;

    public static void startPackDownload(Activity context, int id) {
        context.startActivity(new Intent(context, MediaPackDownloadActivity.class)
                .putExtra(ID, id)
                .putExtra(TYPE, 0));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startPackDownloadFromMine(Activity context, int id) {
        context.startActivity(new Intent(context, MediaPackDownloadActivity.class)
                .putExtra(ID, id)
                .putExtra(TYPE, 1));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_pack_download;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBackgroundColor(Color.WHITE)
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        selectionState = new PackDownloadAdapter(this);
        // Selection changes made in the rows are reported back to onSelectionChanged.
        selectionState.setListener(this);
        adapter = new FasterAdapter.Builder<MediaExtraJsonBean>()
                .setLoadMoreEnabled(false)
                .setEmptyEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        // A missing ID extra gives -1, which is still passed to the presenter.
        int id = getIntent().getIntExtra(ID, -1);
        if (getIntent().getIntExtra(TYPE, 0) == 0) {
            presenter.deselectAt(id);
        } else {
            presenter.selectAt(id);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int id = intent.getIntExtra(ID, -1);
        if (intent.getIntExtra(TYPE, 0) == 0) {
            presenter.deselectAt(id);
        } else {
            presenter.selectAt(id);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_select_all, R.id.btn_download, R.id.btn_mine_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_select_all: {
                // A press while select-all is already marked clears every tick, redraws the rows
                // and disables download.
                if (btnSelectAll.isSelected()) {
                    btnSelectAll.setSelected(false);
                    selectionState.getSelectedMap().clear();
                    adapter.notifyDataSetChanged();
                    btnDownload.setEnabled(false);
                } else {
                    SparseBooleanArray selected = selectionState.getSelectedMap();
                    SparseBooleanArray finished = selectionState.getFinishedMap();
                    // Select every position that is not already downloaded
                    for (int i = 0; i < adapter.getDataCount(); i++) {
                        if (finished.get(i, false)) {
                            selected.delete(i);
                        } else {
                            selected.put(i, true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // If every row is already finished, nothing is selected, so download stays
                    // disabled and select-all is left unmarked.
                    if (selected.size() == 0) {
                        btnDownload.setEnabled(false);
                    } else {
                        btnDownload.setEnabled(true);
                        btnSelectAll.setSelected(true);
                    }
                }
            }
            break;
            case R.id.btn_download:
                // The dialog shows only off Wi-Fi while App.NO_WIFI_DOWNLOAD_TIP is true;
                // dismissing it without confirming starts nothing.
                if (!NetworkUtils.isWifiConnected() && App.NO_WIFI_DOWNLOAD_TIP) {
                    NoWIFIDownloadDialog dialog = new NoWIFIDownloadDialog(this);
                    dialog.setListener(new NoWIFIDownloadDialog.NoWIFIDownloadListener() {
                        @Override
                        public void onDownloadConfirmed() {
                            // Clearing the static flag skips the dialog on later downloads until
                            // something sets it back.
                            App.NO_WIFI_DOWNLOAD_TIP = false;
                            // The map keys are positions in this same data list, as filled by the
                            // select-all loop and the rows.
                            presenter.restoreSelection(selectionState.getSelectedMap(), adapter.getDataList());
                        }
                    });
                    dialog.show();
                } else {
                    presenter.restoreSelection(selectionState.getSelectedMap(), adapter.getDataList());
                }
                break;
            case R.id.btn_mine_download:
                // Opens MineDownloadActivity at page 1.
                MineDownloadActivity.startAtPage(this, 1);
                break;

        }
    }

    @Override
    public void onSelectionChanged() {
        if (selectionState.getSelectedMap().size() > 0) {
            btnDownload.setEnabled(true);
            if (selectionState.getSelectedMap().size() + selectionState.getFinishedMap().size() == adapter.getDataCount()) {
                btnSelectAll.setSelected(true);
            } else {
                btnSelectAll.setSelected(false);
            }
        } else {
            btnDownload.setEnabled(false);
            btnSelectAll.setSelected(false);
        }
    }

    @Override
    public void showItems(List<MediaExtraJsonBean> data) {
        RecyclerUtils.setItems(data, selectionState, adapter);
    }

    @Override
    public void showPageCount(int count) {
        // The parameter shadows the view field of the same name, hence this.count.
        this.count.setText("共" + count + "集");
    }

    @Override
    public void showLoadMore(boolean hasMore) {
        // Only toggles the refreshing indicator, since the layout itself was disabled in
        // initData2.
        swipeLayout.setRefreshing(hasMore);
    }
}
