/*
 * Shows a full-width bottom dialog listing queued media items under a play-mode button. initView
 * sets up the list, caps its visible height at MAX rows and restores the mode saved under
 * "media_play_mode" (default 1) without writing it back. Each tap on the mode button moves 1 to 2
 * to 3 and back to 1, saves the new mode and tells the listener. setRecordList refills the list
 * and marks the current item through cursor, setCurrentPosition moves only the mark, and taps on
 * any row other than the marked one go to the listener.
 */
package com.quanevan.cheese.module.media.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.adapter.MediaItemPlayAdapter;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.SpHelper;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

/**
 * 待播放列表Dialog
 */
public class MediaPlayItemDialog extends BaseDialog implements FasterAdapter.OnItemClickListener2 {
    /**
     * Number of rows the list may grow to before its height stops growing, applied in initView and
     * again after each refill.
     */
    public static final int MAX = 5;
    @BindView(R.id.play_mode_image)
    AppCompatImageView playModeImage;
    @BindView(R.id.play_mode_text)
    AppCompatTextView playModeText;
    @BindView(R.id.recycler_record)
    RecyclerView recyclerRecord;

    private MediaPlayItemListener listener;
    /**
     * Any value other than 1, 2 or 3 leaves the icon and text as they were in updatePlayMode and
     * makes the mode button do nothing in onViewClicked.
     */
    private int playMode = 1;// 1 顺序, 2 随机, 3 单曲循环
    /**
     * Passed into fillItems with the items and holds the marked position, which onItemClick reads
     * to ignore taps on the current row.
     */
    private MediaItemPlayAdapter cursor = new MediaItemPlayAdapter();
    /**
     * Built with no empty view and no load-more, and with this dialog as the item click listener,
     * so row taps arrive in onItemClick.
     */
    private FasterAdapter<MediaExtraJsonBean> adapter = new FasterAdapter.Builder<MediaExtraJsonBean>()
            .emptyEnabled(false).itemClickListener(this).loadMoreEnabled(false).build();

    public MediaPlayItemDialog(MvpContract.MvpView mvpView) {
        super(mvpView.getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dialog_media_play_item;
    }

    @Override
    protected void initView() {
        // Width is set on the window attributes so the bottom sheet spans the whole screen.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        recyclerRecord.setHasFixedSize(true);
        recyclerRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerRecord.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        recyclerRecord.setAdapter(adapter);
        // Runs after setAdapter, so the cap is applied to the list once its adapter is attached.
        RecyclerUtils.limitHeightToItemCount(recyclerRecord, MAX);

        // needStore is false because the value was just read from storage, so restoring it writes
        // nothing.
        updatePlayMode(SpHelper.getInt("media_play_mode", 1), false);
    }

    /**
     * 修改播放方式布局
     */
    private void updatePlayMode(int mode, boolean needStore) {
        // Stored before the switch, so playMode takes the new value even when no case matches.
        this.playMode = mode;
        switch (playMode) {
            case 1:
                playModeImage.setImageResource(R.drawable.vector_play_mode_order);
                playModeText.setText(R.string.play_order);
                break;
            case 2:
                playModeImage.setImageResource(R.drawable.vector_play_mode_random);
                playModeText.setText(R.string.play_random);
                break;
            case 3:
                playModeImage.setImageResource(R.drawable.vector_play_mode_loop);
                playModeText.setText(R.string.play_loop);
                break;
        }

        // Only the button path passes true, so just user changes are saved.
        if (needStore) {
            SpHelper.putInt2("media_play_mode", mode);
        }
    }

    @OnClick({R.id.btn_play_mode, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play_mode:
                // Example: with playMode 2, a tap calls updatePlayMode(3, true), which saves 3 and
                // shows the loop icon, then onPlayLoopSelected fires.
                switch (playMode) {
                    case 1:// 顺序时，改为随机播放
                        updatePlayMode(2, true);
                        if (listener != null) {
                            listener.onPlayRandomSelected();
                        }
                        break;
                    case 2:// 随机时，改为单曲循环播放
                        updatePlayMode(3, true);
                        if (listener != null) {
                            listener.onPlayLoopSelected();
                        }
                        break;
                    case 3:// 单曲循环时，改为顺序播放
                        updatePlayMode(1, true);
                        if (listener != null) {
                            listener.onPlayOrderSelected();
                        }
                        break;
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setRecordList(List<MediaExtraJsonBean> playList, int pos) {
        // Items are filled before the mark is set, so pos refers to a row of the new list.
        adapter.fillItems(playList, cursor);
        cursor.setSelectedPosition(pos, adapter);
        // recyclerRecord is null until the view binding has filled it, so before that only the
        // data is updated and initView applies the cap itself.
        if (recyclerRecord != null) {
            RecyclerUtils.limitHeightToItemCount(recyclerRecord, MAX);
        }
    }

    public void setCurrentPosition(int pos) {
        cursor.setSelectedPosition(pos, adapter);
    }

    public void setListener(MediaPlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View v, int position) {
        // Tapping the marked row does nothing; with the mark at 2, tapping row 4 sends item 4 and
        // position 4 but leaves the mark at 2 until setCurrentPosition or setRecordList moves it.
        if (listener != null && cursor.getSelectedPosition() != position) {
            listener.onItemSelected(this.adapter.getItem(position), position);
        }
    }

    /**
     * Each mode callback runs after the new mode has been shown and saved.
     */
    public interface MediaPlayItemListener {
        void onPlayOrderSelected();

        void onPlayRandomSelected();

        void onPlayLoopSelected();

        void onItemSelected(MediaExtraJsonBean bean, int position);
    }
}
