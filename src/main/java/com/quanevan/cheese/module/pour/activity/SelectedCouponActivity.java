/*
 * Lists the coupons the presenter loads and pre-checks the one whose id was passed in, showing how
 * many minutes it covers. Confirming posts "pour_select_coupon" with that coupon and closes, and
 * so does picking an item through the adapter's onUse. When opened with the heart flag, the screen
 * asks the presenter for a different coupon type, uses different text, and reopens
 * HeartPourLiveHouseActivity on confirm or Back.
 */
package com.quanevan.cheese.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.cheese.module.pour.adapter.SelectedCouponAdapter;
import com.quanevan.cheese.module.pour.contract.CouponListContract;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.presenter.CouponPresenter;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

/**
 * 倾诉选择抵扣券页面
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class SelectedCouponActivity extends MVPActivity<CouponPresenter> implements
        SelectedCouponAdapter.CouponSelectListener,
        CouponListContract.View2 {
    // Intent key for the id of the coupon to pre-check.
    private final static String EXTRA_DATA = "extra_data";
    // Intent key for the heart-flow flag; read as false when absent.
    private final static String EXTRA_DATA_HEART = "extra_data_heart";

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_confirm)
    TUITextView tvConfirm;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    // Id to pre-check; may be null, and then no coupon is checked.
    private String couponId;
    // Stays null unless a loaded coupon's id matches couponId; confirm posts it even when null.
    private CouponItem selectedCoupon = null;
    // Chooses the coupon type passed to the presenter (3 or 1), the description wording, and
    // whether to reopen HeartPourLiveHouseActivity.
    private boolean fromHeart = false;

    // Starts without the heart flag, so fromHeart stays false.
    public static void startFromPour(Activity activity, String couponId) {
        Intent intent = new Intent(activity, SelectedCouponActivity.class);
        intent.putExtra(EXTRA_DATA, couponId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startWithHeartFlag(Activity activity, String couponId, boolean fromHeartPour) {
        Intent intent = new Intent(activity, SelectedCouponActivity.class);
        intent.putExtra(EXTRA_DATA, couponId);
        intent.putExtra(EXTRA_DATA_HEART, fromHeartPour);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // selectAdapter receives the use callbacks and is handed, together with the list, to
    // RecyclerUtils.setItems; couponAdapter is the adapter attached to the RecyclerView.
    private SelectedCouponAdapter selectAdapter;
    private FasterAdapter<CouponItem> couponAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_coupon;
    }

    // Posts the currently matched coupon, or null if none matched, before closing; in the heart
    // flow the live-house screen is started first.
    @OnClick(R.id.tv_confirm)
    void onClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            EventPoster.postWithBody("pour_select_coupon", selectedCoupon);
            if (fromHeart) {
                ActivityUtils.startActivity2(this, HeartPourLiveHouseActivity.class, true);
            }
            finish();
        }
    }


    // The base call finishes the activity; the heart flow then also reopens
    // HeartPourLiveHouseActivity.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromHeart) {
            ActivityUtils.startActivity2(this, HeartPourLiveHouseActivity.class, true);
        }
    }

    // Reads both extras before loading, because the coupon type requested depends on fromHeart;
    // loading is shown until the list arrives.
    @Override
    protected void initData2(Bundle savedInstanceState) {
        couponId = getIntent().getStringExtra(EXTRA_DATA);
        fromHeart = getIntent().getBooleanExtra(EXTRA_DATA_HEART, false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        this.selectAdapter = new SelectedCouponAdapter();
        this.selectAdapter.setCouponUseListener(this);
        this.couponAdapter = new FasterAdapter.Builder<CouponItem>().build();
        this.recyclerContent.setAdapter(couponAdapter);
        showLoading("");
        this.presenter.selectCoupon(true, fromHeart ? 3 : 1);
    }


    // Checks a coupon only if its id equals couponId. For couponId "c2" and coupons c1, c2, c3,
    // only c2 is checked and its minutes fill the description. If ids repeat, each match is
    // checked and the last one becomes selectedCoupon.
    @Override
    public void showCouponList(List<CouponItem> coupons) {
        for (CouponItem coupon : coupons) {
            if (coupon.getId().equals(couponId)) {
                selectedCoupon = coupon;
                coupon.setCheck(true);
                if (fromHeart) {
                    tvDesc.setText("可抵扣" + selectedCoupon.getTime() + "分钟心窝倾诉");
                } else {
                    tvDesc.setText("可抵扣" + selectedCoupon.getTime() + "分钟即时倾诉");
                }
            } else {
                coupon.setCheck(false);
            }
        }
        RecyclerUtils.setItems(coupons, selectAdapter, couponAdapter);
    }


    // Picking a coupon through the adapter posts it directly and closes, without the heart-flow
    // relaunch.
    @Override
    public void onUse(CouponItem item) {
        EventPoster.postWithBody("pour_select_coupon", item);
        finish();
    }


}
