/*
 * A horizontal strip of avatar images. The constructor inflates view_study_round_head into this
 * frame, binds recyclerView with ButterKnife, then sets up a horizontal list with an empty
 * FasterAdapter. setHeadData passes each list of image addresses to RecyclerUtils together with
 * one HeadItemDelegate, which loads each address into an item_header row. The bind must come
 * before init, because init uses recyclerView.
 */
package com.quanevan.cheese.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import java.util.List;

public class StudyRoundHeadView extends FrameLayout {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerView;

    private FasterAdapter<String> adapter;
    private HeadItemDelegate headDelegate;

    public StudyRoundHeadView(@NonNull Context context) {
        this(context, null);
    }

    public StudyRoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyRoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views directly under this FrameLayout, so
        // bind can find recycler_content.
        LayoutInflater.from(context).inflate(R.layout.view_study_round_head, this);
        ButterKnife.bind(this);
        init(context);
    }

    private void init(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Tells the RecyclerView that its own size does not change when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FasterAdapter.Builder<String>().build();
        // Created once and reused for every setHeadData call.
        headDelegate = new HeadItemDelegate();
        recyclerView.setAdapter(adapter);
    }

    public void setHeadData(List<String> list) {
        RecyclerUtils.setItems(list, headDelegate, adapter);
    }

    static class HeadItemDelegate extends ItemViewDelegate<String> {

        @Override
        public int getLayoutId() {
            return R.layout.item_header;
        }

        @Override
        public void bind(BaseViewHolder holder, String item) {
            // The same placeholder is used while the image loads and if loading fails.
            holder.loadImage(R.id.img_head, item, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
        }
    }
}
