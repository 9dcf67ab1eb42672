/*
 * Shows two sections of a home screen: a horizontal list of offline items with a total count and a
 * more link, and an online section that switches between one large card and a two-column grid. The
 * host calls setActivity, then setOnLineData and setOffLineData whenever data arrives. Each click
 * handler that opens a room or a detail screen uses the stored activity, so setActivity must run
 * before the user can tap. Online items open a room through HeartRoomEntry, offline items open a
 * detail screen through the strategy's open callback, and the more link opens the full list.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartPourInfoActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourListActivity;
import com.quanevan.cheese.module.heart.bean.HeartLiveBean;
import com.quanevan.cheese.module.heart.bean.HeartPourBean;
import com.quanevan.cheese.module.heart.helper.HeartFDialogUtil;
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry;
import com.quanevan.cheese.module.index.adapter.IndexHeartPourOffLineStrategy;
import com.quanevan.cheese.module.index.adapter.IndexHeartPourOnLineStrategy;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;
import java.util.Objects;

/**
 * Receives the offline strategy's open callback and item clicks from both adapters; onItemClick
 * acts only on clicks from the online adapter.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class IndexHeartPourView extends LinearLayout implements IndexHeartPourOffLineStrategy.IndexHeartPourOffLineOnListener, FasterAdapter.OnItemClickListener2 {

    @BindView(R.id.recycler_heart_pour_offline)
    RecyclerView recyclerOffLine;
    @BindView(R.id.recycler_heart_pour_online)
    DisableRecyclerView recyclerOnLine;
    @BindView(R.id.rl_offline_container)
    RelativeLayout rlOffLineContainer;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.img_anim)
    ImageView imgAnim;
    @BindView(R.id.ll_single_container)
    RelativeLayout llSingleContainer;
    @BindView(R.id.img_anim_single)
    ImageView imgAnimSingle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.img_cover)
    RoundedImageView imgCover;
    @BindView(R.id.tv_title)
    PFMTextView tvTitle;
    @BindView(R.id.img_mentor_head)
    RoundedImageView imgHeader;
    @BindView(R.id.tv_mentor_name)
    TextView tvMentorName;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    // Offline mapper; it calls onOpenClick on this view because the constructor registers this
    // view as its listener.
    private IndexHeartPourOffLineStrategy offLineMapper;
    private FasterAdapter<HeartPourBean> offLineAdapter;

    private IndexHeartPourOnLineStrategy onLineMapper;
    private FasterAdapter<HeartLiveBean> onLineAdapter;

    private FragmentActivity activity;

    // Last list given to setOnLineData, kept so the single-card click can read its first item;
    // null until that method has run.
    private List<HeartLiveBean> onLineData;
    // Context given to the constructor, used to start the full list screen.
    Context context;

    public IndexHeartPourView(Context context) {
        this(context, null);
    }

    public IndexHeartPourView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexHeartPourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // The layout must be inflated before bind so the bound views exist, and every bound field
        // stays null until bind returns. The AnimationDrawable cast that follows needs the
        // layout's drawable to be of that type, else it throws ClassCastException.
        LayoutInflater.from(context).inflate(R.layout.view_index_pour_container, this);
        ButterKnife.bind(this);

        ((AnimationDrawable) imgAnim.getDrawable()).start();

        offLineMapper = new IndexHeartPourOffLineStrategy();
        offLineMapper.setIndexHeartPourOffLineOnListener(this);
        onLineMapper = new IndexHeartPourOnLineStrategy();

        // 离线暖心
        recyclerOffLine.setHasFixedSize(true);
        // Offline items scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerOffLine.setLayoutManager(manager);
        //  在线暖心
        recyclerOnLine.setHasFixedSize(true);
        // Online items sit in two columns spaced by DensityUtils.DP_12, with spacing also below
        // the last row.
        recyclerOnLine.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerOnLine.addItemDecoration(new GridItemDecoration.Builder().setIncludeBottom(true)
                .setDivider(DensityUtils.DP_12).build());

        // Both adapters send item clicks to the same onItemClick, which tells them apart by
        // reference.
        offLineAdapter = new FasterAdapter.Builder<HeartPourBean>().setOnItemClickListener(this).build();
        onLineAdapter = new FasterAdapter.Builder<HeartLiveBean>().setOnItemClickListener(this).build();
        recyclerOffLine.setAdapter(offLineAdapter);
        recyclerOnLine.setAdapter(onLineAdapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    // Shows the online section in one of three forms by list size; list must not be null. Both
    // containers are hidden first so the form from an earlier call never lingers: empty leaves
    // both hidden, one item fills the single card, and two or more fill the grid. For example, a
    // list of three keeps the card hidden and shows a grid of three cells.
    public void setOnLineData(List<HeartLiveBean> list) {
        this.onLineData = list;

        llSingleContainer.setVisibility(GONE);
        recyclerOnLine.setVisibility(GONE);

        if (list.isEmpty()) return;

        if (list.size() == 1) {
            llSingleContainer.setVisibility(VISIBLE);
            HeartLiveBean bean = list.get(0);
            ((AnimationDrawable) imgAnimSingle.getDrawable()).start();
            ImageLoader.with(this).load(bean.getCover()).into(imgCover);
            // The tag is wrapped in full-width brackets, so tag A shows as 【A】.
            tvTag.setText("【" + bean.getTag() + "】");
            tvTitle.setText(bean.getTheme());
            ImageLoader.with(this).load(bean.getPhotoUrl()).into(imgHeader);
            tvMentorName.setText(bean.getMentorName());
            // The listener count is joined to a fixed suffix, so 5 shows as 5 followed by that
            // text.
            tvPersonCount.setText(bean.getListenerCount() + "人正在旁听");
        } else {

            recyclerOnLine.setVisibility(VISIBLE);
            RecyclerUtils.setItems(list, onLineMapper, onLineAdapter);
        }
    }

    // Hides the whole offline block for an empty list, shows allCount in the more label and fills
    // the horizontal list. When allCount is 0 the more link becomes INVISIBLE rather than GONE, so
    // it keeps its space and the layout does not shift; with allCount 12 the label reads 12.
    public void setOffLineData(List<HeartPourBean> list, int allCount) {
        rlOffLineContainer.setVisibility(list.isEmpty() ? GONE : VISIBLE);

        tvMore.setText(allCount + "");
        llMore.setVisibility(allCount == 0 ? INVISIBLE : VISIBLE);
        RecyclerUtils.setItems(list, offLineMapper, offLineAdapter);
    }


    // Only online items are handled here: the item is converted with formatPourBean and the room
    // is entered through activity, which must already be set.
    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        if (fasterAdapter == onLineAdapter) {
            HeartLiveBean bean = (HeartLiveBean) fasterAdapter.getItem(position);
            HeartRoomEntry.enterRoom(activity, bean.formatPourBean());
        }
    }

    @OnClick(value = {R.id.ll_more, R.id.ll_single_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                context.startActivity(new Intent(context, HeartPourListActivity.class));
                break;
            case R.id.ll_single_container:
                // The single card can be tapped before any data arrives, so a null or empty list
                // ends the click with no action.
                if (onLineData == null || onLineData.isEmpty()) return;
                // Without a connection an error dialog is shown instead of entering the room.
                if (!NetworkUtils.isConnected()) {
                    HeartFDialogUtil.netError(Objects.requireNonNull(getContext()));
                    return;
                }
                // The single card stands for the first item, because it is only shown when the
                // list holds exactly one.
                HeartLiveBean bean = onLineData.get(0);
                HeartRoomEntry.enterRoom(activity, bean.formatPourBean());
                break;
        }
    }

    // Called by the offline mapper when an item's open control is tapped; opens the detail screen
    // for that item.
    @Override
    public void onOpenClick(@org.jetbrains.annotations.NotNull HeartPourBean bean) {
        HeartPourInfoActivity.startSelf(activity, bean);
    }
}
