/*
 * Screen for publishing a pour request. The user picks a gender filter, a per-minute price, and
 * either a type or an experience coupon, then submits. initData2 asks the presenter for types,
 * mentor banners, claimable coupons and home data, and the View2 callbacks fill expertiseTitles,
 * mentorBanners, coupons and the coupon fields. Submitting validates price and coupon first, then
 * either submits at once or goes through showOrderDialog. A finished order reaches
 * showPourDetails, which opens the waiting screen. Events from other screens reset or replace the
 * coupon choice held in couponId, couponTime and selectedCoupons.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MVPActivity;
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
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.AnimationUtils2;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint({"NonConstantResourceId", "SetTextI18n", "CheckResult"})
public class PublishPourActivity extends MVPActivity<PourPresenter> implements PourHomeContract.View2 {

    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerView;

    @BindView(R.id.img_get_coupon)
    ImageView imgGetCoupon;
    @BindView(R.id.img_coupon_tip)
    ImageView imgCouponTip;
    @BindView(R.id.img_more_show)
    ImageView imgMoreShow;

    private static final String EXTRA_SHOW_TIPS = "extra_show_tips";
    // Claimable coupons from showCouponList. This stays null until a non-empty list arrives, and
    // the get-coupon button does nothing while it is null or empty.
    private List<CouponItem> coupons = null;
    // Source list for mentor paging. showMentorBanners appends each delivery four times, and
    // nothing here clears it, so later deliveries make it longer.
    private List<PourMentorBannerBean> mentorBanners = new ArrayList<>();
    private FasterAdapter<PourMentorBannerBean> mentorAdapter;
    // Passed with every page to RecyclerUtils.setItems together with mentorAdapter.
    private PublishPourStrategy mentorBannerHelper;

    // 性别，0 不限，1 男，2 女
    private int gender = 0;
    // Per-minute price, sent to the presenter as String.valueOf(price), so the initial 2 goes out
    // as "2.0". For a VIP too this is the full price: the server charges it at the user's
    // discount.
    private double price = 2;
    // Id of the coupon in use, or an empty string for none. It goes with both validation and
    // submission, and showPourDetails checks it for emptiness before attaching it.
    private String couponId = "";
    // Unused coupons from showUnusedCoupons. While this is non-empty, tapping the type row opens
    // coupon selection instead of the type dialog.
    private List<CouponItem> selectedCoupons = null;
    // Minutes of the chosen coupon, or -1 when none is chosen. It is handed to the waiting screen
    // by showPourDetails.
    private int couponTime = -1;
    // Type titles for ConsultTypeDialog. This is null until showStrategyList runs, and the type
    // row ignores taps until then.
    private List<String> expertiseTitles = null;

    // Tick on which the coupon tip is hidden. The countdown emits 0 to 5 a second apart, so tick 5
    // comes about five seconds after the tip appears.
    private static final int MAX_TIP_COUNT = 5;

    // Start index of the next page. It goes back to 0 after the final page.
    private int bannerOffset = 0;

    /**
     * 发起倾诉
     *
     * @param canShowTips 是否展示提示
     */
    public static void start(Activity activity, boolean canShowTips) {
        // A logged-out user is sent to login, and this screen is not opened.
        if (App.isLogin()) {
            activity.startActivity(new Intent(activity, PublishPourActivity.class)
                    .putExtra(EXTRA_SHOW_TIPS, canShowTips));
            // Slides in from the bottom; the close button pairs this with a slide out to the
            // bottom.
            activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.midnight_out_form_buttom);
        } else {
            LoginActivity.startLoginFrom(activity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_pour;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.setStatusBarAlpha(this, 0);

        View publishClose = findViewById(R.id.img_close);
        // The close button is made visible here rather than relying on the layout.
        publishClose.setVisibility(View.VISIBLE);

        mentorBannerHelper = new PublishPourStrategy();
        mentorAdapter = new FasterAdapter.Builder<PourMentorBannerBean>().build();

        recyclerView.setHasFixedSize(true);
        // Three columns, so each page of three from showNextMentors fills one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mentorAdapter);

        mentorAdapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter adapter, View view, int position) {
                // The position indexes the page currently held by the adapter. The mentor's user
                // id is passed as a string.
                MentorDetailActivity.startWithPubPour(PublishPourActivity.this, true,
                        String.valueOf(mentorAdapter.getItem(position).getMentorUserId()));
            }
        });

        //  获取数据
        presenter.loadStrategies();
        // Each result comes back through its own View2 callback. The coupon and type taps check
        // for null or empty state, so tapping them before data arrives does nothing.
        presenter.loadBanners();
        presenter.loadCoupons();
        presenter.loadHomeData();
        // This runs before any price is picked, so a VIP sees the default price of 2 discounted.
        refreshPriceView();
    }

    /**
     * 根据用户是否为VIP展示不同的价格
     */
    @SuppressLint("SetTextI18n")
    private void refreshPriceView() {
        // Only VIPs are handled: the badge is shown and the label becomes price × discount / 10,
        // e.g. 2 × 9 / 10 = 1.8元/分钟. For anyone else the layout's text and badge are left
        // untouched.
        if (App.user != null && App.user.isVip()) {
            imgVip.setVisibility(View.VISIBLE);
            double totalPrice = price * App.user.getDiscount() / 10.0;
            tvPrice.setText(totalPrice + "元/分钟");
        }
    }

    /**
     * 播放优惠券展示动画
     */
    private void playCouponAnimation() {
        // Rocks the coupon button between +10 and -10 degrees and ends on 0, so it comes to rest
        // upright.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("Rotation", 10, -10, 10, -10, -10, 10, 10, -10, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imgGetCoupon, holder);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new AnimationUtils2.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @OnClick(value = {R.id.img_close, R.id.tv_public, R.id.tv_sex, R.id.tv_price, R.id.tv_type, R.id.tv_next, R.id.img_get_coupon, R.id.img_more})
    void onClicked(View view) {
        // Dispatches every click bound through @OnClick; each id here must also appear in that
        // annotation's list to be reached.
        switch (view.getId()) {
            //  关闭页面
            case R.id.img_close:
                // Exit transition slides the screen down, matching the entry used in start.
                finishWithoutAnimation();
                overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
                break;
            case R.id.img_more:
                // The indicator is hidden once the help page has been opened.
                imgMoreShow.setVisibility(View.GONE);
                WebActivity.openRoute(this, "如何倾诉", getString(R.string.pour_used_desc));
                break;
            //  换一批
            case R.id.tv_next:
                showNextMentors();
                break;
            //  性别选择
            case R.id.tv_sex:
                PourSexDialog sexDialog = new PourSexDialog(getContext());
                sexDialog.setListener(new PourSexDialog.SexListener() {
                    @Override
                    public void onSexSelected(int sex) {
                        // The dialog's value is stored in gender's encoding. Any value other than
                        // 0 or 1 gets the third label.
                        gender = sex;
                        tvSex.setText(sex == 0 ? "性别不限" : (sex == 1 ? "男" : "女"));
                    }
                });
                sexDialog.show();
                break;
            //  倾诉金额
            case R.id.tv_price:
                PourPriceDialog dialog = new PourPriceDialog(getContext());
                dialog.setOnPourPriceListener(new PourPriceDialog.OnPourPriceListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSelect(int selectedPrice) {
                        // Non-VIP labels show the integer unchanged, e.g. 30元/分钟.
                        if (App.user == null || !App.user.isVip()) {
                            price = selectedPrice;
                            tvPrice.setText(selectedPrice + "元/分钟");
                        } else {
                            // Price 30 with discount 8 stores 30.0 and shows 24.0: the full price
                            // is submitted and the server charges it at the discount.
                            price = selectedPrice;
                            tvPrice.setText((double) selectedPrice * App.user.getDiscount() / 10.0 + "元/分钟");
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_public:
                // On the direct-submit path the loading indicator stays up. Every other validation
                // outcome dismisses it before showing a dialog.
                showLoading("");
                // The type label is read now and captured by the callback. A change to the row
                // while validation runs is not sent on this path.
                String type = tvType.getText().toString().trim();

                presenter.validatePourDetails(String.valueOf(price), couponId, new Callback2<ValidPourBean>() {
                    @Override
                    public void call(ValidPourBean params) {
                        // Submits directly only when an order is allowed and the message is null
                        // or empty. Otherwise the message is shown through the dialog picked by
                        // its type.
                        if (params.isOrder()) {
                            if (params.getMsg() == null || params.getMsg().equals("")) {
                                //  无话术，直接提交订单
                                presenter.submitPourOrder(gender, String.valueOf(price), couponId, type);
                            } else {
                                dismissLoading();
                                showOrderDialog(params);
                            }
                        } else {
                            dismissLoading();
                            showOrderDialog(params);
                        }
                    }
                });
                break;
            case R.id.img_get_coupon:
                // Nothing happens until showCouponList has stored a non-empty list.
                if (coupons == null || coupons.isEmpty()) return;

                GetCouponDialog2 getCouponDialog = new GetCouponDialog2(getContext(), coupons);
                getCouponDialog.setOnGetCouponListener(new GetCouponDialog2.OnGetCouponListener() {
                    @Override
                    public void onGetCoupon() {
                        // After claiming, the button is hidden, coupons are reloaded and the tip
                        // is shown until the countdown hides it.
                        imgGetCoupon.setVisibility(View.GONE);
                        //  领取成功，重新刷新数据
                        presenter.loadCoupons();
                        imgCouponTip.setVisibility(View.VISIBLE);

                        //  开启五秒倒计时
                        startCouponTipCountdown();
                        getCouponDialog.dismiss();
                    }
                });
                getCouponDialog.show();
                break;
            case R.id.tv_type:
                //  优惠券
                if (selectedCoupons != null && !selectedCoupons.isEmpty()) {
                    // With unused coupons present, the row opens coupon selection and passes the
                    // current couponId along.
                    SelectedCouponActivity.startFromPour(PublishPourActivity.this, couponId);
                } else {
                    // The current label is handed to the dialog together with the title list.
                    String defContent = tvType.getText().toString();
                    //  无优惠券时展示
                    if (expertiseTitles == null) return;

                    ConsultTypeDialog typeDialog = new ConsultTypeDialog(getContext(),
                            defContent,
                            "类型", expertiseTitles);

                    typeDialog.setOnItemSelectedListener(new BaseSelectV2Dialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(Object item, int pos) {
                            // The cast holds because the dialog is given expertiseTitles, a list
                            // of strings.
                            onTypeSelected((String) item, pos);
                        }

                        public void onTypeSelected(String item, int pos) {
                            tvType.setText(item);
                        }
                    });
                    typeDialog.show();
                }
                break;
        }
    }

    /**
     * 5秒倒计时展示
     */
    private void startCouponTipCountdown() {
        // intervalRange(0, 6, 0, 1000) emits 0 through 5, the first at once and then one per
        // second. bindUntilEvent ties the stream to the activity's lifecycle, so it ends with the
        // screen.
        Observable.intervalRange(0L, 6L, 0L, 1000L, TimeUnit.MILLISECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(this.bindUntilEvent(3))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // aLong is unboxed for the comparison with the int constant, so only the
                        // last tick hides the tip.
                        if (aLong == MAX_TIP_COUNT) {
                            imgCouponTip.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * 展示提交倾诉的弹窗样式
     */
    private void showOrderDialog(ValidPourBean bean) {
        // Type 1 asks for confirmation and submits on the right button. Type 2 only shows the
        // message. Type 3 opens recharge at the bean's price. Any other type shows nothing, and
        // loading has already been dismissed.
        int type = bean.getType();
        if (type == 1) {
            PourCommonDoubleDialog doubleDialog = new PourCommonDoubleDialog(
                    this, bean.getMsg(), type, "我再想想", "确认发单", bean.isOrder());

            doubleDialog.setListener(new PourCommonDoubleDialog.DoubleChoiceListener() {
                @Override
                public void onLeftClick() {
                    doubleDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    doubleDialog.dismiss();
                    // Loading was dismissed before this dialog, so it is shown again for the
                    // submission. The type label is read again here instead of using the one
                    // captured at the tap.
                    showLoading("");
                    String typeStr = tvType.getText().toString().trim();

                    presenter.submitPourOrder(gender, String.valueOf(price), couponId, typeStr);
                }
            });
            doubleDialog.show();
        } else if (type == 2) {
            //  提示弹框
            PourCommonDialog pourCommonDialog = new PourCommonDialog(this, bean.getMsg(), type);
            pourCommonDialog.setListener(new PourCommonDialog.ConfirmListener2() {
                @Override
                public void onConfirm() {
                    pourCommonDialog.dismiss();
                }
            });
            pourCommonDialog.show();
        } else if (type == 3) {
            //  话币充值
            AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(),
                    bean.getPrice(), true);

            rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
                @Override
                public void onRecharge(int price, String payType) {
                    // The listener's price parameter shadows the field, so the recharge amount is
                    // what gets paid. The order is not resubmitted after recharging.
                    RechargePayHelper.payRecharge(getContext(), payType, price, null);
                    rechargeDialog.dismiss();
                }
            });
            rechargeDialog.show();
        }
    }


    @Override
    public void showPourDetails(PublishPourDetailsBean params) {
        // This runs after a successful submission. The coupon id goes into the details only when
        // one is in use, and couponTime arrives as -1 when none is.
        if (!couponId.equals("")) {
            params.setCouponId(couponId);
        }
        PublishPourWaitActivity.start(this, params, couponTime);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showUnusedCoupons(List<CouponItem> coupons) {
        // The first unused coupon becomes the default choice. A null or empty list only resets the
        // label; couponId and couponTime keep their values.
        this.selectedCoupons = coupons;
        if (coupons == null || coupons.isEmpty()) {
            tvType.setText("即时倾诉");
        } else {
            tvType.setText("使用" + coupons.get(0).getTime() + "分钟体验券");
            couponId = coupons.get(0).getId();
            couponTime = coupons.get(0).getTime();
        }
    }

    /**
     * 昵称banner
     */
    @Override
    public void showMentorBanners(List<PourMentorBannerBean> datas) {
        // Each delivery is added four times, e.g. 2 mentors become 8 entries. showNextMentors then
        // shows the first page.
        mentorBanners.addAll(datas);
        mentorBanners.addAll(datas);
        mentorBanners.addAll(datas);
        mentorBanners.addAll(datas);
        showNextMentors();
    }

    //  展示下一批昵称
    private void showNextMentors() {
        // Nothing is shown until banners have arrived.
        if (mentorBanners == null || mentorBanners.isEmpty()) return;

        List<PourMentorBannerBean> datas;
        // Takes a page of three, or the remainder when three or fewer are left, and then restarts
        // from 0. With 8 entries the offsets go 0, 3, 6, showing 3, 3 and 2 items, then back to 0.
        // With 6 entries the second page reaches the end and resets, so no page is ever empty.
        if (bannerOffset + 3 >= mentorBanners.size()) {
            datas = mentorBanners.subList(bannerOffset, mentorBanners.size());
            bannerOffset = 0;
        } else {
            datas = mentorBanners.subList(bannerOffset, bannerOffset + 3);
            bannerOffset += 3;
        }

        RecyclerUtils.setItems(datas, mentorBannerHelper, mentorAdapter);
    }

    /**
     * 倾诉类型
     */
    @Override
    public void showStrategyList(List<AreasExpertiseStrategyBean> datas) {
        // The list is rebuilt on every call from the bean titles, leaving out one title matched as
        // an exact string.
        expertiseTitles = new ArrayList<>();
        for (AreasExpertiseStrategyBean strategyBean : datas) {
            if (!strategyBean.getTitle().equals("性心理")) {
                expertiseTitles.add(strategyBean.getTitle());
            }
        }
    }

    @Override
    public void showCouponList(List<CouponItem> datas) {
        // A null or empty list changes nothing, so the button keeps its previous visibility.
        if (datas == null || datas.isEmpty()) return;
        coupons = datas;

        //  领取体验券首页默认展示
        imgGetCoupon.setVisibility(View.VISIBLE);

        //  摇摆动画
        playCouponAnimation();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The tag chooses the action; other tags are ignored.
        switch (event.tag) {
            //  更新优惠券
            case "pour_update_coupon":
                // Clears the whole coupon choice and shows instant mode, then reloads coupons.
                couponId = "";
                couponTime = -1;
                selectedCoupons = null;
                tvType.setText("即时倾诉");
                presenter.loadCoupons();
                break;
            case "pour_select_coupon":
                // The body is cast to CouponItem. A null body clears the id and time but leaves
                // selectedCoupons, so the row still opens coupon selection.
                CouponItem couponItem = (CouponItem) event.body;
                if (couponItem != null) {
                    tvType.setText("使用" + couponItem.getTime() + "分钟体验券");
                    couponId = couponItem.getId();
                    couponTime = couponItem.getTime();
                } else {
                    tvType.setText("请选择体验券");
                    couponId = "";
                    couponTime = -1;
                }
                break;
            case "coupon_web_finish_page":
                //  关闭页面
                finish();
                break;
        }
    }
}
