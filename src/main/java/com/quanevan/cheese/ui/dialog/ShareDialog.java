/*
 * Shows a bottom-sheet dialog of share targets in a four-column grid and reports the chosen
 * target's position to a callback. The constructor builds a fixed list of icon and label pairs and
 * the adapter. initView attaches that adapter to the bound recycler, and setOnShareSelectListener
 * installs the item click handler on the same adapter.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.ui.adapter.ShareDialogAdapter;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ShareDialog extends BaseDialog {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    public ShareDialog(Context context) {
        super(context);
        // The order here defines the positions passed to the callback: the first pair is position
        // 0 and the third is position 2.
        List<Pair<Integer, String>> dataList = new ArrayList<>();
        dataList.add(new Pair<>(R.drawable.icon_share_wechat, "微信好友"));
        dataList.add(new Pair<>(R.drawable.icon_share_wechatcircle, "朋友圈"));
        dataList.add(new Pair<>(R.drawable.icon_share_qq, "QQ"));

        ShareDialogAdapter adapter = new ShareDialogAdapter();

        // Built in the constructor so the adapter exists before initView and before any
        // setOnShareSelectListener call.
        this.adapter = new FasterAdapter.Builder<Pair<Integer, String>>()
                .fillData(dataList, adapter)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    private FasterAdapter<Pair<Integer, String>> adapter;

    @Override
    protected void initView() {
        // Full screen width, bottom gravity and the bottom-sheet animation, as in the other bottom
        // dialogs.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        recyclerContent.setAdapter(adapter);
        recyclerContent.setHasFixedSize(true);
        // With three entries and four columns, all items fit in one row with one empty cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerContent.setLayoutManager(layoutManager);
    }

    /**
     * Dismisses the dialog, then passes the clicked adapter position to the callback.
     */
    public void setOnShareSelectListener(@NonNull Callback2<Integer> callback) {
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter recyclerView, View view, int position) {
                ShareDialog.this.dismiss();
                callback.call(position);
            }
        });
    }

}
