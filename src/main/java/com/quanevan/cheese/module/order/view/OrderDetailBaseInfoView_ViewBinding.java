/*
 * Assigns each of OrderDetailBaseInfoView's seven bound fields from a view found by id under a
 * source view, checking each view's class. unbind sets them back to null. Binding happens once per
 * instance: a second unbind throws IllegalStateException. The fields here must match the view's
 * fields in name and type, because they are written directly.
 */
package com.quanevan.cheese.module.order.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * 订单基础信息
 */
public class OrderDetailBaseInfoView_ViewBinding implements Unbinder {
    private OrderDetailBaseInfoView target;

    @UiThread
    public OrderDetailBaseInfoView_ViewBinding(OrderDetailBaseInfoView target) {
        // Uses the target view as its own lookup root.
        this(target, target);
    }

    @UiThread
    public OrderDetailBaseInfoView_ViewBinding(OrderDetailBaseInfoView target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another class, so the layout must
        // provide all seven ids with these types.
        target.orderNumberLayout = Utils.findRequiredViewAsType(source, R.id.order_number_layout, "field 'orderNumberLayout'", PFMTextView.class);
        target.orderCreateDateLayout = Utils.findRequiredViewAsType(source, R.id.order_create_date_layout, "field 'orderCreateDateLayout'", OrderDetailItemLayout2.class);
        target.orderFirstConsultationDateLayout = Utils.findRequiredViewAsType(source, R.id.order_first_consultation_date_layout, "field 'orderFirstConsultationDateLayout'", OrderDetailItemLayout2.class);
        target.orderNextConsultationDateLayout = Utils.findRequiredViewAsType(source, R.id.order_next_consultation_date_layout, "field 'orderNextConsultationDateLayout'", OrderDetailItemLayout2.class);
        target.orderPriceLayout = Utils.findRequiredViewAsType(source, R.id.order_price_layout, "field 'orderPriceLayout'", PFMTextView.class);
        target.menuDiscountLayout = Utils.findRequiredViewAsType(source, R.id.menu_discount_layout, "field 'menuDiscountLayout'", TUITextView.class);
        target.orderAgreementLayout = Utils.findRequiredViewAsType(source, R.id.order_agreement_layout, "field 'orderAgreementLayout'", OrderDetailItemLayout2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailBaseInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind hits the guard instead of
        // clearing the fields twice.
        this.target = null;

        // Nulling the fields drops the view's references to its children.
        target.orderNumberLayout = null;
        target.orderCreateDateLayout = null;
        target.orderFirstConsultationDateLayout = null;
        target.orderNextConsultationDateLayout = null;
        target.orderPriceLayout = null;
        target.menuDiscountLayout = null;
        target.orderAgreementLayout = null;
    }
}
