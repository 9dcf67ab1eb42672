/*
 * Drives the screen where a logged-in user sets up a paid talk request by choosing a listener
 * gender, a per-minute price, and a talk type or a trial coupon, then publishes it. When the view
 * is created it asks the presenter for expertise types, mentor banners, claimable coupons and home
 * data. The answers arrive later through the View2 callbacks, which fill the fields that the click
 * handler reads afterwards. Publishing first validates the price and coupon through the presenter,
 * then either submits at once or shows a dialog picked by the validation result's type. Coupon
 * choices also arrive as bus events, which rewrite couponId and couponTime; both are passed on to
 * the waiting screen after a successful order.
 */
package com.quanevan.cheese.module.pour.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.mine.dialog.BaseSelectV2Dialog;
import com.quanevan.cheese.module.pour.adapter.PublishPourStrategy;
import com.quanevan.cheese.module.pour.contract.PourHomeContract;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.presenter.PourPresenter;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.cheese.module.pour.dialog.ConsultTypeDialog;
import com.quanevan.cheese.module.pour.dialog.GetCouponDialog2;
import com.quanevan.cheese.module.pour.dialog.PourCommonDialog;
import com.quanevan.cheese.module.pour.dialog.PourCommonDoubleDialog;
import com.quanevan.cheese.module.pour.dialog.PourPriceDialog;
import com.quanevan.cheese.module.pour.dialog.PourSexDialog;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.AnimationUtils2;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fields bound with ButterKnife are filled and cleared by PublishPourFragment_ViewBinding, so
 * they stay non-private, and they are null before binding and after unbind.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class PublishPourFragment extends BaseMvpFragment<PourPresenter> implements PourHomeContract.View2 {

    // Intent extra key for the showTips flag that start() puts on the launch intent.
    private static final String EXTRA_SHOW_TIPS = "extra_show_tips";
    // Last tick index of the coupon-tip countdown, so the tip hides after about five one-second
    // ticks.
    private static final int MAX_TIP_COUNT = 5;

    @BindView(R.id.tv_sex)
    TextView     tvSex;
    @BindView(R.id.tv_price)
    TextView     tvPrice;
    @BindView(R.id.img_vip)
    ImageView    imgVip;
    @BindView(R.id.tv_type)
    TextView     tvType;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerView;
    @BindView(R.id.img_get_coupon)
    ImageView    imgGetCoupon;
    @BindView(R.id.img_coupon_tip)
    ImageView    imgCouponTip;
    @BindView(R.id.img_more_show)
    ImageView    imgMoreShow;

    // Handed with mentorAdapter to RecyclerUtils.setItems each time a page of mentors is shown.
    private PublishPourStrategy strategy;
    private FasterAdapter<PourMentorBannerBean> mentorAdapter;

    //当前用户的优惠券
    private List<CouponItem> coupons           = null;
    // Pool that showNextMentors pages through three at a time; showMentorBanners only ever appends
    // to it.
    private List<PourMentorBannerBean> mentorBanners = new ArrayList<>();

    // Displayed as no preference for 0, male for 1 and female for any other value, and sent
    // unchanged with the order.
    private int gender = 0;
    // Full per-minute price before any VIP discount, sent as String.valueOf(price), so the default
    // goes out as "2.0".
    private double price = 2;
    // Id of the coupon attached to the order, set from the first unused coupon or from the
    // coupon-screen event, and passed to both validation and submission.
    private String couponId = "";

    //用户可使用的体验券
    private List<CouponItem> selectedCoupons     = null;
    // Minutes of the chosen trial coupon, -1 when a coupon is cleared, forwarded to the waiting
    // screen with the order details.
    private int              couponTime          = -1;
    // Null until showStrategyList runs; while it is null, tapping the type field with no unused
    // coupons does nothing.
    private List<String>     expertiseTitles     = null;


    // A logged-in user gets PublishPourActivity with a slide-up transition; anyone else is sent to
    // login, and the showTips flag is not carried over.
    public static void start(Activity context, boolean showTips ) {
        if ( App.isLogin() ) {
            context.startActivity(new Intent(context, PublishPourActivity.class)
                    .putExtra(EXTRA_SHOW_TIPS, showTips));
            context.overridePendingTransition(R.anim.in_from_bottom, R.anim.midnight_out_form_buttom);
            return;
        }

        LoginActivity.startLoginFrom( context );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The strategy and adapter must exist before the presenter is asked to load, because
        // showMentorBanners hands both to RecyclerUtils.
        strategy = new PublishPourStrategy();
        mentorAdapter = new FasterAdapter.Builder<PourMentorBannerBean>().build();

        recyclerView.setHasFixedSize(true);
        // Three columns, matching the three mentors each page shows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mentorAdapter);

        mentorAdapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter adapter, View v, int position) {
                PourMentorBannerBean bean = mentorAdapter.getItem(position);
                MentorDetailActivity.startWithPubPour( getActivity(), true, bean.getMentorUserId() + "");
            }
        });

        // The results arrive later through the View2 callbacks, so coupons, expertiseTitles and
        // the mentor pool can still be empty when the user first taps.
        presenter.loadStrategies();
        presenter.loadBanners();
        presenter.loadCoupons();
        presenter.loadHomeData();
        // Only VIP users get a changed view here; everyone else keeps the price text from the
        // layout.
        refreshPriceView();
    }

    @SuppressLint("SetTextI18n")
    private void refreshPriceView() {
        //如果用户是会员
        if ( null != App.user && App.user.isVip() ) {
            imgVip.setVisibility( View.VISIBLE );
            // The discount is read as tenths, so the default price 2 with discount 8 shows
            // 1.6元/分钟.
            tvPrice.setText( price * App.user.getDiscount() / 10.0 + "元/分钟");
        }
    }

    private void playCouponAnimation() {
        // Rotation keyframes in degrees swing the coupon icon back and forth, and the final 0
        // leaves it upright after 1.5 s.
        PropertyValuesHolder offsetFloat = PropertyValuesHolder.ofFloat("Rotation", 10, -10, 10, -10, -10, 10, 10, -10, 0);
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imgGetCoupon, offsetFloat);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new AnimationUtils2.SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_publish_pour;
    }

    @OnClick({R.id.img_get_coupon, R.id.tv_next, R.id.tv_sex, R.id.tv_price, R.id.tv_type, R.id.tv_public, R.id.img_close, R.id.img_more})
    void onClicked(View view) {
        switch (view.getId()) {
            //显示获取优惠券弹窗
            case R.id.img_get_coupon:
                // Nothing to offer until showCouponList has stored a non-empty list.
                if ( null == coupons || coupons.isEmpty() ) {
                    return;
                }
                final GetCouponDialog2 couponDialog = new GetCouponDialog2( getContext(), coupons );
                couponDialog.setOnGetCouponListener(new GetCouponDialog2.OnGetCouponListener() {
                    @Override
                    public void onGetCoupon() {
                        // After a claim, the button is hidden, coupons are reloaded so the new one
                        // can show up as unused, and the tip image is shown for the countdown.
                        imgGetCoupon.setVisibility(View.GONE);
                        presenter.loadCoupons();
                        imgCouponTip.setVisibility(View.VISIBLE);
                        startCouponTipCountdown();
                        couponDialog.dismiss();
                    }
                });
                couponDialog.show();
                break;
            //切换下一组推荐大咖体验
            case R.id.tv_next:
                showNextMentors();
                break;
            //修改倾诉目的性别要求
            case R.id.tv_sex:
                PourSexDialog sexDialog = new PourSexDialog( getContext() );
                sexDialog.setListener(new PourSexDialog.SexListener() {
                    @Override
                    public void onSexSelected(int gender) {
                        // Qualified with the outer class because the parameter shadows the field.
                        PublishPourFragment.this.gender = gender;
                        tvSex.setText( gender == 0 ? "性别不限" : (gender == 1 ? "男" : "女") );
                    }
                });
                sexDialog.show();
                break;
            //修改价格
            case R.id.tv_price:
                PourPriceDialog pourPriceDialog = new PourPriceDialog( getContext() );
                pourPriceDialog.setOnPourPriceListener(new PourPriceDialog.OnPourPriceListener() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSelect(int price) {
                        // VIP users are shown the discounted price; the full price is stored and
                        // submitted, and the server charges it at the user's discount. Picking 5
                        // with discount 8 stores 5.0 and shows "4.0元/分钟".
                        if ( null != App.user && App.user.isVip() ) {
                            PublishPourFragment.this.price = price;
                            tvPrice.setText( price * App.user.getDiscount() / 10.0 + "元/分钟");
                        }
                        else {
                            PublishPourFragment.this.price = price;
                            tvPrice.setText( price + "元/分钟");
                        }
                    }
                });
                pourPriceDialog.show();
                break;
            case R.id.tv_type:
                //选择体验券
                if ( null != selectedCoupons && !selectedCoupons.isEmpty() ) {
                    SelectedCouponActivity.startFromPour( getActivity(), couponId );
                }
                //显示倾诉类型
                else {
                    String type = tvType.getText().toString();
                    if ( null != expertiseTitles ) {
                        // The current label is passed in as the preselected entry.
                        ConsultTypeDialog typeDialog = new ConsultTypeDialog(getContext(), type, "类型", expertiseTitles);
                        typeDialog.setOnItemSelectedListener(new BaseSelectV2Dialog.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(Object item, int position) {
                                String type = (String) item;
                                tvType.setText(type);
                            }
                        });
                        typeDialog.show();
                    }
                }
                break;
            //公开发表
            case R.id.tv_public:
                // On the direct submit path the loading indicator stays up; it is dismissed here
                // only when a dialog is shown instead, and success arrives through
                // showPourDetails.
                showLoading("");
                // Captured at tap time and used only when validation allows an immediate submit.
                final String typeName = tvType.getText().toString().trim();
                presenter.validatePourDetails(String.valueOf(price), couponId, new Callback2<ValidPourBean>() {

                    @Override
                    public void call(ValidPourBean validPourBean) {
                        handleResult(validPourBean);
                    }

                    public void handleResult(ValidPourBean validPourBean) {
                        // Submits without asking only when an order is allowed and the message is
                        // null or empty; any message, or a refusal, goes to showOrderDialog.
                        if ( validPourBean.isOrder() ) {
                            if ( null == validPourBean.getMsg() || validPourBean.getMsg().equals("") ) {
                                presenter.submitPourOrder(gender, String.valueOf(price), couponId, typeName);
                            }
                            else {
                                dismissLoading();
                                showOrderDialog( validPourBean );
                            }
                        }
                        else {
                            dismissLoading();
                            showOrderDialog( validPourBean );
                        }
                    }
                });
                break;
            //点击显示"如何倾诉"
            case R.id.img_more:
                imgMoreShow.setVisibility(View.GONE);
                // Hiding imgMoreShow before opening the guide page takes the marker away once the
                // user has seen it.
                WebActivity.openRoute( getActivity(), "如何倾诉", getString(R.string.pour_used_desc));
        }
    }

    @SuppressLint("CheckResult")
    private void startCouponTipCountdown() {
        // intervalRange(0, 6, 0, 1000 ms) emits 0 through 5 one second apart, starting at once, so
        // tick 5 arrives after about five seconds and hides the tip.
        Observable.intervalRange(0, MAX_TIP_COUNT + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .compose( new IoToMainTransformer<Long>())
                .compose(bindUntilEvent(3))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if ( tick == MAX_TIP_COUNT ) {
                            imgCouponTip.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void showOrderDialog( ValidPourBean bean ) {
        // Type 1 asks for confirmation and can still submit, 2 only shows the message, and 3
        // offers a recharge for bean.getPrice(); any other type shows nothing and leaves the form
        // as it is.
        int type = bean.getType();
        if ( type == 1 ) {
            final PourCommonDoubleDialog doubleDialog = new PourCommonDoubleDialog(getContext(), bean.getMsg(), type, "我再想想", "确认发单", bean.isOrder());
            doubleDialog.setListener(new PourCommonDoubleDialog.DoubleChoiceListener() {
                @Override
                public void onLeftClick() {
                    doubleDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    doubleDialog.dismiss();
                    showLoading("");

                    // Read again at confirm time rather than reusing the value captured at the
                    // publish tap.
                    final String typeName = tvType.getText().toString().trim();

                    presenter.submitPourOrder(gender, String.valueOf(price), couponId, typeName);
                }
            });
            doubleDialog.show();
        } else if ( type == 2 ) {
            final PourCommonDialog commonDialog = new PourCommonDialog(getContext(), bean.getMsg(), type);
            commonDialog.setListener(new PourCommonDialog.ConfirmListener2() {
                @Override
                public void onConfirm() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.show();
        } else if ( type == 3 ) {
            final AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), bean.getPrice(), true);
            rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
                @Override
                public void onRecharge(int way, String amount) {
                    // Only the recharge runs here; the order is not resent, so the user publishes
                    // again after paying.
                    RechargePayHelper.payRecharge(getContext(), amount, way, null);
                    rechargeDialog.dismiss();
                }
            });
            rechargeDialog.show();
        }
    }

    /**
     * 发单成功, 显示
     */
    @Override
    public void showPourDetails( PublishPourDetailsBean bean  ) {
        // Copies couponId into the returned details unless it is an empty string, and couponTime
        // travels separately to the waiting screen.
        if ( !couponId.equals("") ) {
            bean.setCouponId( couponId );
        }
        PublishPourWaitActivity.start(getActivity(), bean, couponTime);
    }

    @Override
    public void showUnusedCoupons( List<CouponItem> unusedCoupons ) {
        // Keeping this list makes the type field open the coupon picker. The first coupon is
        // preselected, so a 30-minute coupon shows 使用30分钟体验券 and sets couponTime to 30.
        selectedCoupons = unusedCoupons;
        if ( null == unusedCoupons || unusedCoupons.isEmpty() ) {
            tvType.setText("即时倾诉");
        }
        else {
            tvType.setText("使用" + unusedCoupons.get(0).getTime() + "分钟体验券");
            couponId = unusedCoupons.get(0).getId();
            couponTime = unusedCoupons.get(0).getTime();
        }
    }

    @Override
    public void showMentorBanners(List<PourMentorBannerBean> mentorBannerList ) {
        // Each batch is appended four times, so 2 banners give a pool of 8 that showNextMentors
        // pages as 3, 3 and 2. Later calls keep growing the pool.
        mentorBanners.addAll( mentorBannerList );
        mentorBanners.addAll( mentorBannerList );
        mentorBanners.addAll( mentorBannerList );
        mentorBanners.addAll( mentorBannerList );
        showNextMentors();
    }

    // Start index of the next page in mentorBanners, reset to 0 after the last page.
    private int bannerOffset = 0;       //大咖广告位偏移量
    private void showNextMentors() {
        if ( null == mentorBanners || mentorBanners.isEmpty() ) {
            return;
        }

        List<PourMentorBannerBean> banners;
        // With 8 banners, offsets 0 and 3 give full pages, and offset 6 (6+3>=8) shows items 6 to
        // 7 and wraps to 0. With exactly 6, offset 3 shows 3 to 5 and wraps, so no page is empty.
        if ( bannerOffset + 3 >= mentorBanners.size() ) {
            banners = mentorBanners.subList( bannerOffset, mentorBanners.size() );
            bannerOffset = 0;
        }
        else {
            banners = mentorBanners.subList( bannerOffset, bannerOffset + 3);
            bannerOffset += 3;
        }

        RecyclerUtils.setItems( banners, strategy, mentorAdapter);
    }


    @Override
    public void showStrategyList(List<AreasExpertiseStrategyBean> strategyList) {
        // Rebuilt on each call, and titles equal to 性心理 are left out of the type dialog.
        expertiseTitles = new ArrayList<>();
        for ( AreasExpertiseStrategyBean strategyBean : strategyList ) {
            if ( !strategyBean.getTitle().equals("性心理") ) {
                expertiseTitles.add(strategyBean.getTitle());
            }
        }
    }

    @Override
    public void showCouponList(List<CouponItem> couponList ) {
        // A null or empty result leaves the claim button and any earlier list untouched.
        if ( null == couponList || couponList.isEmpty() ) {
            return;
        }
        coupons = couponList;
        imgGetCoupon.setVisibility( View.VISIBLE );
        playCouponAnimation();
    }

    @Override
    public void onEventReceived( Event<?> event ) {
        // pour_select_coupon carries the chosen CouponItem or null, while pour_update_coupon
        // clears the choice and reloads.
        switch ( event.tag ) {
            //用户选择了优惠券
            case "pour_select_coupon":
                final CouponItem couponItem = (CouponItem) event.body;
                if ( null != couponItem ) {
                    tvType.setText("使用" + couponItem.getTime() + "分钟体验券");
                    couponId = couponItem.getId();
                    couponTime = couponItem.getTime();
                }
                else {
                    // selectedCoupons is left as it is, so the field still opens the coupon picker
                    // and prompts for a choice.
                    tvType.setText("请选择体验券");
                    couponId = "";
                    couponTime = -1;
                }
                break;
            case "pour_update_coupon":
                // Drops all coupon state, so the type field acts as a type picker until the reload
                // refills selectedCoupons.
                couponId = "";
                couponTime = -1;
                selectedCoupons = null;
                tvType.setText("即时倾诉");
                presenter.loadCoupons();
                break;
        }
    }
}
