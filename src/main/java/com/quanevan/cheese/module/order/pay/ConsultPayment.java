/*
 * Shows the checkout details for a single consultation order and sends either a pay request or a
 * create-order request for it. Every value shown or sent is read from the
 * WaitPayMentorServiceOrderBean kept by PayForMentorOrder. The full constructor builds that bean
 * from its arguments, while the id-only constructor passes just the order id up. createPayView
 * fills the layout and then signals readyCallback. requestPay later checks whether getOrderId() is
 * -1 to decide between paying an existing order and creating a new one.
 */
package com.quanevan.cheese.module.order.pay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.cheese.module.order.view.OrderDetailItemLayout2;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.image.ImageLoader;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ConsultPayment extends PayForMentorOrder {

    /**
     * Wraps the given consultation details in a bean via createConsultOrderBean and hands it to
     * the superclass.
     */
    public ConsultPayment(long orderId, String teacher, String teacherUserId, int times, String method, double price, long time) {
        super(WaitPayMentorServiceOrderBean.createConsultOrderBean(orderId, teacher, teacherUserId, times, method, price, time));
    }

    /**
     * Passes only the order id up, so getBean() must hold a bean before createPayView or
     * requestPay read from it.
     */
    public ConsultPayment(long orderId) {
        super(orderId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createPayView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.include_pay_mentor_service_consult, container, false);

        ImageLoader.with(ApplicationHolder.getApplication())
                .load(getBean().getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into((ImageView) view.findViewById(R.id.header_image));

        ((TextView) view.findViewById(R.id.header_title)).setText(getBean().getTeacher());
        ((TextView) view.findViewById(R.id.header_sub_title)).setText("芝士号：" + getBean().getTeacherUserId());

        // A null or empty title hides the name row rather than showing a blank entry.
        if (getBean().getTitle() != null && !getBean().getTitle().equals("")) {
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_name)).setContentText(getBean().getTitle());

        } else {
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_name)).setVisibility(View.GONE);

        }
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_service_style_layout)).setContentText(getBean().getMethod());
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_unit_price)).setContentText("¥" + PriceSpanBuilder.buildPriceText(getBean().getPrice() / (double) (getBean().getTime() / 60)) + "/分钟");
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_during)).setContentText(getBean().getTime() / 60 + "分钟");
        // The rows above turn getTime() from seconds into whole minutes by integer division and
        // show the price per minute, e.g. price 120 over 1800 s gives 30 minutes and ¥4/分钟. A
        // times value of 0 hides the count row.
        if (getBean().getTimes() == 0) {
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_count)).setVisibility(View.GONE);
        } else {
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_count)).setContentText(getBean().getTimes() + "次");
        }
        final ImageView protocolCheck = view.findViewById(R.id.iv_protocol);
        // The agreement box starts checked, and each tap flips it and posts an event naming the
        // new state.
        protocolCheck.setSelected(true);
        protocolCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolCheck.isSelected()) {
                    protocolCheck.setSelected(false);
                    EventPoster.post("order_pay_consult_protocol_close");
                } else {
                    protocolCheck.setSelected(true);
                    EventPoster.post("order_pay_consult_protocol_open");
                }
            }
        });
        ((AppCompatTextView) view.findViewById(R.id.btn_protocol)).setText("同意<咨询协议>");
        // Opens the consultation agreement page, whose address comes from a string resource, in
        // WebActivity from the activity hosting this view.
        view.findViewById(R.id.btn_protocol).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                WebActivity.openRoute(ViewUtils.activityFromView(view),
                        "咨询协议",
                        view.getResources().getString(R.string.web_consult_protocol));
            }
        });
        // Tells the registered listener, if any, that the pay view is built.
        if (readyCallback != null) {
            readyCallback.onPayReady();
        }

        return view;
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double balance, boolean balancePay) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("payWay", payWay);
        map.put("balance", balance);
        map.put("useBalance", balancePay);
        // Pay for an already created order
        if (getOrderId() != -1) {
            // payWay 0 maps to WECHAT, 1 to ALIPAY, and any other value, such as 2, to BALANCE.
            map.put("payChannelEnum", payWay == 0 ? "WECHAT" : payWay == 1 ? "ALIPAY" : "BALANCE");
            map.put("clientType", "ANDROID");
            map.put("consultationId", getOrderId());
            // times is fixed at 1 here, while count carries the bean's consultation count.
            map.put("times", 1);
            map.put("count", getBean().getTimes());
            return RetrofitClient.getApi().payConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        } else {
            // With no existing order id, this branch creates a new consultation order from the
            // bean's method, duration and mentor instead of paying one.
            map.put("methodId", getBean().getMethodId());
            map.put("timeLength", getBean().getTime());
            map.put("times", 1);
            map.put("mentorId", getBean().getMentorId());
            map.put("userId", getBean().getTeacherUserId());
            map.put("type", ConsultConstants.ConsultType.CONSULT.getId());
            return RetrofitClient.getApi().createConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        }
    }

    @Override
    public double getPrice2() {
        return getBean().getPrice();
    }

    @Override
    public double getOriginalPrice() {
        return getBean().getPrice();
    }

    @Override
    public double getPayAmount() {
        // A zero actual price is treated as unset and falls back to the total, e.g. actual 0 and
        // total 300 gives 300.
        if (getBean().getActualPrice() != 0) {
            return getBean().getActualPrice();
        }
        return getBean().getTotalPrice();
    }
}
