/*
 * Wires the mentor service order detail activity's fields to views in its layout, sends clicks on
 * four of those views to the activity's onViewClicked, and undoes both on unbind. The one-argument
 * constructor searches from the window's decor view and hands off to the two-argument constructor,
 * which does all the lookups. Each lookup goes through ButterKnife's Utils, which throws if an id
 * is absent or its view has the wrong type, so a layout change that drops or retypes a view fails
 * as soon as the binding is built. The four clickable views are kept in private fields so that
 * unbind can detach their listeners. The target field marks the binding as live, and unbind can
 * run only once.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.order.view.OrderDetailAppointView;
import com.quanevan.cheese.module.order.view.OrderDetailBaseInfoView;
import com.quanevan.cheese.module.order.view.OrderDetailItemLayout2;
import com.quanevan.cheese.module.order.view.OrderDetailMentorInfoView;
import com.quanevan.cheese.module.order.view.OrderDetailPayInfoView;
import com.quanevan.cheese.module.order.view.OrderFunctionButton;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.view.PFMTextView;

public class MentorServiceOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null while bound, and unbind sets it to
     * null, which is how a second unbind is detected.
     */
    private MentorServiceOrderDetailActivity target;

    /**
     * Views held only so unbind can remove their click listeners; the activity's own fields for
     * them are cleared separately.
     */
    private View imgBackView;
    private View imgBackRedView;
    private View rlAgreementView;
    private View tvCopyView;

    @UiThread
    public MentorServiceOrderDetailActivity_ViewBinding(MentorServiceOrderDetailActivity target) {
        // Using the decor view as the root searches the whole window, so the bound ids can sit
        // anywhere in the activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MentorServiceOrderDetailActivity_ViewBinding(final MentorServiceOrderDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a click listener.
        View view;
        target.refundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'refundTime'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'titleInfo'", PFMTextView.class);

        // Find and cast are two separate steps because the same view also gets a listener. The
        // description names both the field and the method, so a missing-id error points at both.
        view = Utils.findRequiredView(source, R.id.img_back_red, "field 'imgBackRed' and method 'onViewClicked'");
        target.imgBackRed = Utils.castView(view, R.id.img_back_red, "field 'imgBackRed'", ImageView.class);
        imgBackRedView = view;
        // ButterKnife's debouncing listener ignores a click that follows another before its
        // pending re-enable runs on the main thread, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same handler, so the activity has to tell the
                // clicked views apart by v.getId().
                target.onViewClicked(v);
            }
        });

        // Same find, cast, store and listen sequence as img_back_red, for the second back icon.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
        target.titleStatus = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'titleStatus'", PFMTextView.class);
        target.llMentorInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_mentor_info, "field 'llMentorInfoContainer'", OrderDetailMentorInfoView.class);
        target.llOrderBaseInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_base_info, "field 'llOrderBaseInfoContainer'", OrderDetailBaseInfoView.class);

        // These rows must each resolve to OrderDetailItemLayout2; a different view type under one
        // of these ids makes the cast throw at bind time.
        target.menuTypeLayout = Utils.findRequiredViewAsType(source, R.id.menu_type_layout, "field 'menuTypeLayout'", OrderDetailItemLayout2.class);
        target.menuServiceStyleLayout = Utils.findRequiredViewAsType(source, R.id.menu_service_style_layout, "field 'menuServiceStyleLayout'", OrderDetailItemLayout2.class);
        target.serviceUnitPriceLayout = Utils.findRequiredViewAsType(source, R.id.service_unit_price_layout, "field 'serviceUnitPriceLayout'", OrderDetailItemLayout2.class);

        target.consultTotalDuringLayout = Utils.findRequiredViewAsType(source, R.id.consult_total_during_layout, "field 'consultTotalDuringLayout'", OrderDetailItemLayout2.class);
        target.consultServiceDuringLayout = Utils.findRequiredViewAsType(source, R.id.consult_service_during_layout, "field 'consultServiceDuringLayout'", OrderDetailItemLayout2.class);
        target.consultCouponLayout = Utils.findRequiredViewAsType(source, R.id.consult_coupon_layout, "field 'consultCouponLayout'", OrderDetailItemLayout2.class);
        target.consultBuyTimeLayout = Utils.findRequiredViewAsType(source, R.id.consult_buy_time_layout, "field 'consultBuyTimeLayout'", OrderDetailItemLayout2.class);
        target.consultServiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.consult_service_time_layout, "field 'consultServiceTimeLayout'", OrderDetailItemLayout2.class);

        target.menuCountDoneLayout = Utils.findRequiredViewAsType(source, R.id.menu_count_done_layout, "field 'menuCountDoneLayout'", OrderDetailItemLayout2.class);
        target.menuBuyCountLayout = Utils.findRequiredViewAsType(source, R.id.menu_buy_count_layout, "field 'menuBuyCountLayout'", OrderDetailItemLayout2.class);
        target.menuCountTodoLayout = Utils.findRequiredViewAsType(source, R.id.menu_count_todo_layout, "field 'menuCountTodoLayout'", OrderDetailItemLayout2.class);

        target.llAppointContainer = Utils.findRequiredViewAsType(source, R.id.appoint_layout, "field 'llAppointContainer'", OrderDetailAppointView.class);
        target.llPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_pay_info_container, "field 'llPayContainer'", OrderDetailPayInfoView.class);
        target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'functionLayout'", LinearLayout.class);
        // Three function buttons, each bound as an OrderFunctionButton.
        target.btnFunction1 = Utils.findRequiredViewAsType(source, R.id.btn_function_1, "field 'btnFunction1'", OrderFunctionButton.class);
        target.btnFunction2 = Utils.findRequiredViewAsType(source, R.id.btn_function_2, "field 'btnFunction2'", OrderFunctionButton.class);
        target.btnFunction3 = Utils.findRequiredViewAsType(source, R.id.btn_function_3, "field 'btnFunction3'", OrderFunctionButton.class);

        view = Utils.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'onViewClicked'");
        target.rlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
        rlAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // tv_copy is bound only for its click. There is no activity field for it, so unbind only
        // clears its listener.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local before the field is cleared, so the lines below can
        // still reach its fields.
        MentorServiceOrderDetailActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree. Any use of
        // these fields after unbind sees null.
        target.refundTime = null;
        target.titleLayout = null;
        target.titleInfo = null;
        target.imgBackRed = null;
        target.imgBack = null;
        target.scrollView = null;
        target.titleStatus = null;
        target.llMentorInfoContainer = null;
        target.llOrderBaseInfoContainer = null;

        target.menuTypeLayout = null;
        target.menuServiceStyleLayout = null;
        target.serviceUnitPriceLayout = null;

        target.consultTotalDuringLayout = null;
        target.consultServiceDuringLayout = null;
        target.consultCouponLayout = null;
        target.consultBuyTimeLayout = null;
        target.consultServiceTimeLayout = null;

        target.menuCountDoneLayout = null;
        target.menuBuyCountLayout = null;
        target.menuCountTodoLayout = null;

        target.llAppointContainer = null;
        target.llPayContainer = null;
        target.functionLayout = null;
        target.btnFunction1 = null;
        target.btnFunction2 = null;
        target.btnFunction3 = null;
        target.rlAgreement = null;

        // The listeners are removed because each anonymous listener captures target and would keep
        // the activity reachable through its view.
        imgBackRedView.setOnClickListener(null);
        imgBackRedView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        rlAgreementView.setOnClickListener(null);
        rlAgreementView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
