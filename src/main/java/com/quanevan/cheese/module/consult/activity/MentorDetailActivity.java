/*
 * Shows one mentor's profile, opened through four static launchers that put the mentor id and
 * optional extras into the Intent. If list data came along, the header and base info show at once.
 * The presenter is then asked for details, programmes, Q&A, dynamics and feed, and a repeating
 * runnable asks it for live status every 3 seconds. The presenter's answers arrive through the
 * view callbacks, which fill the section views and keep mentorDetails current. Most click handlers
 * need mentorDetails before they act. The extras choose between the order/chat bottom bar and the
 * pour bottom bar, and onDestroy stops the polling.
 */
package com.quanevan.cheese.module.consult.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.chat.dialog.CommonBottomPopDialog;
import com.quanevan.cheese.module.consult.contract.MentorConsultContract;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.module.consult.dialog.MentorDetailDialog;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.consult.dialog.MentorTipPopup;
import com.quanevan.cheese.module.consult.fragment.PageFragment;
import com.quanevan.cheese.module.consult.presenter.MentorConsultPresenter;
import com.quanevan.cheese.module.consult.view.MentorDetailAlbumView;
import com.quanevan.cheese.module.consult.view.MentorDetailBaseInfoView;
import com.quanevan.cheese.module.consult.view.MentorDetailEvaluateView;
import com.quanevan.cheese.module.consult.view.MentorDetailHeartView;
import com.quanevan.cheese.module.consult.view.MentorDetailInfoView;
import com.quanevan.cheese.module.consult.view.MentorDetailJournalView;
import com.quanevan.cheese.module.consult.view.MentorDetailProgrammerView;
import com.quanevan.cheese.module.dynamic.activity.DynamicActivity;
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.cheese.module.dynamic.activity.QADynamicActivity;
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity;
import com.quanevan.cheese.module.dynamic.adapter.MineQAStrategy;
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener;
import com.quanevan.cheese.module.heart.call.HeartCallController;
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.cheese.module.pour.dialog.PourCommonDialog;
import com.quanevan.cheese.module.pour.dialog.PourCommonDoubleDialog;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.ChatLauncher;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.utils.FollowMessages;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.utils.ShareUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUIRelativeLayout;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Lint is silenced for the locale-less String.format in showStatistics, for text built by
 * concatenation in setText calls, and for the switch on R.id values in onClicked.
 */
@SuppressLint({"DefaultLocale", "SetTextI18n", "NonConstantResourceId"})
public class MentorDetailActivity extends MVPActivity<MentorConsultPresenter>
        implements MentorConsultContract.MentorConsultView, MentorServiceDialog.PayListener, MineDynamicOnClickListener, FasterAdapter.OnItemClickListener2 {

    // Sized in initLayoutSizes to a square as wide as the screen.
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.ll_mentor_detail_base_info)
    MentorDetailBaseInfoView llMentorDetailBaseInfo;
    // Shown on the first tab. initViewPager and the page listener toggle it against the Q&A and
    // dynamic containers.
    @BindView(R.id.ll_mentor_detail_info)
    MentorDetailInfoView llMentorDetailInfo;
    @BindView(R.id.ll_album_container)
    MentorDetailAlbumView llAlbumContainer;
    @BindView(R.id.ll_programme_container)
    MentorDetailProgrammerView llProgrammeContainer;
    @BindView(R.id.ll_comment_mentor_container)
    MentorDetailEvaluateView llCommentContainer;
    @BindView(R.id.ll_journal_container)
    MentorDetailJournalView llJournalContainer;
    // Holds the dynamic list. It is visible only while the third tab is selected.
    @BindView(R.id.ll_dynamic_container)
    LinearLayout llDynamicContainer;
    // Holds the Q&A list. It is visible only while the second tab is selected.
    @BindView(R.id.ll_qa_dynamic_container)
    LinearLayout llQADynamicContainer;

    // Its background is white with an alpha that follows the scroll offset (see updateTitleAlpha).
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    // Visible only once the title bar is fully opaque.
    @BindView(R.id.showView)
    View showView;
    @BindView(R.id.title)
    PFMTextView titleToolBar;
    // Touched only when the mentor is in a call or has online status 2; otherwise it keeps its
    // layout visibility.
    @BindView(R.id.img_title_online)
    ImageView imgTitleOnLine;
    @BindView(R.id.img_share)
    ImageView imgShare;
    // Made visible only in pour mode by showPourBottomBar.
    @BindView(R.id.view_pour_add_view)
    View viewPourAddView;
    // Sized to the screen width and two thirds of that width in height.
    @BindView(R.id.view_window)
    View viewWindow;
    @BindView(R.id.scroll_view)
    MonitorNestedScrollView scrollView;
    @BindView(R.id.ll_heart_container)
    MentorDetailHeartView llHeartContainer;

    // Hidden in pour mode, and also whenever the mentor's pour service flag is not 1.
    @BindView(R.id.trl_pour_container)
    TUIRelativeLayout pourContainer;
    @BindView(R.id.img_vip_icon)
    ImageView imgVipIcon;
    @BindView(R.id.tv_pour_price)
    PFMTextView pourPrice;
    @BindView(R.id.tv_pour_time)
    TextView pourTime;
    // updatePourInfo picks its icon from the online status, the pour and consultation switches,
    // and the phone status.
    @BindView(R.id.tv_pour_call)
    TUIImageView pourCall;

    // The regular order bar. showPourBottomBar hides it in pour mode.
    @BindView(R.id.ll_bottom_order_container)
    FrameLayout llBottomOrderContainer;
    @BindView(R.id.tv_bottom_pour_status)
    TextView tvBottomPourStatus;
    @BindView(R.id.ll_bottom_pour_container)
    LinearLayout llBottomPourContainer;
    // Set selected when pour mode starts. It is deselected when a reject event arrives or when
    // validation reports type 4.
    @BindView(R.id.img_bottom_pour_status)
    TUIImageView imgBottomPourStatus;
    // The tabs only steer which scroll-view container is visible. All three pages are
    // PageFragment.getInstance(1).
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    // This and the other statistic labels below are filled once, by showStatistics on the first
    // details load.
    @BindView(R.id.tv_case_number)
    PFMTextView tvCaseNumber;
    @BindView(R.id.tv_repurchase_number)
    PFMTextView tvRepurchaseNumber;
    @BindView(R.id.tv_average_number)
    PFMTextView tvAverageNumber;
    @BindView(R.id.tv_service_number)
    PFMTextView tvService;
    @BindView(R.id.tv_service_time)
    PFMTextView tvConsultation;
    @BindView(R.id.tv_user_comment)
    TextView tvMentorStar;
    @BindView(R.id.rv_qa_dynamic)
    RecyclerView rvQADynamic;
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    // Shown when the Q&A list has 5 or more items.
    @BindView(R.id.tv_qa_dynamic_more)
    TextView tvQADynamicMore;
    // Shown when the dynamic list has 5 or more items.
    @BindView(R.id.tv_dynamic_more)
    TextView tvDynamicMore;
    @BindView(R.id.tv_empty_qa)
    TextView tvEmptyQA;
    @BindView(R.id.tv_empty_dynamic)
    TextView tvEmptyDynamic;

    // Required by every launcher, which returns without starting when it is null. Every presenter
    // request on this screen is keyed by it.
    public static final String EXTRA_MENTOR_ID = "extra_mentor_id";
    // Optional MentorsV2Bean from the caller. It is used only to pre-fill base info and the header
    // before details arrive.
    public static final String EXTRA_MENTOR_BASE_DATA = "extra_mentor_base_data";
    // Carries a PublishPourDetailsBean parcelable, not a boolean. When present it switches the
    // screen into pour mode and sends checkPour down the type 2 path.
    public static final String EXTRA_IS_POUR_SHOW = "extra_is_pour_show";
    // When true, onBackPressed calls HeartCallController.openRoom before the activity closes.
    public static final String EXTRA_IS_HEART_SHOW = "extra_is_heart_show";
    // A boolean that also turns on the pour bottom bar, but without a pour bean, so checkPour
    // still takes type 1.
    public static final String EXTRA_PUB_POUR_SHOW = "extra_pub_pour_show";

    // Passed with qaAdapter to RecyclerUtils.setItems in onQaList.
    private MineQAStrategy qaStrategy;
    private DynamicStrategyV2 dynamicStrategy;
    // Both adapters report clicks to this activity. onItemClick tells them apart by reference.
    private FasterAdapter<DynamicItemBean> dynamicAdapter;
    private FasterAdapter<DynamicItemBean> qaAdapter;
    // The latest full details. It is null until the first onMentorInfo. Status polls overwrite
    // four of its fields in place rather than replacing it.
    private MentorDetailsInfoBean mentorDetails;
    // Set by showHeartInfo. Read by the heart container click and by onPayReady for the photo URL.
    private MentorDetailsInfoBean mentorRoomDetails;
    // Null unless the screen was opened through startWithPourDetails.
    private PublishPourDetailsBean publishPourBean;
    // Starts at -1 and is set to 1 before loadMentorService when pour is available. onServiceValid
    // passes it to MentorServiceDialog.
    private int serviceType = -1;
    // Cleared by the first onMentorInfo, so the one-time sections are not rebuilt on each poll.
    private boolean firstLoad = true;
    // Created while the activity is constructed, so it posts the polling runnable to that thread's
    // looper, which is the main thread.
    private Handler mHandler = new Handler();

    // Needs both id and bean. If either is null it returns without starting anything. The pour
    // bean goes under EXTRA_IS_POUR_SHOW.
    public static void startWithPourDetails(Activity context, MentorsV2Bean mentorsBean, String id, PublishPourDetailsBean bean) {
        if (id == null || bean == null) return;
        Intent intent = new Intent(context, MentorDetailActivity.class);
        intent.putExtra(EXTRA_MENTOR_ID, id);
        intent.putExtra(EXTRA_MENTOR_BASE_DATA, mentorsBean);
        intent.putExtra(EXTRA_IS_POUR_SHOW, bean);
        context.startActivity(intent);
        // The slide animation is applied to the calling activity right after it starts this one.
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // mentorsBean may be null, in which case initData2 skips the pre-binding and the header waits
    // for details.
    public static void start(Activity context, MentorsV2Bean mentorsBean, String id) {
        if (id == null) return;
        Intent intent = new Intent(context, MentorDetailActivity.class);
        intent.putExtra(EXTRA_MENTOR_ID, id);
        intent.putExtra(EXTRA_MENTOR_BASE_DATA, mentorsBean);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // Sends no base data. The boolean alone decides whether the pour bar is shown.
    public static void startWithPubPour(Activity context, boolean isPourShow, String id) {
        if (id == null) return;
        Intent intent = new Intent(context, MentorDetailActivity.class);
        intent.putExtra(EXTRA_MENTOR_ID, id);
        intent.putExtra(EXTRA_PUB_POUR_SHOW, isPourShow);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // Marks the screen so that leaving it reopens the heart room through HeartCallController.
    public static void startWithHeart(Activity context, MentorsV2Bean mentorsBean, String id, boolean isHeartShow) {
        if (id == null) return;
        Intent intent = new Intent(context, MentorDetailActivity.class);
        intent.putExtra(EXTRA_MENTOR_ID, id);
        intent.putExtra(EXTRA_MENTOR_BASE_DATA, mentorsBean);
        intent.putExtra(EXTRA_IS_HEART_SHOW, isHeartShow);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mentor_details;
    }

    // Views, adapters and section views are set up before any presenter request, because the
    // callbacks bind straight into them. Polling starts 3 seconds after setup.
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A fully transparent status bar lets the square header image reach the top edge.
        SystemBarUtils.setStatusBarAlpha(this, 0);
        SystemBarUtils.setLightStatusBar(this, true);

        // Non-null only for startWithPourDetails. Together with pourShow it decides the mode
        // below.
        publishPourBean = getIntent().getParcelableExtra(EXTRA_IS_POUR_SHOW);
        boolean pourShow = getIntent().getBooleanExtra(EXTRA_PUB_POUR_SHOW, false);

        initLayoutSizes();

        // Only dynamicStrategy gets this activity as its click listener, so onLabelClick,
        // onWarningClick and onDelClick come from dynamic items.
        qaStrategy = new MineQAStrategy();
        dynamicStrategy = new DynamicStrategyV2();
        dynamicStrategy.setClickListener(this);
        rvQADynamic.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvQADynamic.setLayoutManager(llm);
        rvQADynamic.addItemDecoration(new LinearItemDecoration.Builder()
                .build());
        rvDynamic.setHasFixedSize(true);
        rvDynamic.setLayoutManager(new LinearLayoutManager(this));
        rvDynamic.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(2)
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build());
        // Both adapters share this activity as their item click listener. The adapter reference
        // passed back identifies which list was tapped.
        qaAdapter = new FasterAdapter.Builder<DynamicItemBean>()
                .setOnItemClickListener(this)
                .build();
        dynamicAdapter = new FasterAdapter.Builder<DynamicItemBean>()
                .setOnItemClickListener(this)
                .build();
        rvQADynamic.setAdapter(qaAdapter);
        rvDynamic.setAdapter(dynamicAdapter);

        MentorsV2Bean mentorsBean = getIntent().getParcelableExtra(EXTRA_MENTOR_BASE_DATA);

        // Pre-binding from list data means the page is not blank while details load. Gender is
        // passed as 0 here, and onMentorInfo rebinds it with the real value.
        if (mentorsBean != null) {
            bindMentorBase(mentorsBean);
        }

        llMentorDetailBaseInfo.setActivity(this);
        llMentorDetailInfo.setActivity(this);
        llAlbumContainer.setActivity(this);
        llProgrammeContainer.setActivity(this);
        llCommentContainer.setActivity(this);
        llJournalContainer.setActivity(this);

        // Dismissed by onMentorInfo when details arrive, or by showPourDialog.
        showLoading("");

        // In normal mode the programme list is requested. With a pour bean, or with
        // startWithPubPour(ctx, true, id), the programmes are never loaded and the pour bar
        // replaces the order bar. startWithPubPour(ctx, false, id) stays in normal mode.
        if (publishPourBean == null && !pourShow) {
            presenter.loadMentorProgrammes(getIntent().getStringExtra(EXTRA_MENTOR_ID));
        } else {
            showPourBottomBar();
        }
        // The flag is true whenever there is no pour bean, including the startWithPubPour case.
        // The heart room status event repeats this call with the same flag.
        presenter.loadMentorDetails(getIntent().getStringExtra(EXTRA_MENTOR_ID), publishPourBean == null ? true : false);
        presenter.loadMentorDynamics(getIntent().getStringExtra(EXTRA_MENTOR_ID));
        presenter.loadMentorFeed(getIntent().getStringExtra(EXTRA_MENTOR_ID));

        // The first status poll runs 3 seconds after setup. The runnable then reschedules itself.
        mHandler.postDelayed(runnable, 3000);

        initViewPager();
    }

    // The pager pages do not hold the content. The content sits in three containers inside the
    // scroll view, and the selected tab decides which one is visible. The initial visibility
    // matches tab 0.
    private void initViewPager() {
        llMentorDetailInfo.setVisibility(View.VISIBLE);
        llQADynamicContainer.setVisibility(View.GONE);
        llDynamicContainer.setVisibility(View.GONE);

        // Titles and fragments are added in the same order, so index i of each list describes the
        // same tab.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titleList.add("介绍");
        titleList.add("问答");
        titleList.add("动态");
        fragments.add(PageFragment.getInstance(1));
        fragments.add(PageFragment.getInstance(1));
        fragments.add(PageFragment.getInstance(1));
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), titleList, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabLayout.setCurrentTab(0);
                    viewPager.setCurrentItem(0);
                    llMentorDetailInfo.setVisibility(View.VISIBLE);
                    llQADynamicContainer.setVisibility(View.GONE);
                    llDynamicContainer.setVisibility(View.GONE);
                } else if (position == 1) {
                    tabLayout.setCurrentTab(1);
                    viewPager.setCurrentItem(1);
                    llMentorDetailInfo.setVisibility(View.GONE);
                    llQADynamicContainer.setVisibility(View.VISIBLE);
                    llDynamicContainer.setVisibility(View.GONE);
                } else {
                    tabLayout.setCurrentTab(2);
                    viewPager.setCurrentItem(2);
                    llMentorDetailInfo.setVisibility(View.GONE);
                    llQADynamicContainer.setVisibility(View.GONE);
                    llDynamicContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Swaps the order bar for the pour bar and hides the programme section and the pour price row.
    // The status icon starts selected.
    private void showPourBottomBar() {
        llBottomOrderContainer.setVisibility(View.GONE);
        llBottomPourContainer.setVisibility(View.VISIBLE);
        llProgrammeContainer.setVisibility(View.GONE);
        viewPourAddView.setVisibility(View.VISIBLE);
        pourContainer.setVisibility(View.GONE);
        imgBottomPourStatus.setSelected(true);
    }

    // Polls the mentor's state every 3 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Only live status is requested here. The existing comment on onMentorInfo notes the
            // poll result comes back through onMentorStatusChanged and onMentorInfo.
            presenter.loadMentorInfo(getIntent().getStringExtra(EXTRA_MENTOR_ID));
            // Reposting from inside run keeps polling every 3 seconds until onDestroy removes the
            // callback. A new request does not wait for the previous one to return.
            mHandler.postDelayed(this, 3000);
        }
    };

    // Starts with a transparent title bar that fades in over the first 600 pixels of scroll. The
    // header becomes square and viewWindow becomes 2/3 as tall as it is wide, using integer math:
    // width 1080 gives 720, and width 1000 gives 1000/3*2 = 666.
    private void initLayoutSizes() {
        updateTitleAlpha(0);
        scrollView.setOnScrollListener(new MonitorNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Float division maps the offset to a ratio: y 300 gives 0.5, and y 900 gives 1.5,
                // which updateTitleAlpha clamps to 1.
                updateTitleAlpha(1f * y / 600);
            }

            @Override
            public void onScrollStateChanged(NestedScrollView scrollView, int scrollState) {
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgHeader.getLayoutParams();
        layoutParams.width = wm.getDefaultDisplay().getWidth();
        layoutParams.height = layoutParams.width;
        imgHeader.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams windowParam = viewWindow.getLayoutParams();
        windowParam.width = wm.getDefaultDisplay().getWidth();
        windowParam.height = windowParam.width / 3 * 2;
        viewWindow.setLayoutParams(windowParam);
    }

    // Clamps the ratio to 0..1 and turns it into white with that alpha: 0.5 gives
    // argb(127,255,255,255). If the background already has that color it returns early, so scroll
    // events with no change skip the view updates. The title, divider and back/share selected
    // state switch only at exactly 1.
    private void updateTitleAlpha(float scroll) {
        float alph = Math.max(Math.min(scroll, 1), 0);
        int color = Color.argb((int) (alph * 255), 255, 255, 255);
        if (titleLayout.getBackground() != null && titleLayout.getBackground() instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) titleLayout.getBackground();
            int backgroundColor = colorDrawable.getColor();
            if (backgroundColor == color) {
                return;
            }
        }
        titleToolBar.setVisibility(alph == 1f ? View.VISIBLE : View.INVISIBLE);
        showView.setVisibility(alph == 1f ? View.VISIBLE : View.INVISIBLE);
        imgBack.setSelected(alph == 1f);
        imgShare.setSelected(alph == 1f);
        // Only for a mentor in a call or with online status 2. Otherwise the online icon keeps
        // whatever visibility it had.
        if (mentorDetails != null && (mentorDetails.getPhoneStatus() == 1 || mentorDetails.getOnline() == 2)) {
            imgTitleOnLine.setVisibility(alph == 1f ? View.VISIBLE : View.INVISIBLE);
        }
        titleLayout.setBackgroundColor(color);
    }

    // Fills base info and header from the list bean passed in the Intent, before full details
    // exist.
    private void bindMentorBase(MentorsV2Bean bean) {
        llMentorDetailBaseInfo.bindData(bean.getAddr(), bean.getRealName(), 0, bean.getPhoneStatus(), bean.getOnline(),
                bean.getTitle(), bean.getJobTime(), bean.getMotto(),
                bean.getAudioIntroduceUrl(), bean.getAudioLength(), bean.getCname());
        loadHeader(bean.getPhotoUrl(), bean.getRealName());
    }

    // One ButterKnife handler for all listed ids, dispatched on the view id.
    @OnClick(value = {R.id.img_back_pop, R.id.tv_case_1, R.id.tv_case_2, R.id.tv_case_3,
            R.id.tv_case_number, R.id.tv_repurchase_number,
            R.id.tv_average_number, R.id.img_back, R.id.tv_mentor_order, R.id.tv_mentor_private_chat,
            R.id.tv_pour_call, R.id.tv_pour_back, R.id.ll_heart_container,
            R.id.tv_dynamic_more, R.id.tv_qa_dynamic_more, R.id.img_share, R.id.rl_bottom_pour})
    void onClicked(View view) {
        switch (view.getId()) {
            // All three back controls go through onBackPressed, so the heart room extra is
            // honoured for each of them.
            case R.id.img_back_pop:
            case R.id.tv_pour_back:
            case R.id.img_back:
                onBackPressed();
                break;
            // Requires login and loaded details. serviceType becomes 1 only when both the pour
            // switch and the pour service are 1. It is set before the request because
            // onServiceValid reads it when it builds the dialog.
            case R.id.tv_mentor_order: {
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(this);
                    return;
                }
                if (mentorDetails == null) return;
                serviceType = mentorDetails.getPouroutSwitch() == 1 && mentorDetails.getPouroutService() == 1 ? 1 : -1;
                presenter.loadMentorService(String.valueOf(mentorDetails.getUserId()));
            }
            break;
            // Opens a private chat with the mentor's IM account after the login check. It does
            // nothing until details have loaded.
            case R.id.tv_mentor_private_chat:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(this);
                    return;
                }
                if (mentorDetails != null)
                    FaceMentorChatActivity.start(this, mentorDetails.getImAccount());
                break;
            // The three statistic columns show the same tip popup with kinds 1, 2 and 3. The x
            // offsets of +100, -20 and -100 pixels shift each popup toward the middle, and all
            // three sit 110 pixels above the tapped view.
            case R.id.tv_case_1:
            case R.id.tv_case_number: {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                MentorTipPopup popup = new MentorTipPopup(getContext(), 1);
                popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + 100, location[1] - 110);
                break;
            }
            case R.id.tv_case_2:
            case R.id.tv_repurchase_number: {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                MentorTipPopup popup = new MentorTipPopup(getContext(), 2);
                popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - 20, location[1] - 110);
                break;
            }
            case R.id.tv_case_3:
            case R.id.tv_average_number: {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                MentorTipPopup popup = new MentorTipPopup(getContext(), 3);
                popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - 100, location[1] - 110);
                break;
            }
            // Follows the same decision tree as the icon choice in updatePourInfo. Example: online
            // 2, pour switch 1 and phone status 1 only shows a toast. Online 2 with phone status 0
            // requests the service dialog with serviceType 1. A mentor who is not online 2 but has
            // either switch on is called with mentorId, not userId.
            case R.id.tv_pour_call: {
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(this);
                    return;
                }
                if (mentorDetails == null) return;

                if (mentorDetails.getOnline() == 2) {
                    if (mentorDetails.getPouroutSwitch() == 1) {
                        if (mentorDetails.getPhoneStatus() == 1)
                            showToast(getString(R.string.other_in_call_please_wait));
                        else {
                            showLoading("");
                            serviceType = 1;
                            presenter.loadMentorService(String.valueOf(mentorDetails.getUserId()));
                        }
                    } else {
                        // With pour switched off, a follow message goes to the mentor's md5 chat
                        // id and a bottom dialog of kind 1 is shown.
                        FollowMessages.sendFollowResultMessage(ChatHelper.md5Id(mentorDetails.getUserId()));
                        new CommonBottomPopDialog(getContext(), 1).show();
                    }
                } else {
                    if (mentorDetails.getConsultationSwitch() == 1 || mentorDetails.getPouroutSwitch() == 1) {
                        showLoading("");
                        presenter.callMentorOnline(String.valueOf(mentorDetails.getMentorId()));
                    } else {
                        showToast("对方当前不在线");
                    }
                }
                break;
            }
            case R.id.tv_dynamic_more:
                if (mentorDetails != null)
                    DynamicActivity.startSelf(this, String.valueOf(mentorDetails.getUserId()));
                break;
            case R.id.tv_qa_dynamic_more:
                if (mentorDetails != null)
                    QADynamicActivity.startSelf(this, String.valueOf(mentorDetails.getUserId()));
                break;
            // Needs the details stored by showHeartInfo. The room bean is converted with
            // formatPourBean before entering.
            case R.id.ll_heart_container:
                if (mentorRoomDetails != null)
                    HeartRoomEntry.enterRoom(this, mentorRoomDetails.getRoom().formatPourBean());
                break;
            // Blocked while AgoraManager has a chat room config, meaning a call is already
            // running. Otherwise type 1 publishes a new pour when there is no pour bean, and type
            // 2 joins the existing one.
            case R.id.rl_bottom_pour:
                if (AgoraManager.getChatRoomConfig() != null) {
                    showToast("您正在通话，请结束后再拨打");
                    return;
                }
                if (mentorDetails != null) {
                    checkPour(publishPourBean == null ? 1 : 2);
                }
                break;
            // The dialog reports a Pair of action index and bitmap. Index 0 saves the bitmap and
            // closes the dialog once saving reports back. Any other index shares to channel index
            // first minus 1 (2 gives 1) and closes right away.
            case R.id.img_share:
                if (mentorDetails == null) return;
                MentorDetailDialog mentorDetailDialog = new MentorDetailDialog(this, mentorDetails);
                mentorDetailDialog.setOnItemClickListener(new MentorDetailDialog.MentorDetailOnCLick() {
                    @Override
                    public void onCallBack(@NotNull Pair<Integer, Bitmap> pair) {
                        if (pair.first == 0) {
                            FileUtils.saveBitmapToStorage(getContext(), pair.second, result -> dismissDialog(mentorDetailDialog, result));
                        } else {
                            ShareUtils.shareImage(MentorDetailActivity.this, pair.second, pair.first - 1, ShareUtils.ShareType.MENTOR, null);
                            mentorDetailDialog.dismiss();
                        }
                    }
                });
                mentorDetailDialog.show();
                break;
        }
    }

    // Validates with the pour price and user id, then casts the callback object to ValidPourBean.
    // Type 2 either launches the chat room with the existing publishPourBean or shows why not,
    // marking the bar as taken when the result type is 4. Type 1 either publishes a new pour or
    // shows the matching dialog. It assumes mentorDetails is already loaded.
    private void checkPour(int type) {
        presenter.validatePour(String.valueOf(mentorDetails.getPouroutPrice()), String.valueOf(mentorDetails.getUserId()), new Callback2() {
            @Override
            public void call(Object obj) {
                ValidPourBean validBean = (ValidPourBean) obj;
                if (type == 2) {
                    if (validBean.isOrder()) {
                        ChatLauncher.launchPourChatRoom(mentorDetails.getMentorId(),
                                String.valueOf(mentorDetails.getUserId()), mentorDetails.getImAccount(),
                                publishPourBean, false);
                    } else {
                        if (validBean.getType() == 4) {
                            tvBottomPourStatus.setText("已被选中");
                            imgBottomPourStatus.setSelected(false);
                        }
                        showToast(validBean.getMsg());
                    }
                } else if (type == 1) {
                    if (validBean.isOrder())
                        requestPourOrder();
                    else
                        showPourDialog(validBean);
                }
            }
        });
    }

    // Publishes a pour for this mentor at the pour price. The returned bean is handed to
    // placeOrderWithPour, which opens the chat room.
    private void requestPourOrder() {
        presenter.publishPour(String.valueOf(mentorDetails.getUserId()), String.valueOf(mentorDetails.getPouroutPrice()), bean -> placeOrderWithPour(bean));
    }

    private void placeOrderWithPour(PublishPourDetailsBean bean) {
        ChatLauncher.launchPourChatRoom(mentorDetails.getMentorId(), String.valueOf(mentorDetails.getUserId()),
                mentorDetails.getImAccount(), bean, false);
    }

    // Result type 1 asks for confirmation and then publishes without validating again. Type 2 only
    // shows the message. Type 3 opens a recharge dialog for the price the server returned. Any
    // other type just ends the loading state.
    private void showPourDialog(ValidPourBean validBean) {
        dismissLoading();
        int type = validBean.getType();
        if (type == 1) {
            PourCommonDoubleDialog pourDoubleDialog = new PourCommonDoubleDialog(MentorDetailActivity.this,
                    validBean.getMsg(), type, "我再想想", "确认发单");
            pourDoubleDialog.setListener(new PourCommonDoubleDialog.DoubleChoiceListener() {
                @Override
                public void onLeftClick() {
                    pourDoubleDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    pourDoubleDialog.dismiss();
                    showLoading("");
                    requestPourOrder();
                }
            });
            pourDoubleDialog.show();
        } else if (type == 2) {
            PourCommonDialog pourDialog = new PourCommonDialog(this, validBean.getMsg(), type);
            pourDialog.setListener(new PourCommonDialog.ConfirmListener2() {
                @Override
                public void onConfirm() {
                    pourDialog.dismiss();
                }
            });
            pourDialog.show();
        } else if (type == 3) {
            AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), validBean.getPrice(), true);
            rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
                @Override
                public void onRecharge(int payType, String money) {
                    RechargePayHelper.payRecharge(getContext(), money, payType, null);
                    rechargeDialog.dismiss();
                }
            });
            rechargeDialog.show();
        }
    }

    // Static so the save callback holds no reference to the activity. It closes the share dialog
    // whatever result saving reports.
    private static void dismissDialog(MentorDetailDialog mentorDetailDialog, Boolean result) {
        mentorDetailDialog.dismiss();
    }

    // The item is passed with 1 for the Q&A list and 2 for the dynamic list, so
    // DynamicDetailActivity knows which kind it shows.
    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        if (fasterAdapter == qaAdapter)
            DynamicDetailActivity.startSelf(this, qaAdapter.getItem(position), 1);
        if (fasterAdapter == dynamicAdapter)
            DynamicDetailActivity.startSelf(this, dynamicAdapter.getItem(position), 2);
    }

    // Runs for the first full load and again from onMentorStatusChanged on every poll. Base info,
    // header and pour area refresh each time. Album, comments, journals and statistics load only
    // once because firstLoad is cleared here. The heart room also refreshes on a later details load.
    @Override
    public void onMentorInfo(MentorDetailsInfoBean bean) {
        dismissLoading();
        // A poll passes the same mentorDetails object back in, so this is false for polls. It is
        // true for a fresh bean from a details load, including the one triggered by the heart room
        // status event.
        boolean detailsReloaded = bean != this.mentorDetails;
        this.mentorDetails = bean;

        // The sections keep this reference, so in-place status updates from polls are visible to
        // them too.
        llProgrammeContainer.setMentorDetailsInfoBean(mentorDetails);
        llCommentContainer.setMentorDetailsInfoBean(mentorDetails);
        llJournalContainer.setMentorDetailsInfoBean(mentorDetails);

        llMentorDetailBaseInfo.bindData(bean.getAddr(), bean.getRealName(), bean.getGender(), bean.getPhoneStatus(),
                bean.getOnline(), bean.getTitle(), bean.getJobTime(),
                bean.getMotto(), bean.getAudioIntroduceUrl(), bean.getAudioLength(), bean.getCname());
        loadHeader(bean.getPhotoUrl(), bean.getRealName());

        // updatePourInfo refreshes the price and call icon but does not change visibility. A
        // service flag other than 1 hides the row.
        if (bean.getPouroutService() == 1) {
            updatePourInfo(bean);
        } else {
            pourContainer.setVisibility(View.GONE);
        }

        if (firstLoad) {
            firstLoad = false;
            //咨询师相册
            if (bean.getPhotoList() != null && !bean.getPhotoList().isEmpty()) {
                llAlbumContainer.setPageData(bean.getPhotoList());
            } else {
                llAlbumContainer.setVisibility(View.GONE);
            }
            //心情直播间
            showHeartInfo(bean);
            //咨询评价
            llCommentContainer
                    .setVisibility(bean.getMentorEvaluateList() == null || bean.getMentorEvaluateList().isEmpty() ? View.GONE : View.VISIBLE);
            llCommentContainer
                    .setPageData(bean.getMentorEvaluateList());
            // Journals are keyed by mentorId, and their result comes back through onJournalList.
            presenter.loadMentorJournals(bean.getMentorId());
            showStatistics(bean);
        } else if (detailsReloaded) {
            showHeartInfo(bean);
        }
    }

    // Repurchase rate 35 shows as 35%. Consultation time 12.34 shows as 12.3 with one decimal.
    public void showStatistics(MentorDetailsInfoBean mentorBean) {
        tvCaseNumber.setText(String.valueOf(mentorBean.getLongRangeCase()));
        tvRepurchaseNumber.setText(mentorBean.getRepurchaseRate() + "%");
        tvAverageNumber.setText(String.valueOf(mentorBean.getAvgConsultationTime()));

        tvService.setText(String.valueOf(mentorBean.getReceptionCount()));
        tvConsultation.setText(String.format("%.1f", mentorBean.getConsultationTime()));
        tvMentorStar.setText(String.valueOf(mentorBean.getGoodNumber()));
    }

    // Hides the empty placeholder as soon as any mentor data is bound, whether from list data or
    // from full details. It also sets the toolbar title and uses the same placeholder image while
    // loading and on error.
    private void loadHeader(String headerUrl, String mentorName) {
        findViewById(R.id.rl_empty_container).setVisibility(View.GONE);
        titleToolBar.setText(mentorName);
        ImageLoader.with(this).load(headerUrl).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(imgHeader);
    }

    // For VIP users the price is scaled by discount/10, so price 10 with discount 8 shows 8.0.
    // Other users, including logged-out ones, see the full price.
    private void updatePourInfo(MentorDetailsInfoBean mentorBean) {
        if (App.user != null && App.user.isVip()) {
            imgVipIcon.setVisibility(View.VISIBLE);
            pourPrice.setText(PriceSpanBuilder.buildMediumPriceSpan(mentorBean.getPouroutPrice() * App.user.getDiscount() / 10.0).build());
        } else {
            imgVipIcon.setVisibility(View.GONE);
            pourPrice.setText(PriceSpanBuilder.buildMediumPriceSpan(mentorBean.getPouroutPrice()).build());
        }
        pourTime.setText("/分钟 " + mentorBean.getPouroutMinTime() + "分钟起");
        if (mentorBean.getOnline() == 2) {
            if (mentorBean.getPouroutSwitch() == 1) {
                pourCall.setImageResource(mentorBean.getPhoneStatus() == 1 ? R.drawable.icon_pop_pour_in_call : R.drawable.icon_mentor_details_call);
            } else {
                pourCall.setImageResource(R.drawable.icon_pop_pour_wanna_call);
            }
        } else {
            if (mentorBean.getConsultationSwitch() == 1 || mentorBean.getPouroutSwitch() == 1) {
                pourCall.setImageResource(R.drawable.icon_pop_pour_offline);
            } else {
                pourCall.setImageResource(R.drawable.icon_pop_pour_leave_message);
            }
        }
    }

    private void showHeartInfo(MentorDetailsInfoBean bean) {
        // Set on the first load and on later details loads. onPayReady and the heart container click depend on it.
        this.mentorRoomDetails = bean;
        // The intro section is rebuilt from the new bean on every call, even when there is no
        // room.
        llMentorDetailInfo.setPageData(bean, false);
        // The heart container is only ever made visible here. Without a room it keeps its current
        // visibility.
        if (bean.getRoom() == null) {
            return;
        }
        llHeartContainer.setVisibility(View.VISIBLE);
        llHeartContainer.setPageData(bean.getRoom());
    }

    // Hides the programme section for null or empty data. setPageData is still called first with
    // whatever arrived.
    @Override
    public void onProgrammeList(List<MentorsProgrammeV2Bean> datas) {
        llProgrammeContainer.setPageData(datas);
        llProgrammeContainer
                .setVisibility(datas == null || datas.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // A null or invalid service shows a toast and nothing else. Otherwise the dialog's pour
    // actions go to callMentorOnline and checkPour(1), while its pay events come back through
    // onPourRecharge and onPayReady. The purchase action ignores its price and minute arguments,
    // because checkPour reads the price from mentorDetails.
    @Override
    public void onServiceValid(MentorServiceBean bean) {
        if (bean == null || !bean.isValid()) {
            showToast("该咨询师暂时无法下单");
            return;
        }
        MentorServiceDialog serviceDialog = new MentorServiceDialog(getContext(), serviceType);
        serviceDialog.setPourListener(new MentorServiceDialog.PourActionListener() {
            @Override
            public void onPourCall(String mentorId) {
                presenter.callMentorOnline(mentorId);
            }

            @Override
            public void onPourPurchase(String mentorPrice, String minute) {
                checkPour(1);
            }
        });
        serviceDialog.setPayListener(this);
        serviceDialog.updateServiceData(bean);
        serviceDialog.show();
    }

    // Opens a recharge dialog for the given price and starts payment with the amount and pay type
    // the user picks.
    @Override
    public void onPourRecharge(String price) {
        AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), price, true);
        rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
            @Override
            public void onRecharge(int payType, String money) {
                RechargePayHelper.payRecharge(getContext(), money, payType, null);
                rechargeDialog.dismiss();
            }
        });
        rechargeDialog.show();
    }

    // Tapping a topic label on a dynamic item opens that topic's list.
    @Override
    public void onLabelClick(@NotNull DynamicItemBean item, int position) {
        TopicListActivity.startSelf(this, item);
    }

    // Expects a non-null list. An empty list shows the empty label and hides "more". Five or more
    // items show "more".
    @Override
    public void onQaList(List<DynamicItemBean> dynamicBean) {
        if (dynamicBean.isEmpty()) {
            tvEmptyQA.setVisibility(View.VISIBLE);
            tvQADynamicMore.setVisibility(View.GONE);
        } else {
            tvEmptyQA.setVisibility(View.GONE);
            if (dynamicBean.size() >= 5) {
                tvQADynamicMore.setVisibility(View.VISIBLE);
            }
        }
        // Q&A uses qaStrategy while dynamics use dynamicStrategy.
        RecyclerUtils.setItems(dynamicBean, qaStrategy, qaAdapter);
    }

    // Handled the same way as onQaList, but with dynamicStrategy and dynamicAdapter.
    @Override
    public void onDynamicList(List<DynamicItemBean> dynamicBean) {
        if (dynamicBean.isEmpty()) {
            tvEmptyDynamic.setVisibility(View.VISIBLE);
            tvDynamicMore.setVisibility(View.GONE);
        } else {
            tvEmptyDynamic.setVisibility(View.GONE);
            if (dynamicBean.size() >= 5) {
                tvDynamicMore.setVisibility(View.VISIBLE);
            }
        }
        RecyclerUtils.setItems(dynamicBean, dynamicStrategy, dynamicAdapter);
    }

    // Report taps on dynamic items have no effect on this screen.
    @Override
    public void onWarningClick(@NotNull DynamicItemBean item, int position) {

    }

    // Delete taps on dynamic items have no effect on this screen.
    @Override
    public void onDelClick(@NotNull DynamicItemBean item, int position) {

    }

    // An empty list hides the journal section. The data is still passed to setPageData.
    @Override
    public void onJournalList(List<GrowthJournalV2Bean> datas) {
        if (datas.isEmpty()) llJournalContainer.setVisibility(View.GONE);
        llJournalContainer.setPageData(datas);
    }

    // Copies only the four live fields (online, pour service, pour switch, phone status) into the
    // existing bean and replays onMentorInfo with that same object. Polls that arrive before the
    // first details load are dropped.
    @Override
    public void onMentorStatusChanged(MentorDetailsInfoBean baseInfoData) {
        if (mentorDetails != null) {
            mentorDetails.setOnline(baseInfoData.getOnline());
            mentorDetails.setPouroutService(baseInfoData.getPouroutService());
            mentorDetails.setPouroutSwitch(baseInfoData.getPouroutSwitch());
            mentorDetails.setPhoneStatus(baseInfoData.getPhoneStatus());
            onMentorInfo(mentorDetails);
        }
    }

    // Completes the order with the mentor's photo from mentorRoomDetails, and the name and user id
    // from mentorDetails, before opening the payment screen.
    @Override
    public void onPayReady(@NonNull PayForMentorOrder order) {
        order.getBean().setMentorPhotoUrl(mentorRoomDetails.getPhotoUrl());
        order.getBean().setTeacher(mentorDetails.getRealName());
        order.getBean().setTeacherUserId(mentorDetails.getUserId());

        PayForOrderActivity.start(this, order);
    }

    // Removing the runnable stops the status polling. The shared AudioPlayer is stopped if it is
    // playing and then released.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        AudioPlayer.getInstance().release();
    }

    // A reject event marks the pour bar as unable to connect. A heart room status change reloads
    // the details, and the new bean makes onMentorInfo refresh the heart section.
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "pour_call_mentor_reject":
                tvBottomPourStatus.setText("无法连接");
                imgBottomPourStatus.setSelected(false);
                break;
            case "heart_room_status_modify":
                presenter.loadMentorDetails(getIntent().getStringExtra(EXTRA_MENTOR_ID), publishPourBean == null ? true : false);
                break;
        }
    }

    // Reopens the heart room when the screen was started with the heart extra, then lets the
    // default back handling run.
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(EXTRA_IS_HEART_SHOW, false)) {
            HeartCallController.openRoom(this);
        }
        super.onBackPressed();
    }
}
