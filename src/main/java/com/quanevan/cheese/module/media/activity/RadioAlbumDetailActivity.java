/*
 * Shows one radio album's detail screen: the album id comes from the launching intent, goes to the
 * presenter, and the loaded bean is drawn into the header, the label list and two pager fragments
 * through showDetail. A listener on the collapsing app bar blends the toolbar and status bar from
 * transparent to solid white as the header scrolls away, while the icon and title tint moves from
 * white to dark grey. The share, subscribe, author and detail clicks do nothing until both an id
 * and a loaded detail exist. After that they read their data from the presenter's stored detail.
 * Login and registration events reload the same album.
 */
package com.quanevan.cheese.module.media.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.media.adapter.RadioAlbumLabelAdapter;
import com.quanevan.cheese.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.cheese.module.media.contract.RadioAlbumDetailContract;
import com.quanevan.cheese.module.media.fragment.AlbumDetailImageTextFragment;
import com.quanevan.cheese.module.media.fragment.AlbumDetailRecordFragment;
import com.quanevan.cheese.module.media.presenter.RadioAlbumPresenterImpl;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.ui.dialog.ShareDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.ShareUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class RadioAlbumDetailActivity extends MVPActivity<RadioAlbumPresenterImpl> implements RadioAlbumDetailContract.View {

    /**
     * Intent extra key for the album id. start writes it, and initData2 reads it with -1 as the
     * default when it is missing.
     */
    private static final String ID = "id";


    @BindView(R.id.bg)
    AppCompatImageView bg;
    @BindView(R.id.album_image)
    AppCompatImageView albumImage;
    @BindView(R.id.album_title)
    AppCompatTextView albumTitle;
    @BindView(R.id.author_image)
    CircleImageView authorImage;
    @BindView(R.id.btn_subscription_view)
    TUITextView btnSubscriptionView;
    @BindView(R.id.author)
    TUITextView author;
    @BindView(R.id.recycler_label)
    DisableRecyclerView recyclerLabel;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Both fragments are kept as fields so that showDetail can push loaded data into them after
     * the pager has been set up.
     */
    private AlbumDetailImageTextFragment imageTextFragment;
    private AlbumDetailRecordFragment recordFragment;
    private int albumId;
    /**
     * Turns each label string into an item for labelAdapter when RecyclerUtils.setItems runs in
     * showDetail.
     */
    private RadioAlbumLabelAdapter classifyAdapter;
    private FasterAdapter<String> labelAdapter;
    /**
     * Start and end points of the toolbar tint blend: white while the header is expanded, and
     * tintColor (dark grey) once it is fully collapsed.
     */
    private int startColor;
    private int tintColor;

    /**
     * Created on the first share click and reused after that, so the share listener is registered
     * only once.
     */
    private ShareDialog shareDialog;


    /**
     * Starts the screen with the album id extra and slides the new screen in from the right. The
     * transition is set on the calling activity.
     */
    public static void start(Activity activity, int id) {
        activity.startActivity(new Intent(activity, RadioAlbumDetailActivity.class).putExtra(ID, id));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_album_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // The status bar starts fully transparent, and the toolbar is pushed below it, so the
        // header image shows behind both until the app bar collapses.
        SystemBarUtils.setStatusBarAlpha(this, 0);
        SystemBarUtils.addStatusBarMargin(toolbar);
        // Alpha 0x40 (64 of 255, about 25%) black is drawn over the background image to darken it,
        // which keeps the white header text readable.
        bg.setColorFilter(new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP));
        startColor = Color.WHITE;
        tintColor = ContextCompat.getColor(this, R.color.dark_696969);

        // Fades the toolbar and status bar in as the app bar collapses.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();

                // This branch also covers a scroll range of 0, because abs(offset) >= 0 always
                // holds then, so the division in the else branch never sees a zero range.
                if (Math.abs(verticalOffset) >= totalScrollRange) {
                    SystemBarUtils.setStatusBarAlpha(RadioAlbumDetailActivity.this, 255);
                    toolbar.setBackgroundColor(Color.WHITE);
                    toolbar.setTintNavigation(tintColor);
                    toolbar.setTitleColor(tintColor);
                } else {
                    // Dividing by 1f forces float division. For example, an offset of -150 with a
                    // range of 300 gives 0.5: status bar alpha 128, a white toolbar at alpha 128,
                    // and a tint halfway between white and dark grey.
                    float alphaFraction = (Math.abs(verticalOffset) / 1f / totalScrollRange);
                    int color = (int) argbEvaluator.evaluate(alphaFraction, startColor, tintColor);
                    SystemBarUtils.setStatusBarAlpha(RadioAlbumDetailActivity.this, Math.round(255 * alphaFraction));
                    toolbar.setBackgroundColor(Color.argb(Math.round(255 * alphaFraction), Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE)));
                    toolbar.setTintNavigation(color);
                    toolbar.setTitleColor(color);
                }
            }
        });

        // -1 marks a missing id. onViewClicked treats -1 as nothing to act on.
        albumId = getIntent().getIntExtra(ID, -1);
        classifyAdapter = new RadioAlbumLabelAdapter();
        recyclerLabel.setHasFixedSize(true);
        // The flexbox layout wraps labels onto new rows instead of scrolling them sideways.
        recyclerLabel.setLayoutManager(new FlexboxLayoutManager(this));
        labelAdapter = new FasterAdapter.Builder<String>()
                .setEmptyEnabled(false)
                .build();
        recyclerLabel.setAdapter(labelAdapter);
        imageTextFragment = new AlbumDetailImageTextFragment();
        recordFragment = new AlbumDetailRecordFragment();
        // Page 0 is the image-and-text fragment and page 1 is the record fragment. The tab titles
        // follow the same order.
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), new String[]{"图文", "音频"}, new Fragment[]{imageTextFragment, recordFragment}));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them and lose the data showDetail set.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewpager);
        // Opens on the second tab (the record fragment), with no animation.
        viewpager.setCurrentItem(1, false);

        // Hands the album id to the presenter. onEventReceived repeats this call to reload after
        // login.
        presenter.setPageIndex(albumId);
    }


    // Reloads the album after login or registration.
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "register":
            case "login_in":
                presenter.setPageIndex(albumId);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_share, R.id.btn_subscription, R.id.author_image, R.id.author, R.id.btn_detail})
    public void onViewClicked(View view) {
        // The presenter's detail is null until a load has finished. Every branch below reads
        // fields from it, so clicks before then are dropped.
        if (albumId == -1 || presenter.getAlbumDetail() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_subscription:
                // Acts as a toggle. It passes true when the album is not subscribed (hasSubscribed
                // == 0) and false otherwise.
                presenter.setFollowState(albumId, presenter.getAlbumDetail().getHasSubscribed() == 0);
                break;
            case R.id.author_image:
            case R.id.author:
                AnchorDetailH5Activity.start(this, presenter.getAlbumDetail().getUserId());
                break;
            case R.id.btn_share:
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                    shareDialog.setOnShareSelectListener(new Callback2() {
                        @Override
                        public void call(Object var) {
                            shareTo((Integer) var);
                        }

                        public void shareTo(Integer type) {
                            // Reads the presenter's detail when the user picks a target, not when
                            // the dialog is built, so a reloaded album is shared with its latest
                            // link and text.
                            ShareUtils.shareWeb(RadioAlbumDetailActivity.this, presenter.getAlbumDetail().getShare().getLink(),
                                    presenter.getAlbumDetail().getTitle(), presenter.getAlbumDetail().getShare().getPicUrl(),
                                    presenter.getAlbumDetail().getShare().getDescription(), type, ShareUtils.ShareType.LIVE, null);
                        }
                    });
                }
                shareDialog.show();
                break;
            case R.id.btn_detail:
                // The page is titled with the album title. The query uses the id from the loaded
                // detail, not the albumId field.
                WebActivity.openRoute(this, presenter.getAlbumDetail().getTitle(), "https://api.app.example/program/free-detail?programId=" + presenter.getAlbumDetail().getId());
                break;
            default:
                break;
        }
    }


    @Override
    public void showDetail(RadioAlbumDetailBean radioAlbumDetailBean) {
        // Fills the whole header from one loaded bean and forwards the track list and the full
        // bean to the two fragments.
        ImageLoader.with(this)
                .load(ImageUrls.cropUrlForView(radioAlbumDetailBean.getPhotoUrl(), albumImage))
                .into(albumImage);
        // Appends a crop, blur and quality directive to the photo address. For example, a 1080 px
        // wide screen where 175 dp equals 525 px gives crop/1080x525/blur/40x40/quality/100!.
        ImageLoader.with(this)
                .load(String.format(Locale.getDefault(), "%s?imageMogr2/crop/%dx%d/blur/%dx%d/quality/100!",
                        radioAlbumDetailBean.getPhotoUrl(), ScreenUtils.getSystemWidth(), DensityUtils.dpToPx(175.0F), 40, 40))
                .into(bg);
        albumTitle.setText(radioAlbumDetailBean.getTitle());
        ImageLoader.with(this)
                .load(radioAlbumDetailBean.getUserPhotoUrl())
                .into(authorImage);
        author.setText(radioAlbumDetailBean.getNickname());
        RecyclerUtils.setItems(radioAlbumDetailBean.getClassify(), classifyAdapter, labelAdapter);
        // Only a value of 1 shows the subscribed state; any other value shows the unsubscribed
        // label.
        showFollowed(radioAlbumDetailBean.getHasSubscribed() == 1);
        imageTextFragment.setData(radioAlbumDetailBean.getRadioList());
        recordFragment.setAlbumDetail(radioAlbumDetailBean);
    }

    @Override
    public void showFollowed(boolean isFollowed) {
        // The text and the selected state change together, so a selector-based background stays in
        // step with the label.
        btnSubscriptionView.setText(isFollowed ? "已订阅" : "订阅");
        btnSubscriptionView.setSelected(isFollowed);
    }

}
