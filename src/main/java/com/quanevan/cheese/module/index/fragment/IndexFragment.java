/*
 * Drives the home screen. On view creation it first fills the section widgets from the single
 * cached HomeData row in the local database, then asks the presenter for fresh data. Presenter
 * results come back through the IndexContract.IndexView callbacks; these render each section, hide
 * sections that came back empty, and write banners, dynamics, radios, articles, mentors and
 * courses back into that same cached row. A cover view hides the content until the stored flag,
 * cached data or network data allows it to show. The heart section either polls live records every
 * 3000 ms through a Handler or shows an empty state. Bus events trigger refreshes, coupon loading,
 * and pausing or resuming of that polling.
 */
package com.quanevan.cheese.module.index.fragment;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.db.LoginStateStore;
import com.quanevan.cheese.home.model.HomeData;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.consult.bean.PourOutBean;
import com.quanevan.cheese.module.course.activity.CourseMainActivity;
import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.cheese.module.heart.activity.HeartMainActivity;
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean;
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus;
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean;
import com.quanevan.cheese.module.index.activity.JournalIndexActivity;
import com.quanevan.cheese.module.index.bean.BannerListV2Bean;
import com.quanevan.cheese.module.index.bean.IndexV2DataBean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.module.index.contract.IndexContract;
import com.quanevan.cheese.module.index.presenter.IndexPresenter;
import com.quanevan.cheese.module.index.view.IndexCouponAnimView;
import com.quanevan.cheese.module.index.view.IndexCourseView;
import com.quanevan.cheese.module.index.view.IndexGrowthStationView;
import com.quanevan.cheese.module.index.view.IndexHeartPourView;
import com.quanevan.cheese.module.index.view.IndexJournalView;
import com.quanevan.cheese.module.index.view.IndexMeditationView;
import com.quanevan.cheese.module.index.view.IndexOnLineQuestionView;
import com.quanevan.cheese.module.index.view.IndexPourOutView;
import com.quanevan.cheese.module.index.view.IndexReCommendMentorView;
import com.quanevan.cheese.module.index.view.IndexStudyView;
import com.quanevan.cheese.module.meditation.MeditationManager;
import com.quanevan.cheese.module.meditation.activity.MeditationActivity;
import com.quanevan.cheese.module.meditation.bean.MeditationIndex;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.dialog.GetCouponDialog;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.view.PagerIndicatorView;
import com.quanevan.cheese.view.jbanner.JBanner;
import com.quanevan.cheese.view.jbanner.PageChangeListener;
import com.quanevan.cheese.view.tui.PFTUITextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the presenter's view, the banner's bind and click listener, and the refresh layout's
 * refresh and nested-scroll listener; the two scroll and slide overrides near the end do nothing.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class IndexFragment extends BaseMvpFragment<IndexPresenter>
        implements IndexContract.IndexView,
        JBanner.BannerListener, QRefreshLayout.OnRefreshListener, QRefreshLayout.OnNestedListener {

    @BindView(R.id.swipe_layout)
    QRefreshLayout swipeLayout;

    @BindView(R.id.cover)
    AppCompatImageView cover;

    /**
     * banner
     */
    @BindView(R.id.banner_view)
    JBanner bannerView;


    // Its page count is set with setPager from the same list handed to the banner, and setupBanner
    // forwards each selected position to it so the dots stay in step.
    @BindView(R.id.banner_indicator_view)
    PagerIndicatorView bannerIndicatorView;

    /**
     * 冥想
     */
    @BindView(R.id.ll_meditation_container)
    IndexMeditationView llMeditationContainer;

    // Shown when the coupon dialog is cancelled or when LOGIN_GET_COUPON returns items; hidden on
    // an empty coupon list or on the get_coupon_end event.
    @BindView(R.id.img_get_coupon)
    IndexCouponAnimView imgGetCoupon;


    @BindView(R.id.scroll_view)
    MonitorNestedScrollView scrollView;


    // Its visibility comes from the hasPourout flag in showPourOut, and onVisible forces it hidden
    // whenever the user is not logged in.
    @BindView(R.id.ll_pourout_container)
    IndexPourOutView llPoutContainer;


    /**
     * 在学
     */
    @BindView(R.id.ll_study_container)
    IndexStudyView llStudyContainer;


    @BindView(R.id.ll_online_questions_container)
    IndexOnLineQuestionView llOnlineQuestionsContainer;


    @BindView(R.id.ll_comment_mentor_container)
    IndexReCommendMentorView llCommentMentorContainer;


    // Shown or hidden by applyHeartStatus, always opposite to indexHeartPourView.
    @BindView(R.id.ll_heart_pour_empty_container)
    LinearLayout llHeartEmptyContainer;

    // applyHeartStatus makes this visible in the open state, but showLiveRecord can hide it again
    // when both record lists turn out empty.
    @BindView(R.id.index_heart_pour_view)
    IndexHeartPourView indexHeartPourView;


    @BindView(R.id.tv_heart)
    TUITextView tvHeart;

    // Its selected state mirrors the reminder flag: set from HeartOpenStatus.getRemind(), and
    // replaced by the toggle callback result.
    @BindView(R.id.tv_open_switch)
    TUITextView tvOpenSwitch;

    // Receives the text passed to showMessage.
    @BindView(R.id.tv_down_time)
    PFTUITextView tvDownTime;

    @BindView(R.id.tv_course)
    TUITextView tvCourse;

    @BindView(R.id.tv_meditation)
    TUITextView tvMeditation;

    @BindView(R.id.tv_online_question)
    TUITextView tvQuestion;

    // Only the first course of any list is ever shown here.
    @BindView(R.id.ll_growth_course_container)
    IndexCourseView llGrowthCourseContainer;

    @BindView(R.id.ll_journal_growth_container)
    IndexJournalView llJournalGrowthContainer;

    /**
     * 成长电台: the home data's anchor radios.
     */
    private IndexGrowthStationView llGrowthStationContainer;

    // Counts onVisible calls made while the fragment is user-visible; reset to 0 each time it
    // reaches 6.
    private int resumeCount = 0;

    static {
        // Runs once when the class is loaded and switches AppCompat vector-from-resources support
        // on for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the stored flag is already set, the cover is skipped at once. Otherwise only the
        // flag is set, so on this first run the cover stays up until loadCachedData or
        // showIndexData hides it.
        LoginStateStore loginStateDbClient = new LoginStateStore(this.getContext());
        if (loginStateDbClient.isLoggedIn()) {
            cover.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        } else {
            loginStateDbClient.setLoggedIn();
        }
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.baseColor));
        // The nested-scroll listener callbacks are the empty onScrollChange and
        // onSlideStateChanged overrides below.
        swipeLayout.setOnNestedListener(this);

        // The page listener must be attached before any banner list is set, so that the indicator
        // follows from the first page.
        setupBanner();

        //Meditation Widget
        llMeditationContainer.setActivity(getActivity());

        //Study Widget
        llStudyContainer.setActivity(getActivity());


        //Question Widget
        llOnlineQuestionsContainer.setActivity(getActivity());

        //Mentor Widget
        llCommentMentorContainer.setActivity(getActivity());

        //Growing Course Widget
        llGrowthCourseContainer.setActivity(getActivity());


        //Heart Pour Widget
        indexHeartPourView.setActivity(getActivity());

        //Journal Growth Widget
        llJournalGrowthContainer.setActivity(getActivity());

        //Pour Out Widget
        llPoutContainer.setActivity(getActivity());

        //Growth Radio Widget
        llGrowthStationContainer = view.findViewById(R.id.ll_growth_station_container);
        // This container is found manually rather than bound with BindView, so the lookup has to
        // come before loadCachedData, which writes into it.
        llGrowthStationContainer.setActivity(getActivity());

        // The cache is shown first so the screen has content at once; the network results handled
        // by showIndexData and the other callbacks then overwrite it.
        loadCachedData();

        // Network requests go out last, after every widget has its activity.
        requestIndexData();
    }


    // Starts every home request: main data, heart status, banners, articles, delayed coupons and
    // radios. onRefresh repeats only part of this set.
    private void requestIndexData() {
        presenter.initData();
        requestHeartStatus();
        presenter.loadBanners();
        presenter.loadArticles();

        // Load coupons after a short delay
        new Thread() {
            // Runs on a plain background thread, so the 2500 ms wait does not block the UI. An
            // interruption skips the coupon load entirely. The null callback differs from the
            // LOGIN_GET_COUPON path, which passes one.
            public void run() {
                super.run();
                try {
                    sleep(2500);
                    presenter.loadCoupons(getContext(), null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        presenter.loadAnchorRadios();
    }

    // Registers the page listener and this fragment as the banner's bind and click handler.
    private void setupBanner() {
        bannerView.addPageListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against the indicator being unbound when a page change is reported.
                if (bannerIndicatorView != null) {
                    bannerIndicatorView.onPageSelected(position);
                }
            }
        });
        bannerView.setOnJBannerListener(this);
    }

    // Routes clicks on the section titles and the reminder switch. The heart title and its
    // explanation row lead to the same screen.
    @OnClick({R.id.tv_heart, R.id.ll_what_heart, R.id.tv_course, R.id.tv_meditation, R.id.tv_online_question,
            R.id.tv_journal, R.id.tv_open_switch})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_heart:
            case R.id.ll_what_heart:
                ActivityUtils.startActivity2(getActivity(), HeartMainActivity.class, true);
                break;
            case R.id.tv_course:
                // When logged in, a token is fetched first and stored with a "Bearer " prefix
                // before the course screen opens; otherwise the screen opens directly.
                if (App.isLogin()) {
                    presenter.loadTitle(token -> openCourseWithToken(token));
                } else {
                    ActivityUtils.startActivity2(getActivity(), CourseMainActivity.class, true);
                }
                break;
            case R.id.tv_journal:
                ActivityUtils.startActivity2(getActivity(), JournalIndexActivity.class, true);
                break;
            case R.id.tv_meditation:
                // If a meditation manager instance exists with a current item, that item is
                // reopened; in every other case the plain meditation screen opens.
                if (MeditationManager.peekInstance() != null && MeditationManager.getCurrentItem() != null) {
                    MeditationActivity.startSelf(getActivity(), MeditationManager.getCurrentItem());
                } else {
                    ActivityUtils.startActivity2(getActivity(), MeditationActivity.class, true);
                }
                break;
            case R.id.tv_online_question:
                ActivityUtils.startActivity2(getActivity(), DynamicMessageActivity.class, true);
                break;
            case R.id.tv_open_switch:
                // Toggling the reminder requires login; logged-out users are sent to the login
                // screen and the switch is left unchanged.
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                // Passes the current selected state, and the callback applies whatever new state
                // the presenter reports.
                presenter.toggleReminder(tvOpenSwitch.isSelected(), selected -> updateOpenSwitch(selected));
                break;
        }
    }


    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_index;
    }

    // Stores the token with a "Bearer " prefix on the app user before opening the course screen;
    // openSubjectWithToken does the same.
    private void openCourseWithToken(String token) {
        App.user.setToken("Bearer " + token);
        ActivityUtils.startActivity2(getActivity(), CourseMainActivity.class, true);
    }

    private void updateOpenSwitch(Boolean selected) {
        tvOpenSwitch.setSelected(selected);
    }

    // The position indexes the banner's own list. Every list given to setBannerList comes from
    // getBanners, which is what the cast relies on. The image URL is cropped to the ImageView's
    // size, centre-cropped, given 30-pixel rounded corners, and shows a flat colour placeholder
    // until it loads.
    @Override
    public void onBindView(ImageView imageView, int position) {
        BannerListV2Bean bannerBean = (BannerListV2Bean) bannerView.getBannerList().get(position);
        ImageLoader.with(getContext())
                .load(ImageUrls.cropUrlForView(bannerBean.getImgSource(), imageView))
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(30)))
                .placeholder(new ColorDrawable(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.dark_eaeaea)))
                .into(imageView);
    }

    // The jumpUrl value acts as a route key. "subject" opens courses, going through the token
    // fetch when logged in. "heart" opens the heart screen. Any other value is handed to
    // WebActivity as a route.
    @Override
    public void onItemClick(int position) {
        BannerListV2Bean bannerBean = (BannerListV2Bean) bannerView.getBannerList().get(position);
        if (bannerBean.getJumpUrl().equals("subject")) {
            if (!App.isLogin()) {//跳转到课程营养列表
                ActivityUtils.startActivity2(getActivity(), CourseMainActivity.class, true);
            } else {
                presenter.loadTitle(token -> openSubjectWithToken(token));
            }
        } else if (bannerBean.getJumpUrl().equals("heart")) {
            ActivityUtils.startActivity2(getActivity(), HeartMainActivity.class, true);
        } else {
            WebActivity.openRoute(getActivity(), null, bannerBean.getJumpUrl());
        }
    }

    private void openSubjectWithToken(String token) {
        App.user.setToken("Bearer " + token);
        ActivityUtils.startActivity2(getActivity(), CourseMainActivity.class, true);
    }


    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    // Reads at most one row. Each section is filled only if its cached list is non-empty;
    // otherwise it keeps its current state, except courses, where an empty list hides the
    // container. An SQLiteException is only logged, so the screen continues without cached
    // content.
    private void loadCachedData() {
        try {
            HomeData indexV2DataEntry = DaoManager.getInstance().getIndexV2DataEntryDao().queryBuilder()
                    .limit(1)
                    .build()
                    .unique();
            if (indexV2DataEntry != null) {
                //有了缓存数据才开始让显示数据
                if (cover.getVisibility() == View.VISIBLE) {
                    cover.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }

                if (indexV2DataEntry.getBanners() != null && !indexV2DataEntry.getBanners().isEmpty()) {
                    bannerIndicatorView.setPager(indexV2DataEntry.getBanners().size());
                    bannerView.setBannerList(indexV2DataEntry.getBanners());
                }

                if (indexV2DataEntry.getDynamics() != null && !indexV2DataEntry.getDynamics().isEmpty()) {
                    llOnlineQuestionsContainer.setPageData(indexV2DataEntry.getDynamics());
                }

                if (indexV2DataEntry.getAnchorRadios() != null && !indexV2DataEntry.getAnchorRadios().isEmpty()) {
                    llGrowthStationContainer.setVisibility(View.VISIBLE);
                    llGrowthStationContainer.setPageData(indexV2DataEntry.getAnchorRadios());
                }

                if (indexV2DataEntry.getArticles() != null && !indexV2DataEntry.getArticles().isEmpty()) {
                    llJournalGrowthContainer.setPageData(indexV2DataEntry.getArticles());
                }
                if (indexV2DataEntry.getMentors() != null && !indexV2DataEntry.getMentors().isEmpty()) {
                    llCommentMentorContainer.setPageData(indexV2DataEntry.getMentors());
                }

                if (indexV2DataEntry.getCourses() != null && !indexV2DataEntry.getCourses().isEmpty()) {
                    // Only the first cached course is displayed.
                    llGrowthCourseContainer.setPageData(indexV2DataEntry.getCourses().get(0));
                } else {
                    llGrowthCourseContainer.setVisibility(View.GONE);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    // Stops the refresh spinner, then does a read-modify-write of the cached row. Banners,
    // dynamics, radios and articles are replaced, even with null. Mentors and courses are left as
    // they are, because showMentors and showCourses cache those separately.
    @Override
    public void showIndexData(IndexV2DataBean data) {
        swipeLayout.setRefreshing(false);
        HomeData indexV2DataEntry = DaoManager.getInstance().getIndexV2DataEntryDao().queryBuilder()
                .limit(1)
                .build()
                .unique();
        if (indexV2DataEntry == null) {
            indexV2DataEntry = new HomeData();
        }
        indexV2DataEntry.setBanners(data.getBanners());
        indexV2DataEntry.setDynamics(data.getDynamics());
        indexV2DataEntry.setAnchorRadios(data.getAnchorRadios());
        indexV2DataEntry.setArticles(data.getArticles());
        DaoManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(indexV2DataEntry);

        // A null banner list leaves the current banners untouched, while an empty list is applied
        // and sets the indicator to 0 pages.
        if (data.getBanners() != null) {
            bannerIndicatorView.setPager(data.getBanners().size());
            bannerView.setBannerList(data.getBanners());
        }

        // Unlike loadCachedData, a null or empty network list hides its section.
        if (data.getDynamics() != null && !data.getDynamics().isEmpty()) {
            llOnlineQuestionsContainer.setPageData(data.getDynamics());
        } else {
            llOnlineQuestionsContainer.setVisibility(View.GONE);
        }

        if (data.getAnchorRadios() != null && !data.getAnchorRadios().isEmpty()) {
            llGrowthStationContainer.setVisibility(View.VISIBLE);
            llGrowthStationContainer.setPageData(data.getAnchorRadios());
        } else {
            llGrowthStationContainer.setVisibility(View.GONE);
        }

        if (data.getArticles() != null && !data.getArticles().isEmpty()) {
            llJournalGrowthContainer.setVisibility(View.VISIBLE);
            llJournalGrowthContainer.setPageData(data.getArticles());
        } else {
            llJournalGrowthContainer.setVisibility(View.GONE);
        }


        //有了网络数据才让他显示出来
        if (cover.getVisibility() == View.VISIBLE) {
            cover.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        }
    }

    // An empty or null result hides the mentor section but leaves the cached row untouched, so the
    // previously cached mentors still appear on the next launch.
    @Override
    public void showMentors(List<MentorsV2Bean> its) {
        if (its != null && !its.isEmpty()) {
            HomeData indexV2DataEntry = DaoManager.getInstance().getIndexV2DataEntryDao().queryBuilder()
                    .limit(1)
                    .build()
                    .unique();
            if (indexV2DataEntry == null) {
                indexV2DataEntry = new HomeData();
            }
            indexV2DataEntry.setMentors(its);
            DaoManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(indexV2DataEntry);
            llCommentMentorContainer.setPageData(its);
        } else {
            llCommentMentorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveRecord(HeartLiveRecordBean one, HeartPourRecordBean two) {
        // A null record bean is replaced by an empty list, and a missing total becomes 0.
        indexHeartPourView.setOnLineData(one == null ? new ArrayList<>() : one.getRecords());
        indexHeartPourView.setOffLineData(two == null ? new ArrayList<>() : two.getRecords(),
                two == null ? 0 : two.getTotal());

        // Hidden when the first bean is null, or when both record lists are empty. For example,
        // one having two records keeps the view visible, while a null one hides it even if two has
        // records.
        if (one == null || (one.getRecords().isEmpty() && (two == null || two.getRecords().isEmpty()))) {
            indexHeartPourView.setVisibility(View.GONE);
        } else {
            indexHeartPourView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMeditation(MeditationIndex result) {
        // Passes the sleep subjects straight through; result must be non-null.
        llMeditationContainer.setPageData(result.getSleepSubjects());
    }

    @Override
    public void showCoupons(List<CouponItem> list) {
        // The floating coupon widget always receives the list, even a null one, before the dialog
        // decision is made.
        imgGetCoupon.setPageData(list);
        if (list != null && !list.isEmpty()) {
            GetCouponDialog getCouponDialog = new GetCouponDialog(getContext(), list);
            // Receiving the coupons dismisses the dialog; cancelling leaves the floating coupon
            // image visible so the user can come back to it.
            getCouponDialog.setListener(new GetCouponDialog.OnCouponListener() {
                @Override
                public void onReceived() {
                    getCouponDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    imgGetCoupon.setVisibility(View.VISIBLE);
                }
            });
            getCouponDialog.show();
        } else {
            imgGetCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPourOut(PourOutBean pourOutBean) {
        // Broadcasts the hasPourout flag so other subscribers learn whether the pour-out section
        // is shown. The data is set even when the section is hidden.
        EventPoster.postWithBody("index_pour_show", pourOutBean.isHasPourout());
        llPoutContainer.setVisibility(pourOutBean.isHasPourout() ? View.VISIBLE :
                View.GONE);
        llPoutContainer.setPageData(pourOutBean);
    }

    @Override
    public void showCourses(List<CourseBaseBean> data) {
        // data must be non-null, since isEmpty is called on it directly. A non-empty list is
        // cached and its first item shown.
        if (!data.isEmpty()) {
            HomeData indexV2DataEntry = DaoManager.getInstance().getIndexV2DataEntryDao().queryBuilder()
                    .limit(1)
                    .build()
                    .unique();
            if (indexV2DataEntry == null) {
                indexV2DataEntry = new HomeData();
            }
            indexV2DataEntry.setCourses(data);
            DaoManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(indexV2DataEntry);

            llGrowthCourseContainer.setVisibility(View.VISIBLE);
            llGrowthCourseContainer.setPageData(data.get(0));
        } else {
            llGrowthCourseContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message, boolean needPourRefresh) {
        tvDownTime.setText(message);
        // The stored flag is what the polling runnable checks before loading records. A true value
        // also reloads the heart status right away.
        this.needHeartRefresh = needPourRefresh;
        if (needPourRefresh) {
            requestHeartStatus();
        }
    }

    private void requestHeartStatus() {
        // The status callback decides between the polling branch and the empty-state branch in
        // applyHeartStatus.
        presenter.loadOpenStatus(status -> applyHeartStatus(status));
    }

    // Stays false until showMessage sets it; until then the runnable keeps rescheduling itself but
    // loads nothing.
    private boolean needHeartRefresh = false;

    private void applyHeartStatus(HeartOpenStatus status) {
        tvOpenSwitch.setSelected(status.getRemind());
        // A status value of 1 takes the live branch; any other value shows the empty container and
        // loads the room with the remaining time.
        if (status.getStatus() == 1) {
            presenter.loadHomeRecords();
            llHeartEmptyContainer.setVisibility(View.GONE);
            indexHeartPourView.setVisibility(View.VISIBLE);
            // Removing before posting keeps at most one pending runnable, so repeated status loads
            // do not start parallel polling chains.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 3000);
        } else {
            llHeartEmptyContainer.setVisibility(View.VISIBLE);
            indexHeartPourView.setVisibility(View.GONE);
            presenter.loadRoom(status.getRemainTime());
        }
    }

    @Override
    public void onRefresh() {
        AudioPlayer.getInstance().stop();
        presenter.initData();
        presenter.loadBanners();

        requestHeartStatus();
    }

    @Override
    public void showEmpty(boolean empty) {
        // The flag drives the spinner directly: true shows it, false hides it.
        swipeLayout.setRefreshing(empty);
    }

    @Override
    public void onInvisible() {
        // Audio playback stops whenever the fragment becomes invisible.
        AudioPlayer.getInstance().stop();
    }


    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    @Override
    public void onSlideStateChanged(boolean slideState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Dynamics reload on every visible call. For logged-out users, pour-out is hidden and
        // announced as hidden on the bus.
        presenter.loadDynamics();
        if (!App.isLogin()) {
            EventPoster.postWithBody("index_pour_show", false);
            llPoutContainer.setVisibility(View.GONE);
        }

        if (getUserVisibleHint()) {
            // Only calls made while user-visible are counted. The 6th such call reloads the
            // banners and resets the count, so reloads happen on the 6th, 12th and so on.
            resumeCount++;
            // Reload banners on every sixth visible call
            if (resumeCount == 6) {
                presenter.loadBanners();
                resumeCount = 0;
            }
        }
    }


    // Starts true and is updated only by the app_foreground event. While it is false, the runnable
    // stops rescheduling after its next run.
    private boolean appForeground = true;

    @Override
    public void onEventReceived(Event<?> event) {
        // Guarded because the view may be unbound when the event arrives.
        if (event.tag.equals("show_pour_sign") && llPoutContainer != null) {
            llPoutContainer.showPourSign();
        }


        if (event.tag.equals("refresh_index") || event.tag.equals("login_in")) {
            // Scrolls to the top and shows the spinner before refreshing, so a refresh or login
            // event looks like a pull-to-refresh.
            scrollView.setScrollY(0);
            swipeLayout.setRefreshing(true);
            onRefresh();
        }


        if (event.tag.equals("get_coupon_end")) {
            imgGetCoupon.setVisibility(View.GONE);
        }


        if (event.tag.equals("LOGIN_GET_COUPON")) {
            // After login, coupons are reloaded; a non-empty result shows the floating image and
            // is immediately passed to receiveCoupons.
            presenter.loadCoupons(getContext(), new Callback2<List<CouponItem>>() {
                @Override
                public void call(List<CouponItem> result) {
                    imgGetCoupon.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);
                    if (result != null && !result.isEmpty()) {
                        presenter.receiveCoupons(result);
                    }
                }
            });
        }

        if (event.tag.equals("app_foreground")) {
            // The event body must be a Boolean; any other type, or null, fails the cast. Returning
            // to the foreground restarts the polling chain with a fresh 3000 ms delay.
            appForeground = (boolean) event.body;
            if (appForeground) {
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 3000);
            }
        }
    }


    // The no-argument constructor binds this Handler to the Looper of the thread that constructs
    // the fragment, so the runnable runs on that thread.
    private Handler mHandler = new Handler();
    // Each run loads records only while needHeartRefresh is true, and reposts itself 3000 ms later
    // only while the app is in the foreground.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //开始执行轮询
            if (needHeartRefresh) {
                presenter.loadHomeRecords();
            }
            if (appForeground) {
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels the pending poll before the views go away. appForeground is left unchanged, so a
        // later applyHeartStatus or app_foreground event would start polling again.
        mHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
