/*
 * Renders the user's "mine" page and routes taps from it to the matching screens. The page shows
 * avatar, nickname, id, three counters, VIP status, a coupon badge and a privacy icon when signed
 * in, and a placeholder state when signed out. MineFragment reads and writes the global App.user,
 * which it shares with the rest of the app: it stores the authorization value and VIP flags there,
 * and persists VIP changes through DaoManager. refreshUserInfo switches the layout by
 * App.isLogin(). Presenter loads start when the view is created and again on a user_data_change
 * event. showVipInfo, showLevel and showDays implement VipContract.View2 and fill the VIP row, the
 * counters and the coupon badge.
 */
package com.quanevan.cheese.module.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.assessment.activity.MineAssessActivity;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.module.course.activity.MineCourseActivity;
import com.quanevan.cheese.module.dynamic.activity.MineDynamicActivity;
import com.quanevan.cheese.module.media.activity.MineDownloadActivity;
import com.quanevan.cheese.module.media.activity.MineHistoryActivity;
import com.quanevan.cheese.module.media.activity.MineSubscriptionActivity;
import com.quanevan.cheese.module.mine.activity.CourseGiveActivity;
import com.quanevan.cheese.module.mine.activity.ExchangeCenterActivity;
import com.quanevan.cheese.module.mine.activity.MineAssetActivity;
import com.quanevan.cheese.module.mine.activity.MineFansListActivity;
import com.quanevan.cheese.module.mine.activity.MineFollowListActivity;
import com.quanevan.cheese.module.mine.activity.MineQuestionActivity;
import com.quanevan.cheese.module.mine.activity.MineRewardActivity;
import com.quanevan.cheese.module.mine.activity.PrivacyActivity;
import com.quanevan.cheese.module.mine.activity.SettingActivity;
import com.quanevan.cheese.module.mine.activity.UserDetailActivity;
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity;
import com.quanevan.cheese.module.mine.bean.VIPInfoBean;
import com.quanevan.cheese.module.mine.contract.VipContract;
import com.quanevan.cheese.module.mine.presenter.MineInfoPresenter;
import com.quanevan.cheese.module.order.activity.MineOrderActivity;
import com.quanevan.cheese.module.pour.activity.CouponActivity;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.view.tui.TUITextView;

import java.util.Objects;

/**
 * NonConstantResourceId is suppressed because onViewClicked switches on R.id values. SetTextI18n
 * is suppressed because several labels are built by concatenating text before setText.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class MineFragment extends BaseMvpFragment<MineInfoPresenter> implements VipContract.View2 {

    // A spacer whose height is set in onViewCreated to the status bar height, so the page content
    // starts below the system bar.
    @BindView(R.id.status_fake_view)
    View statusFakeView;
    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.tv_nickname)
    TUITextView tvNickname;
    @BindView(R.id.tv_id)
    AppCompatTextView tvId;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.tv_fans)
    TextView btnFans;
    @BindView(R.id.tv_follow)
    TextView btnFollow;
    @BindView(R.id.tv_dynamic)
    TextView btnDynamic;
    @BindView(R.id.img_vip_icon)
    ImageView imgVipIcon;
    // Shows either the membership expiry date or the fixed promotion text, depending on the VIP
    // state.
    @BindView(R.id.tv_vip_status)
    TextView tvVipText;
    // Its selected state mirrors membership: true after showVipInfo reports a member, false
    // otherwise and after logout.
    @BindView(R.id.img_vip_open)
    ImageView imgVipBtn;
    // Visible only while showDays last reported a positive number. It is hidden on logout and when
    // the coupon entry is tapped.
    @BindView(R.id.rl_coupon_container)
    RelativeLayout rlCouponContainer;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNumber;
    // Three paths set its visibility: the status callbacks (status 1 shows it), the user_privacy
    // event (true hides it), and logout (hides it).
    @BindView(R.id.img_privacy)
    ImageView imgPrivacy;

    // Every id used by @BindView and @OnClick must exist in this layout, because the binding looks
    // each one up as required and throws when one is missing.
    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a status bar of, say, 72 px, the spacer becomes MATCH_PARENT wide and 72 px tall.
        int height = SystemBarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = statusFakeView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        statusFakeView.setLayoutParams(layoutParams);
        // requireNonNull throws if the fragment is no longer attached to a context. The color
        // fills the area behind the status bar.
        statusFakeView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_v2_f4f6fa));
        // Rendered before the loads so the login or user-info layout is correct at once, whatever
        // the loads later return.
        refreshUserInfo();
        if (App.isLogin()) {
            presenter.loadVipInfo();
            presenter.openPayPage();
            // The callback receives an Integer status that drives the privacy icon through
            // applyPrivacyStatus.
            presenter.loadOnlineStatus(this::applyPrivacyStatus);
            // The returned string is stored as the authorization value, so later course taps can
            // skip fetching it.
            presenter.loadShareLink(MineFragment::setAuthToken);
        }
    }

    // Status 1 shows the icon; any other value, such as 0 or 2, hides it. A null status would
    // throw when it is unboxed for the comparison.
    private void applyPrivacyStatus(Integer status) {
        imgPrivacy.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    // Static, so it holds no reference to the fragment. Example: m = "abc" stores "Bearer abc" on
    // App.user.
    private static void setAuthToken(String m) {
        App.user.setAuthorization("Bearer " + m);
    }

    // Dispatches on the event's string tag and ignores tags it does not list. Each tag expects its
    // own body type, so the casts below depend on the sender.
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            // These three tags only re-render from App.isLogin(); no presenter load runs on these
            // paths.
            case "login_out":
            case "login_expire":
            case "login_push":
                refreshUserInfo();
                break;
            // Repeats the logged-in loads from onViewCreated, except the share-link request, so a
            // stored authorization value stays unchanged.
            case "user_data_change":
                refreshUserInfo();
                if (App.isLogin()) {
                    presenter.loadVipInfo();
                    presenter.openPayPage();
                    presenter.loadOnlineStatus(this::applyPrivacyStatusChange);
                }
                break;
            case "wechat_pay_result":
                // The body must be a non-null WeChatPayBean. Any other type throws
                // ClassCastException, and null throws on isSuccess.
                WeChatPayBean weChatPayBean = (WeChatPayBean) event.body;
                if (weChatPayBean.isSuccess()) {
                    // After a successful payment only the VIP info is reloaded, so the badge and
                    // expiry text update.
                    presenter.loadVipInfo();
                }
                break;
            case "user_privacy":
                // The body must be a non-null Boolean, since it is unboxed. true hides the icon
                // and false shows it.
                boolean isPrivacy = (boolean) event.body;
                imgPrivacy.setVisibility(isPrivacy ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // Same mapping as applyPrivacyStatus (1 shows the icon, anything else hides it), used for the
    // user_data_change refresh.
    private void applyPrivacyStatusChange(Integer status) {
        imgPrivacy.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    // Switches the page between the signed-in and signed-out layouts. It also resets everything
    // the presenter callbacks may have filled, so stale data from a previous account is not shown.
    private void refreshUserInfo() {
        if (App.isLogin()) {
            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            presenter.checkValidity();
            // Assumes App.user is non-null whenever App.isLogin() is true.
            ImageLoader.with(Objects.requireNonNull(getContext())).load(App.user.getAvatar()).into(image);
            tvNickname.setText("Hi~ " + App.user.getNickname());

            if (App.user.isAnchor()) {
                // An anchor gets a badge drawable through the view's UI helper. Other users get
                // their compound drawables cleared, so a badge from an earlier anchor account does
                // not remain.
                tvNickname.getUiHelper().setDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.icon_user_type_anchor)).apply();
            } else {
                tvNickname.setCompoundDrawables(null, null, null, null);
            }

            tvId.setText("芝士号：" + App.user.getId());
        } else {
            // The signed-out reset hides the coupon badge, zeroes the counters, restores the
            // default avatar and puts the VIP row into the non-member state.
            rlCouponContainer.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            setCounts(0L, 0L, 0L);
            // Clearing first cancels any pending avatar load into the view, so a late result
            // cannot overwrite the placeholder set next.
            Glide.with(this).clear(image);
            image.setImageResource(R.drawable.icon_user);

            tvVipText.setText("点亮会员标志，享更多福利特权");
            imgVipIcon.setVisibility(View.GONE);
            imgVipBtn.setSelected(false);
            imgPrivacy.setVisibility(View.GONE);
        }
    }

    // Public, so it can be called from outside the fragment. Each count is formatted by
    // TimeFormatUtils.formatWan before display.
    public void setCounts(long fansCount, long followCount, long dynamicCount) {
        btnFans.setText(TimeFormatUtils.formatWan(fansCount));
        btnFollow.setText(TimeFormatUtils.formatWan(followCount));
        btnDynamic.setText(TimeFormatUtils.formatWan(dynamicCount));
    }

    // Single handler for every bound view. Most entries require login and open the login screen
    // instead when signed out. Apply-join and settings open without login.
    @OnClick({R.id.rl_vip_container, R.id.tv_mine_course, R.id.tv_mine_order, R.id.tv_mine_reward,
            R.id.tv_mine_question, R.id.btn_user_layout, R.id.img_vip_open, R.id.tv_play_history,R.id.img_privacy,
            R.id.tv_mine_subscribe, R.id.tv_mine_download, R.id.ll_follow, R.id.ll_fans, R.id.ll_dynamic,
            R.id.tv_system_set, R.id.btn_asset, R.id.tv_apply_join, R.id.tv_exchange_center, R.id.btn_coupon, R.id.tv_course_gift,
            R.id.tv_test_used})
    public void onViewClicked(View view) {
        // Each login-gated case returns right after starting the login screen, so the target
        // screen never opens while signed out.
        switch (view.getId()) {
            case R.id.btn_coupon:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                // The badge is hidden before the coupon list opens. It comes back only when
                // showDays later reports a positive number.
                rlCouponContainer.setVisibility(View.GONE);
                ActivityUtils.startActivity2(getActivity(), CouponActivity.class, true);
                break;
            case R.id.img_privacy:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), PrivacyActivity.class, true);
                break;
            case R.id.tv_apply_join:
                // Opens a web page with a fixed title and the URL from R.string.mentor_join. Login
                // is not required.
                WebActivity.openRoute(getActivity(), "咨询师入驻", getString(R.string.mentor_join));
                break;
            case R.id.tv_exchange_center:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), ExchangeCenterActivity.class, true);
                break;
            case R.id.btn_asset:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineAssetActivity.class, true);
                break;
            case R.id.tv_system_set:
                ActivityUtils.startActivity2(getActivity(), SettingActivity.class, true);
                break;
            case R.id.tv_course_gift:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                // Without a stored authorization, fetch it first and open the page afterwards
                if (App.user.getAuthorization() == null || App.user.getAuthorization().equals("")) {
                    showLoading("");
                    presenter.loadShareLink(this::openCourseGiveAfterToken);
                } else {
                    ActivityUtils.startActivity2(getActivity(), CourseGiveActivity.class, true);
                }
                break;
            case R.id.tv_mine_course:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                // Same rule as the course-gift entry: an empty authorization is fetched first and
                // openCourseAfterToken opens the course list.
                if (App.user.getAuthorization() == null || App.user.getAuthorization().equals("")) {
                    showLoading("");
                    presenter.loadShareLink(this::openCourseAfterToken);
                } else {
                    ActivityUtils.startActivity2(getActivity(), MineCourseActivity.class, true);
                }
                break;
            case R.id.tv_mine_order:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineOrderActivity.class, true);
                break;
            case R.id.tv_mine_question:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineQuestionActivity.class, true);
                break;
            case R.id.tv_mine_reward:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineRewardActivity.class, true);
                break;
            case R.id.tv_play_history:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineHistoryActivity.class, true);
                break;
            case R.id.tv_mine_subscribe:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineSubscriptionActivity.class, true);
                break;
            case R.id.tv_mine_download:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineDownloadActivity.class, true);
                break;
            case R.id.tv_test_used:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                // Opened through the activity's companion starter with 0 as its second argument,
                // instead of ActivityUtils.
                MineAssessActivity.Companion.startSelf(getActivity(), 0);
                break;
            case R.id.btn_user_layout:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), UserDetailActivity.class, true);
                break;
            // Both the VIP button and the VIP row open the same VIP web page.
            case R.id.img_vip_open:
            case R.id.rl_vip_container:
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), VIPWebViewActivity.class, true);
                break;
            case R.id.ll_dynamic:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineDynamicActivity.class, true);
                break;
            case R.id.ll_fans:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineFansListActivity.class, true);
                break;
            case R.id.ll_follow:
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                ActivityUtils.startActivity2(getActivity(), MineFollowListActivity.class, true);
                break;
            default:
                break;
        }
    }

    // Stores the value with the same "Bearer " prefix as setAuthToken, then opens the course list.
    // Example: m = "abc" gives "Bearer abc".
    private void openCourseAfterToken(String m) {
        App.user.setAuthorization("Bearer " + m);
        ActivityUtils.startActivity2(getActivity(), MineCourseActivity.class, true);
    }

    // Same as openCourseAfterToken, but it opens the course-gift screen.
    private void openCourseGiveAfterToken(String m) {
        App.user.setAuthorization("Bearer " + m);
        ActivityUtils.startActivity2(getActivity(), CourseGiveActivity.class, true);
    }

    // Updates the cached user and the VIP row from one VIPInfoBean. The UI part runs even when
    // App.user is null.
    @Override
    public void showVipInfo(VIPInfoBean vipInfoBean) {
        if (App.user != null) {
            App.user.setVip(vipInfoBean.isMember());
            App.user.setDiscount(vipInfoBean.getPouroutDiscount());
            // insertOrReplace writes the updated user row, so the VIP flag and discount are kept
            // in the local database as well as in memory.
            DaoManager.getInstance().getUserDao().insertOrReplace(App.user);
        }
        if (vipInfoBean.isMember()) {
            imgVipIcon.setVisibility(View.VISIBLE);
            // The expiry text is the fixed prefix followed by DateUtils.formatDate of the member
            // end time.
            tvVipText.setText("会员有效期至" + DateUtils.formatDate(vipInfoBean.getMemberEndTime()));
            imgVipBtn.setSelected(true);
        } else {
            imgVipIcon.setVisibility(View.GONE);
            tvVipText.setText("点亮会员标志，享更多福利特权");
            imgVipBtn.setSelected(false);
        }
    }

    // Fans and follow counts come from the cached App.user. The level argument is passed as the
    // third counter. Nothing changes when App.user is null.
    @Override
    public void showLevel(int level) {
        if (App.user != null) {
            setCounts(App.user.getFans(), App.user.getFollowCount(), level);
        }
    }

    // Example: days = 3 sets the text "3" and shows the container; days = 0 or a negative value
    // hides it.
    @Override
    public void showDays(int days) {
        tvCouponNumber.setText(String.valueOf(days));
        rlCouponContainer.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
    }
}
