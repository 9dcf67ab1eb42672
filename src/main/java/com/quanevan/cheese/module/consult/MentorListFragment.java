/*
 * Builds the mentor discovery screen from a banner carousel, a customer-review marquee, three
 * filter panels (sort, gender and age, expertise direction), three fixed consultation tips and a
 * paged mentor list. onViewCreated gives every RecyclerView its own FasterAdapter, all with this
 * fragment as click listener, fills the filter options, then passes the filter fields to the
 * presenter and asks it to reload mentors. The presenter answers through the MentorListView
 * callbacks, which fill the adapters, stop the refresh layout and store expertise areas and
 * customer reviews in one cached ExpertHomeData row. loadCachedAreas shows that row on the next
 * start. Each filter change calls presenter.setFilters before reloading, so the presenter queries
 * with the fields held here.
 */
package com.quanevan.cheese.module.consult;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.SkeletonScreen;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.ExpertHomeData;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.consult.adapter.MentorListScreenAdapter;
import com.quanevan.cheese.module.consult.adapter.PsyTipStrategy;
import com.quanevan.cheese.module.consult.activity.CustomerSayActivity;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.consult.activity.MentorSearchActivity;
import com.quanevan.cheese.module.consult.adapter.MentorListSortAdapter;
import com.quanevan.cheese.module.consult.bean.MentorListScreenBean;
import com.quanevan.cheese.module.consult.bean.PsyTipBean;
import com.quanevan.cheese.module.consult.contract.MentorListContract;
import com.quanevan.cheese.module.consult.presenter.MentorListPresenter;
import com.quanevan.cheese.module.course.activity.CourseMainActivity;
import com.quanevan.cheese.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.cheese.module.heart.activity.HeartMainActivity;
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner;
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry;
import com.quanevan.cheese.module.index.adapter.MentorAdapter;
import com.quanevan.cheese.module.index.activity.NewUserUsedDescActivity;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.index.bean.CustomerSayBase;
import com.quanevan.cheese.module.index.bean.CustomerSayBean;
import com.quanevan.cheese.module.index.bean.MarquessBean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.EndlessScrollListener;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.MarqueeAdapter;
import com.quanevan.cheese.utils.RecyclerShimmer;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PagerIndicatorView;
import com.quanevan.cheese.view.jbanner.JBanner;
import com.quanevan.cheese.view.jbanner.PageChangeListener;
import com.quanevan.cheese.view.tui.PFTUITextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 发现页面
 *
 */
@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility", "SetTextI18n"})
public class MentorListFragment extends BaseMvpFragment<MentorListPresenter> implements MentorListContract.MentorListView, MentorAdapter.MentorClickListener, FasterAdapter.OnItemClickListener2, OnLoadMoreListener, OnRefreshListener {
    // Spacer whose height onViewCreated sets to the status bar height, so the content starts below
    // the system bar.
    @BindView(R.id.view_status_bar)
    View statusBar;
    @BindView(R.id.banner_view)
    JBanner bannerView;
    @BindView(R.id.banner_indicator_view)
    PagerIndicatorView bannerIndicatorView;
    @BindView(R.id.tv_direction)
    PFTUITextView tvDirection;
    @BindView(R.id.tv_sort)
    PFTUITextView tvSort;
    @BindView(R.id.tv_age_and_sex)
    PFTUITextView tvAgeAndSex;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.et_search)
    TUITextView etSearch;
    // Marquee that shows up to five recent customer reviews; showCustomerSayMarquee fills it from
    // the cache or from the presenter.
    @BindView(R.id.tv_reward)
    MarqueeView tvReward;
    @BindView(R.id.recycler_connect)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_tip)
    DisableRecyclerView recyclerTip;
    @BindView(R.id.recycle_age)
    RecyclerView recycleAge;
    @BindView(R.id.recycle_sex)
    RecyclerView recycleSex;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.ll_customer_say)
    LinearLayout llCustomerSay;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.recycle_direction)
    RecyclerView recycleDirection;
    @BindView(R.id.ll_direction)
    LinearLayout llDirection;
    @BindView(R.id.ll_sex_and_age)
    LinearLayout llSexAndAge;
    // Overlay that holds the sort, gender-age and direction panels; callers show one panel inside
    // it at a time, and tapping the overlay itself closes it and clears every header's selected
    // state.
    @BindView(R.id.fl_dialog_container)
    FrameLayout flDialogContainer;


    private PsyTipStrategy tipModel;
    private FasterAdapter<PsyTipBean> tipAdapter;

    // Shimmer placeholder over the mentor list; it is hidden once the first refresh succeeds or
    // fails.
    private SkeletonScreen skeletonScreen;
    // Customer-service account fetched for logged-in users; it stays null until onCustomerLoaded,
    // and tv_customer then uses a fixed account instead.
    private CustomerBean customer;
    // Checked age ids as strings (6 to 9 from initData); it is replaced as a whole on each
    // gender-age confirm.
    List<String> selectedAgeIds = new ArrayList<>();
    // Passed unchanged to every setFilters call; typing a search opens MentorSearchActivity
    // instead of changing this value.
    private final String keyword = "";
    // -1 means no gender filter; 1 and 2 match the ids of the gender options built in initData.
    private int gender = -1;
    // Sort flags come from the sort option id in onItemClick; each branch there sets at most one
    // of the two booleans and the price order.
    private boolean sortByRepurchase;
    private boolean sortByAvgTime;
    // Empty for no price sort, otherwise asc or desc.
    private String priceSortOrder = "";
    // While true, the scroll listener stops posting the list-position event; onPreHiddenChanged
    // and the consult_position_change event set it.
    private boolean consultPositionHidden;
    // Direction ids checked at the last direction confirm, sent to the presenter with every
    // setFilters call.
    List<String> selectedDirections = new ArrayList<>();
    private MentorAdapter mentorStrategy;//老师列表数据适配器
    // Holds the mentor rows; its empty view stays off until a refresh succeeds, so the empty state
    // does not flash during the first load.
    private FasterAdapter<MentorsV2Bean> mentorAdapter;
    private MentorListScreenAdapter screenStrategy;
    private MentorListSortAdapter sortModel;
    private FasterAdapter<MentorListScreenBean> ageAdapter;
    private FasterAdapter<MentorListScreenBean> directionAdapter;
    private FasterAdapter<MentorListScreenBean> sortAdapter;
    private FasterAdapter<MentorListScreenBean> sexAdapter;

    // Posts the main_pager event with body 1 for the subscriber that switches the main pager; the
    // growth article button posts the same tag with body 2.
    public static void openHomePager() {
        EventPoster.postWithBody("main_pager", 1);
    }

    // Order matters here: the adapters are attached and initData fills the filter options before
    // setFilters and reloadMentors run, and the shimmer is applied only after mentorAdapter is set
    // on the list.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //状态栏
        int statusBarHeight = SystemBarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = statusBarHeight;
        statusBar.setLayoutParams(lp);

        // Expertise areas arrive later through onAreasLoaded; until then loadCachedAreas fills the
        // direction panel from the last cached copy.
        presenter.loadExpertise();

        mentorStrategy = new MentorAdapter();
        mentorStrategy.setListener(this);
        mentorStrategy.setLayoutType(1);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        sortModel = new MentorListSortAdapter();
        screenStrategy = new MentorListScreenAdapter();
        tipModel = new PsyTipStrategy();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        rvSort.setHasFixedSize(true);
        rvSort.setLayoutManager(new LinearLayoutManager(getContext()));

        recycleSex.setHasFixedSize(true);
        // A FlexboxLayoutManager is installed only if the layout did not already supply a manager,
        // so the option chips wrap onto new lines.
        if (recycleSex.getLayoutManager() == null) {
            FlexboxLayoutManager manageOne = new FlexboxLayoutManager(getContext());
            recycleSex.setLayoutManager(manageOne);
        }

        recycleAge.setHasFixedSize(true);
        if (recycleAge.getLayoutManager() == null) {
            FlexboxLayoutManager manageTwo = new FlexboxLayoutManager(getContext());
            recycleAge.setLayoutManager(manageTwo);
        }

        recycleDirection.setHasFixedSize(true);
        if (recycleDirection.getLayoutManager() == null) {
            FlexboxLayoutManager manageThree = new FlexboxLayoutManager(getContext());
            recycleDirection.setLayoutManager(manageThree);
        }

        recyclerTip.setHasFixedSize(true);
        recyclerTip.setLayoutManager(new LinearLayoutManager(getContext()));

        // The network error view appears through onMentorsRefreshError; the empty view starts
        // disabled and onMentorsRefreshed enables it.
        mentorAdapter = new FasterAdapter.Builder<MentorsV2Bean>()
                .errorView(ImageTextLayout.createNetError(getContext()))
                .emptyView(new EmptyLayout(getContext()))
                .emptyEnabled(false)
                .itemClickListener(this)
                .build();

        // The expanded row layout is used when the reported screen width is at least 380;
        // otherwise setExpanded gets false.
        mentorStrategy.setExpanded(com.manu.mdatepicker.Util.getScreenWidth(getActivity()) >= 380);

        sortAdapter = new FasterAdapter.Builder<MentorListScreenBean>()
                .itemClickListener(this)
                .build();
        ageAdapter = new FasterAdapter.Builder<MentorListScreenBean>()
                .itemClickListener(this)
                .build();
        sexAdapter = new FasterAdapter.Builder<MentorListScreenBean>()
                .itemClickListener(this)
                .build();
        directionAdapter = new FasterAdapter.Builder<MentorListScreenBean>()
                .itemClickListener(this)
                .build();

        // The tip adapter shares the same click listener; onItemClick tells it apart by reference.
        tipAdapter = new FasterAdapter.Builder<PsyTipBean>()
                .itemClickListener(this)
                .build();

        recyclerView.setAdapter(mentorAdapter);
        rvSort.setAdapter(sortAdapter);
        recycleAge.setAdapter(ageAdapter);
        recycleSex.setAdapter(sexAdapter);
        recycleDirection.setAdapter(directionAdapter);
        recyclerTip.setAdapter(tipAdapter);
        initData();
        // ignoreTouch returns false, so the touch is not consumed and the container's click
        // handler in onClicked still closes the panel.
        flDialogContainer.setOnTouchListener((v, event) -> ignoreTouch(v, event));
        // Sends the defaults before the first reload: no gender, no ages, no directions and the
        // comprehensive sort.
        presenter.setFilters(keyword, selectedAgeIds, gender, sortByRepurchase, sortByAvgTime, priceSortOrder, selectedDirections);

        presenter.reloadMentors();
        // Automatic load-more is off on the refresh layout; paging comes from the
        // EndlessScrollListener below while scrolling and from onLoadMore when the footer is
        // pulled.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableRefresh(true);
        swipeLayout.setPrimaryColors(ContextCompat.getColor(getContext(), R.color.baseColor));
        presenter.loadCustomerSays();

        presenter.loadHeartBanners();
        // The customer-service account is fetched only for logged-in users; tv_customer falls back
        // to a fixed account when customer is null.
        if (App.isLogin()) {
            presenter.loadFirstCustomer();
        }
        this.loadCachedAreas();
        // Both callbacks use the same layoutManager that was set on recyclerView above, so
        // positions refer to the mentor list.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                presenter.loadMoreMentors();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int newState, int currentScrollState) {
                super.onScrolled(recyclerView, newState, currentScrollState);
                Logger.error("onScrolled", "输出 onScrollStateChanged1 ------------>" + newState + "----" + currentScrollState);
                // 当第一个item消失（改变高度或隐藏），把消息给首页
                if (!consultPositionHidden) {
                    // Posts whether the first visible row is past index 3, so the home screen can
                    // change its text: first visible 4 gives true, 3 gives false.
                    EventPoster.postWithBody("mentor_list_home_text_change", layoutManager.findFirstVisibleItemPosition() > 3);
                }
            }
        });
        // The skeleton uses the mentor-list placeholder layout and stays until onMentorsRefreshed
        // or onMentorsRefreshError hides it.
        skeletonScreen = RecyclerShimmer.applyShimmer(recyclerView, mentorAdapter, R.layout.view_skeleton_mentor_list);
        loadPsyTips();
        initBanner();
    }

    // Fills the three fixed tip rows; their ids 1 to 3 become the pageIndex query value when a tip
    // is tapped in onItemClick.
    private void loadPsyTips() {
        List<PsyTipBean> list = new ArrayList<>();
        list.add(new PsyTipBean("什么是心理咨询？", "基于心理咨询的科学理论", 1));
        list.add(new PsyTipBean("我需要心理咨询吗？", "探索自我与潜意识", 2));
        list.add(new PsyTipBean("如何挑选适合自己的咨询师？", "选择对的人、才能推进对的事", 3));

        RecyclerUtils.setItems(list, tipModel, tipAdapter);
    }

    // Keeps the dot indicator in step with the banner page and binds each page image from the
    // HeartIndexBanner list that setBanners stored.
    private void initBanner() {
        bannerView.addPageListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset) {

            }

            @Override
            public void onPageSelected(int position) {
                if (bannerIndicatorView != null) {
                    bannerIndicatorView.onPageSelected(position);
                }
            }
        });

        bannerView.setOnJBannerListener(new JBanner.BannerListener() {
            @Override
            public void onBindView(ImageView imageView, int position) {
                // The cast holds because setBanners is the only place here that fills the banner
                // list, and it passes HeartIndexBanner items.
                HeartIndexBanner banner = (HeartIndexBanner) bannerView.getBannerList().get(position);
                // The image URL is cropped to the ImageView's size before loading, then drawn
                // center-cropped with rounded corners of 30 and a grey placeholder.
                String url = ImageUrls.cropUrlForView(banner.getImgSource(), imageView);
                ImageLoader.with(getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(30)))
                        .placeholder(new ColorDrawable(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.dark_eaeaea)))
                        .into(imageView);
            }

            @Override
            public void onItemClick(int position) {
                HeartIndexBanner banner = (HeartIndexBanner) bannerView.getBannerList().get(position);
                // jumpUrl acts as a route: subject opens the course screen, heart opens the heart
                // screen, and any other value is opened as a web route.
                if (banner.getJumpUrl().equals("subject")) {
                    if (!App.isLogin()) {
                        ActivityUtils.startActivity2(getActivity(), CourseMainActivity.class, true);
                    } else {
                        // For logged-in users the course screen opens only after fetchSourceCode
                        // returns a value, which is stored on App.user with a Bearer prefix first.
                        presenter.fetchSourceCode(s -> {
                            App.user.setToken("Bearer " + s);
                            ActivityUtils.startActivity2(getActivity(), CourseMainActivity.class, true);
                        });

                    }
                } else if (banner.getJumpUrl().equals("heart")) {
                    ActivityUtils.startActivity2(getActivity(), HeartMainActivity.class, true);
                } else {
                    WebActivity.openRoute(getActivity(), null, banner.getJumpUrl());
                }
            }
        });
    }

    // Shows cached reviews and expertise areas from the single stored ExpertHomeData row (limit 1,
    // unique), so the panels fill before the network replies; a database error is printed and the
    // screen waits for the presenter.
    private void loadCachedAreas() {
        try {
            ExpertHomeData entry = DaoManager.getInstance()
                    .getMentorListDataEntryDao()
                    .queryBuilder()
                    .limit(1)
                    .build().unique();
            if (entry != null) {
                if (entry.getCustomerSays() != null && !entry.getCustomerSays().isEmpty()) {
                    showCustomerSayMarquee(entry.getCustomerSays());
                }

                if (entry.getExpertiseStrategies() != null && !entry.getExpertiseStrategies().isEmpty()) {
                    List<MentorListScreenBean> list = new ArrayList<>();
                    for (AreasExpertiseStrategyBean bean : entry.getExpertiseStrategies()) {
                        // Ids are kept as strings in the cache but parsed to int for
                        // MentorListScreenBean; every cached direction starts unchecked.
                        list.add(new MentorListScreenBean(Integer.parseInt(bean.getId()), false, bean.getTitle()));
                    }
                    RecyclerUtils.setItems(list, screenStrategy, directionAdapter);
                }
            }
        } catch (SQLiteException exception) {
            exception.printStackTrace();
        }
    }

    // Builds the fixed sort, gender and age options; the first constructor argument is the id used
    // for filtering and the boolean is the initial check state.
    private void initData() {
        //排序方式
        List<MentorListScreenBean> listSort = new ArrayList<>();
        // Sort ids are not in display order (1 comprehensive, 2 repurchase, 5 average time, 3
        // price ascending, 4 price descending), so onItemClick maps by id and not by position.
        listSort.add(new MentorListScreenBean(1, true, "综合排序"));
        listSort.add(new MentorListScreenBean(2, false, "复购从高到低"));
        listSort.add(new MentorListScreenBean(5, false, "均时从高到低"));
        listSort.add(new MentorListScreenBean(3, false, "价格从低到高"));
        listSort.add(new MentorListScreenBean(4, false, "价格从高到低"));
        RecyclerUtils.setItems(listSort, sortModel, sortAdapter);

        //性别筛选
        List<MentorListScreenBean> listSex = new ArrayList<>();
        // Id -1 equals the gender field's no-filter value, so the option checked by default
        // matches the default filter.
        listSex.add(new MentorListScreenBean(-1, true, "不限"));
        listSex.add(new MentorListScreenBean(1, false, "男性"));
        listSex.add(new MentorListScreenBean(2, false, "女性"));

        RecyclerUtils.setItems(listSex, screenStrategy, sexAdapter);

        //年龄筛选
        List<MentorListScreenBean> listAge = new ArrayList<>();
        // Ages start unchecked, so there is no age filter by default; the dialog confirm sends the
        // checked ids 6 to 9 as strings.
        listAge.add(new MentorListScreenBean(6, false, "60后"));
        listAge.add(new MentorListScreenBean(7, false, "70后"));
        listAge.add(new MentorListScreenBean(8, false, "80后"));
        listAge.add(new MentorListScreenBean(9, false, "90后"));

        RecyclerUtils.setItems(listAge, screenStrategy, ageAdapter);

        // The four filter lists are shown inside the fixed overlay, so touch-driven scrolling is
        // turned off for each of them.
        disableRecyclerScroll(rvSort);
        disableRecyclerScroll(recycleSex);
        disableRecyclerScroll(recycleAge);
        disableRecyclerScroll(recycleDirection);
    }

    // The listener returns true for every action, ACTION_MOVE included, so the RecyclerView's own
    // touch handling does not receive the event and the list is not dragged.
    @SuppressLint("ClickableViewAccessibility")
    private void disableRecyclerScroll(RecyclerView recyclerView) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    // The fragment is the click listener for all six FasterAdapters, so the branch is chosen by
    // comparing the adapter reference.
    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        if (adapter == mentorAdapter) {
            MentorDetailActivity.start(getActivity(), mentorAdapter.getItem(position), String.valueOf(mentorAdapter.getItem(position).getUserId()));
        } else if (adapter == sortAdapter) {
            // Sort is single choice: every option is unchecked, then the tapped one is checked.
            MentorListScreenBean bean = sortAdapter.getItem(position);
            for (MentorListScreenBean item : sortAdapter.getList()) {
                item.setCheck(false);
            }
            // Position 0, the comprehensive sort, gets the neutral color and arrow; any other sort
            // gets the highlight color and the selected arrow.
            tvSort.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.color_v2_282828 : R.color.color_v2_ffb444));
            tvSort.getUiHelper()
                    .setDrawableRight(ContextCompat.getDrawable(getContext(), position == 0 ? R.drawable.arrow_down_icon : R.drawable.icon_arrow_down_select))
                    .apply();
            bean.setCheck(true);
            sortAdapter.notifyDataSetChanged();
            // Choosing a sort closes the overlay and reloads right away, unlike the gender-age and
            // direction panels, which wait for their confirm buttons.
            flDialogContainer.setVisibility(View.GONE);
            tvSort.setSelected(false);
            tvSort.setText(position == 0 ? "综合排序" : bean.getName());
            // Example: the fourth row, price low to high, has id 3, so priceSortOrder becomes asc
            // and both booleans become false.
            if (bean.getId() == 1) {
                this.sortByRepurchase = false;
                this.sortByAvgTime = false;
                this.priceSortOrder = "";
            } else if (bean.getId() == 2) {
                this.sortByRepurchase = true;
                this.sortByAvgTime = false;
                this.priceSortOrder = "";
            } else if (bean.getId() == 3) {
                this.sortByRepurchase = false;
                this.sortByAvgTime = false;
                this.priceSortOrder = "asc";
            } else if (bean.getId() == 4) {
                this.sortByRepurchase = false;
                this.sortByAvgTime = false;
                this.priceSortOrder = "desc";
            } else if (bean.getId() == 5) {
                this.sortByRepurchase = false;
                this.sortByAvgTime = true;
                this.priceSortOrder = "";
            }
            presenter.setFilters(keyword, selectedAgeIds, gender, sortByRepurchase, sortByAvgTime, priceSortOrder, selectedDirections);
            presenter.reloadMentors();
        } else if (adapter == sexAdapter) {
            // Gender is single choice: clear every option, then check the tapped one; nothing is
            // applied until tv_dialog_confirm_sex.
            for (MentorListScreenBean item : sexAdapter.getList()) {
                item.setCheck(false);
            }
            MentorListScreenBean bean = sexAdapter.getItem(position);
            bean.setCheck(true);
            sexAdapter.notifyDataSetChanged();

        } else if (adapter == ageAdapter) {
            // Age and direction options toggle on their own, so several can be checked at once.
            MentorListScreenBean bean = ageAdapter.getItem(position);
            bean.setCheck(!bean.isCheck());
            ageAdapter.notifyDataSetChanged();

        } else if (adapter == directionAdapter) {
            MentorListScreenBean bean = directionAdapter.getItem(position);
            bean.setCheck(!bean.isCheck());
            directionAdapter.notifyDataSetChanged();

        } else if (adapter == tipAdapter) {
            PsyTipBean tipBean = tipAdapter.getItem(position);
            // The tip id is appended as the pageIndex query value of the help page.
            String url = " http://static.app.example/app-h5/#/pages/what-consult?pageIndex=" + tipBean.getId();
            WebActivity.openRoute(getActivity(), "", url);
        }
    }


    // Handles every tap target bound by ButterKnife: the three filter headers toggle their panels,
    // the confirm buttons apply the filters and reload, and the reset buttons only clear the
    // checks.
    @OnClick({R.id.tv_sort, R.id.et_search, R.id.fl_dialog_container, R.id.tv_dialog_confirm_sex, R.id.tv_dialog_confirm, R.id.tv_dialog_reset, R.id.tv_dialog_reset_sex, R.id.img_online_question, R.id.img_growth_article, R.id.tv_customer, R.id.img_user_tip, R.id.tv_direction, R.id.tv_age_and_sex})
    @SuppressLint("SetTextI18n")
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sort:// 点击排序显示
                // Both calls use the negation of the current selected state, read before
                // setFilterSelected changes it: tapping an open header closes the overlay, and
                // tapping a closed one opens its panel and deselects the other headers.
                setFilterVisible(!tvSort.isSelected(), false, false);
                setFilterSelected(!tvSort.isSelected(), false, false);
                break;
            case R.id.tv_direction: //擅长方向
                setFilterVisible(false, false,  !tvDirection.isSelected());
                setFilterSelected(false, false, !tvDirection.isSelected());
                break;
            case R.id.tv_age_and_sex: //性别年龄
                setFilterVisible(false, !tvAgeAndSex.isSelected(), false);
                setFilterSelected(false, !tvAgeAndSex.isSelected(), false);
                break;
            case R.id.et_search:
                ActivityUtils.startActivity2(getActivity(), MentorSearchActivity.class, true);
                break;
            case R.id.tv_dialog_confirm:
                // Collects the ids and names of the checked directions in list order.
                List<String> directionList = new ArrayList<>();
                List<String> directionName = new ArrayList<>();
                for (MentorListScreenBean item : directionAdapter.getList()) {
                    if (item.isCheck()) {
                        directionList.add(String.valueOf(item.getId()));
                        directionName.add(item.getName());
                    }
                }
                selectedDirections = directionList;
                flDialogContainer.setVisibility(View.GONE);
                presenter.setFilters(keyword, selectedAgeIds, gender, sortByRepurchase, sortByAvgTime, priceSortOrder, directionList);
                // onRefresh only calls reloadMentors, so setFilters has to run first for the new
                // directions to apply.
                onRefresh(swipeLayout);
                setFilterSelected(false, false, false);

                // The header shows the selected names joined with no separator, so directions A
                // and B appear as AB; with none checked it returns to the default title and color.
                if (selectedDirections.isEmpty()) {
                    tvDirection.setText("擅长方向");
                    tvDirection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_282828));
                } else {
                    StringBuilder directionTxt = new StringBuilder();
                    for (String s : directionName) {
                        directionTxt.append(s);
                    }
                    tvDirection.setText(directionTxt.toString());
                    tvDirection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_ffb444));
                }

                tvDirection.getUiHelper()
                        .setDrawableRight(ContextCompat.getDrawable(getContext(), selectedDirections.isEmpty() ? R.drawable.arrow_down_icon : R.drawable.icon_arrow_down_select))
                        .apply();
                break;

            case R.id.tv_dialog_confirm_sex: // 性别年龄筛选
                // The loop keeps -1 when no gender is checked; if several were checked, the last
                // one in list order would win.
                int selectGender = -1;
                for (MentorListScreenBean item : sexAdapter.getList()) {
                    if (item.isCheck()) {
                        selectGender = item.getId();
                    }
                }
                List<String> ageList = new ArrayList<>();
                List<String> ageName = new ArrayList<>();
                for (MentorListScreenBean item : ageAdapter.getList()) {
                    if (item.isCheck()) {
                        ageList.add(String.valueOf(item.getId()));
                        ageName.add(item.getName());
                    }
                }
                this.gender = selectGender;
                this.selectedAgeIds = ageList;

                flDialogContainer.setVisibility(View.GONE);
                presenter.setFilters(keyword, ageList, selectGender, sortByRepurchase, sortByAvgTime, priceSortOrder, selectedDirections);
                // Shows the refresh animation while onRefresh reloads with the filters that were
                // just set.
                swipeLayout.autoRefreshAnimationOnly();
                onRefresh(swipeLayout);
                setFilterSelected(false, false, false);

                if (gender == -1 && ageList.isEmpty()) {
                    tvAgeAndSex.setText("性别年龄");
                    tvAgeAndSex.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_282828));
                } else {
                    // Example: gender -1 with 80后 and 90后 checked gives 不限80后90后; gender 2 with no
                    // ages gives 女性.
                    String sexTxt = gender == -1 ? "不限" : gender == 1 ? "男性" : "女性";
                    StringBuilder ageTxt = new StringBuilder();
                    for (String s : ageName) {
                        ageTxt.append(s);
                    }
                    tvAgeAndSex.setText(sexTxt + ageTxt.toString());
                    tvAgeAndSex.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_ffb444));
                }
                tvAgeAndSex.getUiHelper()
                        .setDrawableRight(ContextCompat.getDrawable(getContext(), (gender == -1 && ageList.isEmpty()) ? R.drawable.arrow_down_icon : R.drawable.icon_arrow_down_select))
                        .apply();
                break;

            // Reset only restores the checks to no gender limit and no ages; the applied filters
            // and the header text stay until the next confirm.
            case R.id.tv_dialog_reset_sex:// 重置性别年龄筛选
                for (MentorListScreenBean item : sexAdapter.getList()) {
                    item.setCheck(false);
                }
                sexAdapter.getItem(0).setCheck(true);
                sexAdapter.notifyDataSetChanged();

                for (MentorListScreenBean item : ageAdapter.getList()) {
                    item.setCheck(false);
                }
                ageAdapter.notifyDataSetChanged();
                break;

            // Clears the direction checks only; selectedDirections and the header change on the
            // next confirm.
            case R.id.tv_dialog_reset: //重置方向筛选
                for (MentorListScreenBean item : directionAdapter.getList()) {
                    item.setCheck(false);
                }
                directionAdapter.notifyDataSetChanged();
                break;

            // Requires login; uses the loaded customer-service IM account when there is one, else
            // a fixed account.
            case R.id.tv_customer: // 客服
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                } else {
                    if (customer != null) {
                        FaceCustomChatActivity.start(getActivity(), customer.getImAccount(), "在线客服", 1);
                    } else {
                        FaceCustomChatActivity.start(getActivity(), "13000000000", "在线客服", 1);
                    }
                }
                break;
            case R.id.img_online_question:
                ActivityUtils.startActivity2(getActivity(), DynamicMessageActivity.class, true);
                break;
            case R.id.img_growth_article: // 成长文章
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                } else {
                    EventPoster.postWithBody("main_pager", 2);
                }
                break;
            case R.id.img_user_tip: // 新用户须知
                ActivityUtils.startActivity2(getActivity(), NewUserUsedDescActivity.class, true);
                break;
            // Tapping the dim overlay outside a panel closes it without applying unconfirmed
            // checks.
            case R.id.fl_dialog_container:
                flDialogContainer.setVisibility(View.GONE);
                setFilterSelected(false, false, false);
                break;
            default:
                break;
        }
    }


    // Shows the overlay when any flag is true and shows only the flagged panels inside it; with
    // all flags false the overlay is hidden and the panel visibility is left as it was.
    private void setFilterVisible(boolean sort, boolean ageAndSex, boolean direction) {
        if (sort || ageAndSex || direction) {
            flDialogContainer.setVisibility(View.VISIBLE);
            rvSort.setVisibility(sort ? View.VISIBLE : View.GONE);
            llSexAndAge.setVisibility(ageAndSex ? View.VISIBLE : View.GONE);
            llDirection.setVisibility(direction ? View.VISIBLE : View.GONE);
        } else {
            flDialogContainer.setVisibility(View.GONE);
        }
    }

    // The header selected state drives the toggle in onClicked, so it is cleared each time the
    // overlay closes through a confirm or an overlay tap.
    private void setFilterSelected(boolean sort, boolean ageAndSex, boolean direction) {
        tvSort.setSelected(sort);
        tvAgeAndSex.setSelected(ageAndSex);
        tvDirection.setSelected(direction);
    }


    @Override
    protected int getLayoutId2() {
        return R.layout.activity_mentor_list;
    }

    // The indicator's page count is set from the same list the banner shows, so there is one dot
    // for each banner.
    @Override
    public void setBanners(List<HeartIndexBanner> banners) {
        bannerIndicatorView.setPager(banners.size());
        bannerView.setBannerList(banners);
    }

    // Reads, changes and writes back the single cache row, which keeps any cached reviews while
    // the areas are replaced; the direction panel is then rebuilt with every option unchecked,
    // which drops unconfirmed checks.
    @Override
    public void onAreasLoaded(List<AreasExpertiseStrategyBean> bean) {
        ExpertHomeData entry = DaoManager.getInstance().getMentorListDataEntryDao().queryBuilder().limit(1).build().unique();
        if (entry == null) {
            entry = new ExpertHomeData();
        }
        entry.setExpertiseStrategies(bean);
        DaoManager.getInstance()
                .getMentorListDataEntryDao()
                .insertOrReplace(entry);
        List<MentorListScreenBean> list = new ArrayList<>();
        for (AreasExpertiseStrategyBean item : bean) {
            list.add(new MentorListScreenBean(Integer.parseInt(item.getId()), false, item.getTitle()));
        }
        RecyclerUtils.setItems(list, screenStrategy, directionAdapter);
    }

    @Override
    public void onAvatarClick(MentorsV2Bean mentorsV2Bean) {
        // Opens the mentor's detail page, passing the bean and its user id as a string, the same
        // as a row tap.
        MentorDetailActivity.start(getActivity(), mentorsV2Bean, String.valueOf(mentorsV2Bean.getUserId()));
    }

    @Override
    public void onInfoClick(MentorsV2Bean bean) {
        // Requires login; a mentor with a room is entered through HeartRoomEntry, otherwise a chat
        // with the mentor's IM account opens.
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(getActivity());
        } else {
            if (bean.getRoom() != null) {
                HeartRoomEntry.enterRoom(getActivity(), bean.getRoom().formatPourBean());
            } else {
                FaceMentorChatActivity.start(getActivity(), bean.getImAccount());
            }
        }
    }

    @Override
    public void onCallClick(MentorsV2Bean bean) {
        // Opens the mentor chat with the show-status flag set to 1.
        FaceMentorChatActivity.startWithShowStatus(getActivity(), bean.getImAccount(), 1);
    }

    @Override
    public void onMessageClick(MentorsV2Bean bean) {
        MentorDetailActivity.start(getActivity(), bean, String.valueOf(bean.getUserId()));
    }


    // Keeps the empty view off, so a failed load shows no empty state, and stops any audio playing
    // through AudioPlayer.
    @Override
    public void onMentorsLoadFailed() {
        mentorAdapter.setEmptyEnabled(false);
        swipeLayout.autoRefreshAnimationOnly();
        AudioPlayer.getInstance().stop();
    }

    // Replaces the list; load-more is enabled only when this page had rows, so a null or empty
    // result turns off paging from the footer.
    @Override
    public void onMentorsRefreshed(@Nullable List<MentorsV2Bean> mentorsV2Beans) {
        mentorAdapter.setEmptyEnabled(true);
        RecyclerUtils.setItems(mentorsV2Beans, mentorStrategy, mentorAdapter);
        swipeLayout.finishRefresh();
        swipeLayout.setEnableLoadMore(mentorsV2Beans != null && !mentorsV2Beans.isEmpty());
        skeletonScreen.hide();
    }

    @Override
    public void onMentorsRefreshError(@Nullable Throwable t) {
        // Ends the refresh as failed and switches on the network error view built in
        // onViewCreated.
        swipeLayout.finishRefresh(false);
        mentorAdapter.setErrorEnabled(true);
        skeletonScreen.hide();
    }

    // Appends the page; a null or empty page marks the footer as having no more data.
    @Override
    public void onMentorsLoadMoreSuccess(@Nullable List<MentorsV2Bean> mentorsV2Beans) {
        RecyclerUtils.updateItems(mentorsV2Beans, mentorStrategy, mentorAdapter);
        if (mentorsV2Beans != null && !mentorsV2Beans.isEmpty()) {
            swipeLayout.finishLoadMore();
        } else {
            swipeLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onMentorsLoadMoreError(@Nullable Throwable t) {
        // Marks the adapter's load-more as failed and ends the footer load as unsuccessful.
        mentorAdapter.loadMoreFailed();
        swipeLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer pull uses the same presenter paging call as the EndlessScrollListener.
        presenter.loadMoreMentors();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Also called directly by both confirm buttons after setFilters, so it must stay a plain
        // reload.
        presenter.reloadMentors();
    }

    // Caches the review records in the same row as the areas, keeping the areas, then shows them
    // in the marquee.
    @Override
    public void onCustomerSaysLoaded(CustomerSayBase data) {
        ExpertHomeData entry = DaoManager.getInstance().getMentorListDataEntryDao().queryBuilder().limit(1).build().unique();
        if (entry == null) {
            entry = new ExpertHomeData();
        }
        entry.setCustomerSays(data.getRecords());
        DaoManager.getInstance()
                .getMentorListDataEntryDao()
                .insertOrReplace(entry);

        showCustomerSayMarquee(data.getRecords());
    }

    // Stores the customer-service IM account on App.user and writes the user to the database as
    // well as keeping it in customer.
    @Override
    public void onCustomerLoaded(CustomerBean res) {
        this.customer = res;
        App.user.setCustomerImAccount(customer.getImAccount());
        DaoManager.getInstance().getUserDao().insertOrReplace(App.user);
    }


    // heart_room_status_modify reloads the list, refresh_discover scrolls to the top and reloads,
    // and consult_position_change sets consultPositionHidden from a boolean body.
    @Override
    public void onEventReceived(Event<?> event) {
        if ("heart_room_status_modify".equals(event.tag)) {
            presenter.reloadMentors();
        }

        if (event.tag.equals("refresh_discover")) {
            recyclerView.scrollToPosition(0);
            presenter.reloadMentors();
        }
        if (event.tag.equals("consult_position_change")) {
            consultPositionHidden = (boolean) event.body;
        }
    }

    // Hiding the fragment also stops the scroll listener from posting the list-position event
    // until it is shown again.
    @Override
    public void onPreHiddenChanged(boolean hidden) {
        Logger.error("onScrollChanged", "输出 hidden ------------>" + hidden);
        consultPositionHidden = hidden;
        super.onPreHiddenChanged(hidden);
    }

    // Hides the review strip when there are no records; otherwise builds marquee entries from the
    // mentor's IM account, mentor id, relative time followed by a space, and real name.
    private void showCustomerSayMarquee(List<CustomerSayBean> records) {
        List<MarquessBean> beans = new ArrayList<>();
        if (records == null || records.isEmpty()) {
            llCustomerSay.setVisibility(View.GONE);
            return;
        }

        // Takes at most five records: 8 records give 5 entries, and 1 record gives 1 entry with no
        // flipping.
        for (int i = 0; i < Math.min(records.size(), 5); i++) {
            CustomerSayBean item = records.get(i);
            // Every entry is built with false as its first argument, which onMarqueeClicked reads
            // through isNotify, so these entries open CustomerSayActivity.
            MarquessBean marquess = new MarquessBean(false, item.getMentor().getImAccount(), item.getMentorId(), TimeFormatUtils.formatTimeAgo(item.getCreatedAt()) + " ", item.getMentor().getRealName());
            beans.add(marquess);
        }

        MarqueeFactory<RelativeLayout, MarquessBean> marqueeFactory = new MarqueeAdapter(getContext());
        marqueeFactory.setData(beans);
        tvReward.setOnItemClickListener((OnItemClickListener<RelativeLayout, MarquessBean>) (mView, model, position) -> onMarqueeClicked(mView, model, position));
        tvReward.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
        // Entries flip every 5000 milliseconds, sliding in from the top and out at the bottom.
        tvReward.setFlipInterval(5000);
        tvReward.setMarqueeFactory(marqueeFactory);
        // A single entry stays still, because flipping with one item would only repeat it.
        if (beans.size() > 1) {
            tvReward.startFlipping();
        }
    }

    // Entries with the notify flag open the new-user guide; all others open the customer review
    // list.
    private void onMarqueeClicked(RelativeLayout relativeLayout, MarquessBean marqueeBean, int position) {
        if (!marqueeBean.isNotify()) {
            ActivityUtils.startActivity2(getActivity(), CustomerSayActivity.class, true);
        } else {
            ActivityUtils.startActivity2(getActivity(), NewUserUsedDescActivity.class, true);
        }
    }


    // Returning false leaves the touch unconsumed, so the overlay's click handler still runs.
    private static boolean ignoreTouch(View view, MotionEvent event) {
        return false;
    }
}
