/*
 * Fills an order's summary block from one MentorServiceOrderDetailBean in setPageData. It sets the
 * order number, creation time, paid amount, a discount badge and an agreement label. For
 * appointment orders it also sets the first and next consultation times. The child views are
 * inflated and bound in the constructor, so setPageData can write to them directly; POUROUT and
 * HEART orders then hide the discount badge again.
 */
package com.quanevan.cheese.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.bean.BespeakTimeBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

import java.util.List;

/**
 * 订单基础信息
 */
@SuppressLint("NonConstantResourceId")
public class OrderDetailBaseInfoView extends LinearLayout {
    @BindView(R.id.order_number_layout)
    PFMTextView orderNumberLayout;
    @BindView(R.id.order_create_date_layout)
    OrderDetailItemLayout2 orderCreateDateLayout;
    @BindView(R.id.order_first_consultation_date_layout)
    OrderDetailItemLayout2 orderFirstConsultationDateLayout;
    @BindView(R.id.order_next_consultation_date_layout)
    OrderDetailItemLayout2 orderNextConsultationDateLayout;
    @BindView(R.id.order_price_layout)
    PFMTextView orderPriceLayout;
    @BindView(R.id.menu_discount_layout)
    TUITextView menuDiscountLayout;
    @BindView(R.id.order_agreement_layout)
    OrderDetailItemLayout2 orderAgreementLayout;
    Context context;
    private FragmentActivity activity;
    private MentorServiceOrderDetailBean orderDetail;


    public OrderDetailBaseInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The layout must be inflated before ButterKnife.bind so that all seven bound ids exist.
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_base_info, this);
        ButterKnife.bind(this);

    }
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }


    public void setPageData(MentorServiceOrderDetailBean data) {
        this.orderDetail = data;

        // 订单编号
        orderNumberLayout.setText(data.getNumber());
        // 创建时间
        orderCreateDateLayout.setContentText(data.getCreatedAt());
        // 支付金额
        orderPriceLayout.setText("¥" + TimeFormatUtils.formatTwoDecimal(data.getActualPrice()));

        // 折扣
        if (data.getActualPrice() == data.getTotalPrice()) {
            menuDiscountLayout.setVisibility(View.GONE);
        } else {
            if (data.getActualPrice() / data.getTotalPrice() * 10 < 0.1) {
                menuDiscountLayout.setVisibility(View.GONE);
            } else if (data.getActualPrice() / data.getTotalPrice() * 10 >= 10) {
                menuDiscountLayout.setVisibility(View.GONE);
            } else {
                String discount = PriceSpanBuilder.buildPlainPriceText(data.getActualPrice() / data.getTotalPrice() * 10) + "折";
                menuDiscountLayout.setText(discount);
            }
        }

        // 咨询协议
        orderAgreementLayout.setContentText("<咨询协议>");

        // The order's type decides which extra rows are filled; types without a case leave those
        // rows as inflated.
        ConsultConstants.ConsultType type = OrderTypeHelper.toServiceType(data.getType());
        OrderTypeHelper.isSpecialCode(String.valueOf(data.getSource()));
        switch (type) {
            case APPOINT:
                if (data.getAppointmentList() != null && !data.getAppointmentList().isEmpty()) {
                    List<BespeakTimeBean> list = data.getAppointmentList();
                    // The first consultation is the first list entry, whatever its status.
                    orderFirstConsultationDateLayout.setContentText(list.get(0).getTime());

                    // 下次咨询时间取第一条状态为 0 的预约
                    String contentText = "";
                    for (int j = 0; j < data.getAppointmentList().size(); j++) {
                        if (data.getAppointmentList().get(j).getStatus() == 0) {
                            contentText = data.getAppointmentList().get(j).getTime();
                            break;
                        }
                    }
                    if (contentText != null && !contentText.equals("")) {
                        orderNextConsultationDateLayout.setContentText(contentText);
                    } else {
                        orderNextConsultationDateLayout.setContentText("无数据");
                    }
                } else {
                    // With no appointments, both consultation rows are removed from the layout.
                    orderFirstConsultationDateLayout.setVisibility(View.GONE);
                    orderNextConsultationDateLayout.setVisibility(View.GONE);
                }

                break;
            case POUROUT:
            case HEART:

                // This runs after the discount block, so it overrides any badge set there.
                menuDiscountLayout.setVisibility(View.GONE);

                break;
        }
    }

}
