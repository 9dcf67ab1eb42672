/*
 * Displays a list of album records, one per row with a transparent 8dp gap below each, and opens a
 * web page for the tapped record. onViewCreated has to run first, because it creates the list
 * setup, the adapter and the helper that setData relies on. setData is called from outside and
 * hands the records to RecyclerUtils together with the helper and the adapter. onItemClick reads
 * the record back by position and passes its title and id to WebActivity.
 */
package com.quanevan.cheese.module.media.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.module.media.adapter.AlbumImageTextAdapter;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

public class AlbumDetailImageTextFragment extends BaseFragment implements FasterAdapter.OnItemClickListener2 {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    private FasterAdapter<RadioAlbumRecordBean> adapter;
    /**
     * Row helper that is passed to RecyclerUtils with every setData call.
     */
    private AlbumImageTextAdapter dataHelper;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here so that setData has it ready once the view exists.
        dataHelper = new AlbumImageTextAdapter();

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_8)
                .setDividerColor(Color.TRANSPARENT)
                .build());
        // Load-more is off because the whole list arrives at once through setData.
        adapter = new FasterAdapter.Builder<RadioAlbumRecordBean>()
                .setOnItemClickListener(this)
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    public void setData(@Nullable List<RadioAlbumRecordBean> albumImageTextList) {
        // Data that arrives before the view is created, or after it is destroyed, is dropped
        // rather than kept, so the caller has to deliver it again once the view exists.
        if (getView() == null) {
            return;
        }
        RecyclerUtils.setItems(albumImageTextList, dataHelper, adapter);
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        RadioAlbumRecordBean item = adapter.getItem(position);
        // The detail page address ends with the record's id, and the record title becomes the page
        // title.
        WebActivity.openRoute(getActivity(), item.getTitle(), "https://api.app.example/program/radio-detail?radioId=" + item.getId());
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_album_detail_image_text;
    }
}
