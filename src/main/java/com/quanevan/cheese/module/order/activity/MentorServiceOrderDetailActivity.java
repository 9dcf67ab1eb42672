/*
 * Shows the detail page of a mentor consultation order and the actions allowed on it. The order
 * number arrives as the DATA extra through start, launch or onNewIntent and is passed to the
 * presenter, which answers through showOrderDetail. That call stores the bean, fills the
 * sub-views, picks the rows for the consultation type and sets up to three action buttons for the
 * order status. Bus events, appointment changes and finished refund countdowns all lead back to
 * presenter.loadOrderByNumber with the stored number, so the page is redrawn from fresh data.
 * Button listeners read the stored orderDetail when clicked, so they act on the most recently
 * loaded order.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.contract.MentorOrderDetailContract;
import com.quanevan.cheese.module.order.presenter.ConsultationOrderPresenter;
import com.quanevan.cheese.module.order.dialog.TMallRefundDialog;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.module.order.view.OrderDetailAppointView;
import com.quanevan.cheese.module.order.view.OrderDetailBaseInfoView;
import com.quanevan.cheese.module.order.view.OrderDetailItemLayout2;
import com.quanevan.cheese.module.order.view.OrderDetailMentorInfoView;
import com.quanevan.cheese.module.order.view.OrderDetailPayInfoView;
import com.quanevan.cheese.module.order.view.OrderFunctionButton;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.ClipboardUtils;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.view.PFMTextView;

import java.util.Locale;

/**
 * 导师咨询服务订单详情
 */

@SuppressLint("NonConstantResourceId")
public class MentorServiceOrderDetailActivity extends MVPActivity<ConsultationOrderPresenter> implements MentorOrderDetailContract.MentorOrderDetailView, OrderDetailAppointView.OnAppointDateChangedListener {

    /**
     * Intent extra key under which the order number is passed in; start, launch, onNewIntent and
     * the refresh event all read or write it.
     */
    public static final String DATA = "data";

    @BindView(R.id.scroll_view)
    MonitorNestedScrollView scrollView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_back_red)
    ImageView imgBackRed;
    @BindView(R.id.order_title)
    PFMTextView titleInfo;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;

    @BindView(R.id.tv_refund_time)
    TextView refundTime;
    @BindView(R.id.menu_count_todo_layout)
    OrderDetailItemLayout2 menuCountTodoLayout;
    @BindView(R.id.menu_count_done_layout)
    OrderDetailItemLayout2 menuCountDoneLayout;
    @BindView(R.id.menu_type_layout)
    OrderDetailItemLayout2 menuTypeLayout;
    @BindView(R.id.consult_total_during_layout)
    OrderDetailItemLayout2 consultTotalDuringLayout;
    @BindView(R.id.consult_service_during_layout)
    OrderDetailItemLayout2 consultServiceDuringLayout;
    @BindView(R.id.consult_buy_time_layout)
    OrderDetailItemLayout2 consultBuyTimeLayout;
    @BindView(R.id.consult_service_time_layout)
    OrderDetailItemLayout2 consultServiceTimeLayout;
    @BindView(R.id.consult_coupon_layout)
    OrderDetailItemLayout2 consultCouponLayout;
    @BindView(R.id.menu_buy_count_layout)
    OrderDetailItemLayout2 menuBuyCountLayout;
    @BindView(R.id.service_unit_price_layout)
    OrderDetailItemLayout2 serviceUnitPriceLayout;
    @BindView(R.id.menu_service_style_layout)
    OrderDetailItemLayout2 menuServiceStyleLayout;
    @BindView(R.id.ll_mentor_info)
    OrderDetailMentorInfoView llMentorInfoContainer;
    @BindView(R.id.ll_order_base_info)
    OrderDetailBaseInfoView llOrderBaseInfoContainer;
    @BindView(R.id.ll_pay_info_container)
    OrderDetailPayInfoView llPayContainer;
    @BindView(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.appoint_layout)
    OrderDetailAppointView llAppointContainer;

    @BindView(R.id.title_status)
    PFMTextView titleStatus;
    @BindView(R.id.function_layout)
    LinearLayout functionLayout;
    @BindView(R.id.btn_function_1)
    OrderFunctionButton btnFunction1;
    @BindView(R.id.btn_function_2)
    OrderFunctionButton btnFunction2;
    @BindView(R.id.btn_function_3)
    OrderFunctionButton btnFunction3;

    /**
     * Number of the order on screen; every reload uses it, so it must be updated before
     * loadOrderByNumber whenever a new intent arrives.
     */
    private String orderNumber;
    /**
     * Last bean delivered by the presenter; it is null until the first showOrderDetail, and the
     * click handler and status-change handler return early while it is null.
     */
    private MentorServiceOrderDetailBean orderDetail;

    /**
     * Opens the page from an Activity with a slide-in-from-right transition;
     * overridePendingTransition must follow startActivity to apply to this launch.
     */
    public static void start(Activity activity, String number) {
        activity.startActivity(new Intent(activity, MentorServiceOrderDetailActivity.class)
                .putExtra(DATA, number));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Opens the page from any Context with the default transition, passing the same DATA extra as
     * start.
     */
    public static void launch(Context context, String number) {
        context.startActivity(new Intent(context, MentorServiceOrderDetailActivity.class)
                .putExtra(DATA, number));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mentor_service_order_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in the order_status_refresh
        // handler, read this new order number instead of the one the page was first opened with.
        setIntent(intent);
        orderNumber = intent.getStringExtra(DATA);
        presenter.loadOrderByNumber(orderNumber);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Makes the status bar fully transparent with dark icons, so the scroll-driven title bar
        // below provides the only header background.
        SystemBarUtils.setStatusBarAlpha(this, 0);
        SystemBarUtils.setLightStatusBar(this, true);
        orderNumber = getIntent().getStringExtra(DATA);
        // The load is asynchronous; the views below are configured before the presenter calls back
        // with showOrderDetail.
        presenter.loadOrderByNumber(orderNumber);
        llMentorInfoContainer.setActivity(this);
        llOrderBaseInfoContainer.setActivity(this);
        llPayContainer.setActivity(this);
        llAppointContainer.setActivity(this);
        // Registers this page as the appointment view's listener, so a changed appointment date
        // reaches onAppointDateChanged and reloads the order.
        llAppointContainer.setOrderDetailAppointViewOnClick(this);
        initScrollListener();
    }

    private void initScrollListener() {
        // Starting at alpha 0 gives a transparent header with the white back icon before the user
        // scrolls.
        setTitleAlpha(0);
        scrollView.setOnScrollListener(new MonitorNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Fades the header in over the first 150 pixels of scroll: y = 75 gives 0.5, and y
                // of 150 or more gives 1 after clamping in setTitleAlpha.
                setTitleAlpha((float) y * 1.0f / 150.0f);
            }

            @Override
            public void onScrollStateChanged(NestedScrollView scrollView, int scrollState) {

            }
        });
    }

    /**
     * Turns a 0..1 alpha into a white background for the title bar and switches between the two
     * back icons and the title text.
     */
    private void setTitleAlpha(float alpha) {
        // Clamps to 0..1, so overscroll (negative y) and scrolling past 150 pixels both stay in
        // range.
        alpha = Math.max(Math.min(alpha, 1), 0);
        // Alpha is scaled to 0..255 and truncated: 0.5 gives (int) 127.5 = 127.
        int color = Color.argb((int) (alpha * 255), 255, 255, 255);
        // Skips the work when the background already has this exact color, so repeated scroll
        // events at the same alpha, such as every event past 150 pixels, do not touch the views
        // again.
        if (titleLayout.getBackground() != null && titleLayout.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) titleLayout.getBackground()).getColor() == color) {
            return;
        }
        // The title and red back icon show only at full opacity, that is once y reaches 150; below
        // that the plain back icon shows.
        titleInfo.setVisibility(alpha == 1 ? View.VISIBLE : View.INVISIBLE);
        imgBackRed.setVisibility(alpha == 1 ? View.VISIBLE : View.INVISIBLE);
        imgBack.setVisibility(alpha == 1 ? View.INVISIBLE : View.VISIBLE);
        titleLayout.setBackgroundColor(color);
    }

    @OnClick({R.id.img_back, R.id.img_back_red, R.id.tv_copy, R.id.rl_agreement})
    public void onViewClicked(View view) {
        // Every handled click, back included, does nothing until the first order detail has been
        // delivered.
        if (null == orderDetail)
            return;

        switch (view.getId()) {
            case R.id.img_back:
            case R.id.img_back_red:
                finish();
                break;
            case R.id.tv_copy:
                showToast("已复制订单号");
                // Copies the number from the loaded bean, not the orderNumber field taken from the
                // intent.
                ClipboardUtils.copyToClipboard(this, orderDetail.getNumber());
                break;
            case R.id.rl_agreement:
                WebActivity.openRoute(this, "咨询协议", getString(R.string.web_consult_protocol));
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to app-wide bus events: status changes for orders of type 2 go through
     * handleOrderStatusChange, and order_status_refresh reloads from the current intent's number.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        // A rating comes as "mine_order_refresh_evaluate", with the same body.
        if (event.tag.equals("order_status_change") || event.tag.equals("mine_order_refresh_evaluate")) {
            // The cast assumes both tags carry an OrderStatusChange body; a body of any other type
            // throws ClassCastException here.
            OrderStatusChange statusChange = (OrderStatusChange) event.body;
            if (statusChange.getOrderType() == 2) {
                handleOrderStatusChange(statusChange.getOrderId(), statusChange.getToStatus());
            }
        }

        if (event.tag.equals("order_status_refresh")) {
            // Re-reads the number from the intent so a refresh after onNewIntent loads the order
            // that is now on screen.
            orderNumber = getIntent().getStringExtra(DATA);
            presenter.loadOrderByNumber(orderNumber);
        }
    }

    /**
     * Redraws the whole page from one bean. The first switch chooses the rows for the consultation
     * type, and the second sets the title, icon and three buttons for the order status.
     */
    @Override
    public void showOrderDetail(MentorServiceOrderDetailBean detailBean) {
        this.orderDetail = detailBean;

        // The refund countdown text is hidden on every redraw; only the refunding status with time
        // left shows it again below.
        refundTime.setVisibility(View.GONE);
        llMentorInfoContainer.setPageData(orderDetail);
        llOrderBaseInfoContainer.setPageData(orderDetail);
        llPayContainer.setPageData(orderDetail);
        menuServiceStyleLayout.setContentText(OrderTypeHelper.getMethodName(detailBean.getMethodId()));

        // Each type branch below sets visibility only for the rows it names; any row a branch
        // leaves out keeps the state it had from the layout or from an earlier redraw.
        ConsultConstants.ConsultType consultType = OrderTypeHelper.toServiceType(detailBean.getType());
        // The source code is turned into a string for the check, and the resulting flag decides,
        // in several statuses, whether buttons lead to this app's flows or to the external-store
        // dialogs.
        boolean isTMallOrder = OrderTypeHelper.isSpecialCode(String.valueOf(detailBean.getSource()));
        switch (consultType) {
            case MENU:
                menuCountDoneLayout.setVisibility(View.VISIBLE);
                menuCountTodoLayout.setVisibility(View.VISIBLE);
                menuTypeLayout.setVisibility(View.VISIBLE);
                menuTypeLayout.setTitle("服务形式");
                consultTotalDuringLayout.setVisibility(View.VISIBLE);
                serviceUnitPriceLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);

                menuCountDoneLayout.setContentText(detailBean.getConsultCount() + "次");
                menuCountTodoLayout.setContentText(detailBean.getRemainCount() + "次");
                menuTypeLayout.setContentText(OrderTypeHelper.getMethodName(detailBean.getMethodId()));
                // Per-session price is the actual price divided by the session count as a double,
                // e.g. 300 over 3 sessions gives 100 and the text ¥…/次 built by PriceSpanBuilder.
                serviceUnitPriceLayout.setContentText(String.format(Locale.getDefault(), "¥%s/次",
                        PriceSpanBuilder.buildPriceText(detailBean.getActualPrice()/(double)detailBean.getConsultCount()).toString()));
                // Per-session minutes: total time divided by session count, then by 60, e.g. 5400
                // over 3 sessions gives 1800, then 30, shown as 30分钟/次.
                consultTotalDuringLayout.setContentText(String.format(Locale.getDefault(), "%s分钟/次", detailBean.getConsultTotalTime() / detailBean.getConsultCount() / 60));
                break;
            case APPOINT:
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultBuyTimeLayout.setVisibility(View.GONE);
                consultServiceTimeLayout.setVisibility(View.VISIBLE);

                // Total time is divided by 60 for the minute label, e.g. 1800 becomes 30分钟.
                consultServiceTimeLayout.setContentText(detailBean.getConsultTotalTime() / 60 + "分钟");
                menuServiceStyleLayout.setContentText(OrderTypeHelper.getMethodName(detailBean.getMethodId()));
                // The appointment block only shows when the bean carries an appointment list;
                // setPageData is still called with the bean either way.
                llAppointContainer.setVisibility(detailBean.getAppointmentList() != null ? View.VISIBLE : View.GONE);
                serviceUnitPriceLayout.setVisibility(View.GONE);
                llAppointContainer.setPageData(orderDetail);
                break;
            case POUROUT:
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultServiceDuringLayout.setVisibility(View.VISIBLE);
                consultServiceDuringLayout.setTitle("倾诉时间");
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);
                consultBuyTimeLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setContentText(OrderTypeHelper.getMethodName(detailBean.getMethodId()));
                serviceUnitPriceLayout.setContentText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpanBuilder.buildPriceText(detailBean.getPouroutPrice())));
                consultServiceDuringLayout.setContentText(detailBean.getConsultTotalTime() / 60 + "分钟");
                // A coupon length of 0 hides the coupon row; any other value is shown as that many
                // minutes of trial coupon.
                if (detailBean.getCouponLength() != 0) {
                    consultCouponLayout.setVisibility(View.VISIBLE);
                    consultCouponLayout.setContentText(detailBean.getCouponLength() + "分钟体验券");
                } else {
                    consultCouponLayout.setVisibility(View.GONE);
                }
                break;
            case HEART:
                // For this type the second button is first set invalid here, and the status switch
                // below then overwrites it or leaves it, depending on status.
                btnFunction2.setInvalidStyle();
                consultServiceDuringLayout.setTitle("倾诉时长");
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultServiceDuringLayout.setVisibility(View.VISIBLE);
                rlAgreement.setVisibility(View.GONE);
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);
                consultBuyTimeLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setContentText("语音");
                serviceUnitPriceLayout.setContentText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpanBuilder.buildPriceText(detailBean.getPouroutPrice())));
                // The unit price row is marked as a member price only when isMember equals 1.
                serviceUnitPriceLayout.setVip(detailBean.getIsMember() == 1);
                consultServiceDuringLayout.setContentText(detailBean.getConsultTotalTime() / 60 + "分钟");
                if (detailBean.getCouponLength() != 0) {
                    consultCouponLayout.setVisibility(View.VISIBLE);
                    consultCouponLayout.setContentText(detailBean.getCouponLength() + "分钟体验券");
                } else {
                    consultCouponLayout.setVisibility(View.GONE);
                }
                break;
            default:
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                consultServiceDuringLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);
                serviceUnitPriceLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setContentText(OrderTypeHelper.getMethodName(detailBean.getMethodId()));
                // Method id 1 shows the total time as bought time; every other method shows it as
                // service time instead.
                if (detailBean.getMethodId() == 1) {
                    consultBuyTimeLayout.setVisibility(View.VISIBLE);
                    consultBuyTimeLayout.setContentText(detailBean.getConsultTotalTime() / 60 + "分钟");
                } else {
                    consultBuyTimeLayout.setVisibility(View.GONE);
                    consultServiceTimeLayout.setVisibility(View.VISIBLE);
                    consultServiceTimeLayout.setContentText(detailBean.getConsultTotalTime() / 60 + "分钟");
                }
                break;
        }

        // Stops any countdown from a previous load before the status is applied, so only the
        // refunding branch with time left can start a new one.
        presenter.cancelCountdown();
        Drawable drawable;
        // Each status branch must assign drawable, because it is used after the switch to decorate
        // the status title.
        switch (detailBean.getStatus()) {
            case 0: // 待付款
                titleStatus.setText("待付款");
                drawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                // For orders flagged above, cancelling and paying are not offered in this app, so
                // both buttons are made invalid.
                if (isTMallOrder) {
                    btnFunction1.setInvalidStyle();
                    btnFunction2.setInvalidStyle();
                } else {
                    btnFunction1.setDarkStrokeStyle("取消订单", cancelOrderListener);
                    btnFunction2.setOrangeSolidStyle("立即付款", payListener);
                }
                btnFunction3.setInvalidStyle();
                break;
            case 1: // 待确认
                titleStatus.setText("待确认");
                drawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                if (isTMallOrder) {
                    btnFunction1.setInvalidStyle();
                } else {
                    btnFunction1.setDarkStrokeStyle("申请退款", applyRefundListener);
                }
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                break;
            case 2: // 待服务
                titleStatus.setText("待服务");
                drawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                if (isTMallOrder) {
                    // Flagged orders get a refund button that only shows the external-store dialog
                    // instead of opening the refund form.
                    btnFunction1.setDarkStrokeStyle("申请退款", tmallRefundListener);
                    btnFunction2.setInvalidStyle();
                } else {
                    btnFunction1.setDarkStrokeStyle("申请退款", applyRefundListener);
                    btnFunction2.setOrangeSolidStyle("咨询完成", confirmServiceListener);
                }
                btnFunction3.setInvalidStyle();
                break;
            case 3: // 服务中
                titleStatus.setText("咨询中");
                drawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                btnFunction1.setInvalidStyle();
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                break;
            case 4: // 待评价
                // Type 6 orders are labelled finished here rather than waiting for a rating.
                titleStatus.setText(detailBean.getType() == 6 ? "已完成" : "待评价");
                drawable = getResources().getDrawable(R.drawable.icon_order_complate);
                if (isTMallOrder) {
                    btnFunction1.setDarkStrokeStyle("申请退款", tmallRefundListener);
                    // Button 2 is made invalid first and replaced with the rating dialog only when
                    // the type is not 6, so type 6 ends with no second button.
                    btnFunction2.setInvalidStyle();
                    if (detailBean.getType() != 6) {
                        btnFunction2.setOrangeSolidStyle("立即评价", tmallEvaluateListener);
                    }
                } else {
                    btnFunction1.setDarkStrokeStyle("申请退款", applyRefundListener);
                    btnFunction2.setOrangeSolidStyle("咨询完成", confirmServiceListener);
                }
                btnFunction3.setInvalidStyle();
                break;
            case 5: // 已完成
                // Shows the action bar, which the default branch hides; statuses 0 to 4 and 6
                // leave its visibility as it was.
                functionLayout.setVisibility(View.VISIBLE);
                btnFunction1.setDarkStrokeStyle("删除订单", deleteListener);
                // hasEvaluate equal to 1 treats the order as rated; any other value takes the
                // unrated path, which offers rating or refund.
                if (detailBean.getHasEvaluate() == 1) {
                    titleStatus.setText("咨询完成");
                    drawable = getResources().getDrawable(R.drawable.icon_order_complate);
                    btnFunction2.setInvalidStyle();
                    btnFunction3.setInvalidStyle();
                    if (isTMallOrder) {
                        btnFunction2.setOrangeSolidStyle("申请退款", tmallRefundListener);
                    }
                    // A positive refund count adds a refund-detail button in the third slot when
                    // the order is rated and in the second slot when it is not.
                    if (detailBean.getRefundCount() > 0) {
                        btnFunction3.setDarkStrokeStyle("退款详情", refundDetailListener);
                    }
                } else {
                    titleStatus.setText(detailBean.getType() == 6 ? "已完成" : "待评价");
                    drawable = getResources().getDrawable(R.drawable.icon_order_details_evaluate);
                    if (detailBean.getRefundCount() > 0) {
                        btnFunction2.setDarkStrokeStyle("退款详情", refundDetailListener);
                    } else {
                        btnFunction2.setInvalidStyle();
                    }
                    if (isTMallOrder) {
                        btnFunction3.setOrangeSolidStyle("申请退款", tmallRefundListener);
                    } else {
                        btnFunction3.setOrangeSolidStyle("立即评价", evaluateListener);
                        // Type 6 orders cannot be rated, so the rating button just set is
                        // immediately made invalid again.
                        if (detailBean.getType() == 6) {
                            btnFunction3.setInvalidStyle();
                        }
                    }
                }
                break;
            case 6: // 已关闭
                titleStatus.setText("已关闭");
                drawable = getResources().getDrawable(R.drawable.icon_order_complate);
                btnFunction1.setInvalidStyle();
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                break;
            case 7: // 退款中
                titleStatus.setText("退款中");
                drawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                functionLayout.setVisibility(View.VISIBLE);
                btnFunction1.setDarkStrokeStyle("退款详情", refundDetailListener);
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                // The countdown starts only when seconds remain; the presenter then reports
                // through onCancelResult.
                if (detailBean.getSurplusSecond() > 0) {
                    refundTime.setVisibility(View.VISIBLE);
                    presenter.startCountdown(detailBean.getSurplusSecond());
                }
                break;
            case 8: // 已退款
                titleStatus.setText("已退款");
                drawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                functionLayout.setVisibility(View.VISIBLE);
                btnFunction1.setDarkStrokeStyle("删除订单", deleteListener);
                btnFunction2.setDarkStrokeStyle("退款详情", refundDetailListener);
                btnFunction3.setInvalidStyle();
                break;
            default:
                titleStatus.setText("已关闭");
                drawable = getResources().getDrawable(R.drawable.icon_order_complate);
                // Unknown status codes are shown as closed and hide the whole action bar; the
                // buttons themselves are not reset.
                functionLayout.setVisibility(View.GONE);
                break;
        }
        // Android draws compound drawables only with bounds set, so they are sized to the
        // drawable's minimum size before being attached to the left of the status title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleStatus.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onAppointDateChanged() {
        // Called by the appointment view after a date change; reloads the order so the appointment
        // list and status match the server.
        presenter.loadOrderByNumber(orderNumber);
    }

    @Override
    public void onCancelResult(String msg, boolean isFinish) {
        refundTime.setText(msg);
        if (isFinish) {
            presenter.loadOrderByNumber(orderNumber);
        }
    }

    /**
     * Ignores events for other orders and events that arrive before any order is loaded.
     */
    private void handleOrderStatusChange(long orderId, int toStatus) {
        if (null == orderDetail || orderDetail.getId() != orderId) {
            return;
        }
        switch (toStatus) {
            // Target statuses 1 and 6 close the page; every other target status reloads it.
            case 1:
            case 6:
                MentorServiceOrderDetailActivity.this.finish();
                break;
            default:
                presenter.loadOrderByNumber(orderNumber);
                break;
        }
    }

    @Override
    public void showAgreement(String message) {

    }

    /**
     * Dialog built on first cancel click and reused for later clicks.
     */
    private CommonDialog cancelDialog;
    /**
     * 取消订单
     */
    private View.OnClickListener cancelOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == cancelDialog) {
                cancelDialog = new CommonDialog.Builder(v.getContext())
                        .setIconRes(R.drawable.icon_dialog_image_cancel)
                        .setTitle(R.string.confirm_dialog_order_cancel_title)
                        .setSubTitle(R.string.confirm_dialog_order_cancel_sub_title)
                        .setCancelText(MentorServiceOrderDetailActivity.this.getString(R.string.btn_cancel))
                        .setConfirmText(MentorServiceOrderDetailActivity.this.getString(R.string.btn_confirm))
                        .setListener(new CommonDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Reads orderDetail when the user confirms, so the id comes from
                                // the latest loaded order even though the dialog was built
                                // earlier.
                                presenter.cancelOrder(orderDetail.getId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).build();
            }
            cancelDialog.show();
        }
    };

    /**
     * 咨询完成
     */
    private CommonDialog confirmDialog;
    private View.OnClickListener confirmServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == confirmDialog) {
                confirmDialog = new CommonDialog.Builder(v.getContext())
                        .setIconRes(R.drawable.icon_dialog_image_hook)
                        .setTitle(R.string.confirm_dialog_service_title)
                        .setSubTitle(R.string.confirm_dialog_service_sub_title)
                        .setCancelText("取消").setConfirmText("确认")
                        .setListener(new CommonDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirms the service with both the order id and mentor id from
                                // the current bean.
                                presenter.confirmOrder(orderDetail.getId(), orderDetail.getMentorId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).build();
            }
            confirmDialog.show();
        }
    };

    /**
     * 退款详情
     */
    private View.OnClickListener refundDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the refund detail page for the loaded order's id.
            MentorServiceRefundDetailActivity.start(MentorServiceOrderDetailActivity.this, orderDetail.getId());
        }
    };

    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the payment page with a payment request built from the order id and its type.
            PayForOrderActivity.start(MentorServiceOrderDetailActivity.this,
                    PayForMentorOrder.createForOrder(orderDetail.getId(), orderDetail.getType()));
        }
    };

    /**
     * 删除
     */
    private CommonDialog deleteDialog;
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == deleteDialog) {
                deleteDialog = new CommonDialog.Builder(v.getContext())
                        .setIconRes(R.drawable.icon_dialog_image_cancel)
                        .setTitle(R.string.confirm_dialog_order_delete_title)
                        .setSubTitle(R.string.confirm_dialog_order_delete_sub_title)
                        .setCancelText("取消").setConfirmText("确认")
                        .setListener(new CommonDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes by id from the current bean when the user confirms in
                                // the reused dialog.
                                presenter.deleteOrder(orderDetail.getId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).build();
            }
            deleteDialog.show();
        }
    };

    /**
     * 评价
     */
    private View.OnClickListener evaluateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the mentor's photo, nickname and title with the order id so the rating page
            // can show who is rated without another load.
            EvaluateMentorServiceOrderActivity.startEvaluate(MentorServiceOrderDetailActivity.this,
                    orderDetail.getId(),
                    orderDetail.getMentorPhotoUrl(),
                    orderDetail.getMentorNickname(),
                    orderDetail.getMentorTitle());
        }
    };

    /**
     * tmall评价
     */
    private View.OnClickListener tmallEvaluateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tells the user to rate on the external store; nothing is sent to the presenter.
            new TMallRefundDialog(getContext(), "本订单为天猫订单，请前往\n天猫进行评价").show();
        }
    };

    /**
     * tmall退款
     */
    private View.OnClickListener tmallRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tells the user to contact customer service for a refund; no refund request is
            // made here.
            new TMallRefundDialog(getContext(), "本订单为天猫订单，请联\n系客服进行退款").show();
        }
    };

    /**
     * 申请退款
     */
    private View.OnClickListener applyRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != orderDetail) {
                // Sources 0 and 4 get the external-store refund message even when the flag
                // computed in showOrderDetail was false; every other source opens the refund form
                // with order id, actual price and mentor id.
                if (orderDetail.getSource() == 0
                        || orderDetail.getSource() == 4) {
                    new TMallRefundDialog(getContext(), "本订单为天猫订单，请联\n系客服进行退款").show();
                } else {
                    ApplyMentorServiceRefundActivity.startRefund(MentorServiceOrderDetailActivity.this,
                            orderDetail.getId(), orderDetail.getActualPrice(), orderDetail.getMentorId());
                }
            }
        }
    };

}
