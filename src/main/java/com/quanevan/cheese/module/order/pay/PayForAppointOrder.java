/*
 * Pays for a mentor appointment order, which is a set of booked visit times with one mentor. When
 * it is built from booking details, the order id stays -1, so requestPay creates the consultation
 * along with each appointment time. When it is built from an order id, the inherited prepareOrder
 * fills the bean first, and requestPay then pays the existing order. createPayView reads the bean
 * for the mentor header, the per-visit price, the visit count and the booked times, and then
 * signals readyCallback.
 */
package com.quanevan.cheese.module.order.pay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.consult.adapter.PayForMentorAppointAdapter;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.cheese.module.order.view.OrderDetailItemLayout2;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayForAppointOrder extends PayForMentorOrder {

    /**
     * Creates an order that has not been placed yet: the bean comes from the booking details and
     * the order id keeps its -1 default, which sends requestPay down the create branch.
     */
    public PayForAppointOrder(long id, String teacher, String mentorPhotoUrl, int methodId, String method, double price, List<Long> orderArray) {
        super(WaitPayMentorServiceOrderBean.createAppointOrderBean(id, teacher, mentorPhotoUrl, methodId, method, price, orderArray));
    }

    /**
     * Starts from an existing order, so the bean stays null until prepareOrder loads it;
     * createPayView and the price getters must wait for that.
     */
    public PayForAppointOrder(long orderId) {
        super(orderId);
    }

    /**
     * The name, duration and discount rows are hidden for appointments. The per-visit price is the
     * total divided by the number of booked times, so a total of 300 over 3 times shows ¥100/次;
     * this needs a non-empty order array in the bean.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View createPayView(ViewGroup container) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_mentor_service_appoint, container, false);
        ImageLoader.with(ApplicationHolder.getApplication())
                .load(getBean().getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into((ImageView) v.findViewById(R.id.header_image));
        ((TextView) v.findViewById(R.id.header_title)).setText(getBean().getTeacher());
        ((TextView) v.findViewById(R.id.header_sub_title)).setText("芝士号：" + getBean().getTeacherUserId());
        ((OrderDetailItemLayout2) v.findViewById(R.id.consult_name)).setVisibility(View.GONE);
        ((OrderDetailItemLayout2) v.findViewById(R.id.consult_service_style_layout)).setContentText(getBean().getMethod());
        ((OrderDetailItemLayout2) v.findViewById(R.id.consult_unit_price))
                .setContentText("¥" + PriceSpanBuilder.buildPriceText(getBean().getTotalPrice() / getBean().getOrderArray().size()) + "/次");
        ((OrderDetailItemLayout2) v.findViewById(R.id.consult_during)).setVisibility(View.GONE);
        ((OrderDetailItemLayout2) v.findViewById(R.id.consult_count)).setContentText(getBean().getOrderArray().size() + "次");
        ((OrderDetailItemLayout2) v.findViewById(R.id.menu_discount)).setVisibility(View.GONE);
        // The icon starts selected and flips on each tap, posting the close or open event name to
        // match the new state.
        final ImageView protocolIcon = v.findViewById(R.id.iv_protocol);
        protocolIcon.setSelected(true);
        protocolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolIcon.isSelected()) {
                    protocolIcon.setSelected(false);
                    EventPoster.post("order_pay_consult_protocol_close");
                } else {
                    protocolIcon.setSelected(true);
                    EventPoster.post("order_pay_consult_protocol_open");
                }
            }
        });
        ((AppCompatTextView) v.findViewById(R.id.btn_protocol)).setText("同意<咨询协议>");
        v.findViewById(R.id.btn_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.openRoute(ViewUtils.activityFromView(v), "咨询协议", v.getResources().getString(R.string.web_consult_protocol));
            }
        });
        // Lists each booked timestamp through PayForMentorAppointAdapter with load-more turned
        // off.
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_content);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recyclerView.setAdapter(new FasterAdapter.Builder<Long>()
                .setEnableLoadMore(false)
                .fillData(getBean().getOrderArray(), new PayForMentorAppointAdapter())
                .build());
        // The listener is told only after the whole view is filled; it may be unset.
        if (readyCallback != null) {
            readyCallback.onPayReady();
        }
        return v;
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double balance, boolean useBalance) {
        Map map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("payWay", payWay);
        map.put("balance", balance);
        map.put("useBalance", useBalance);
        // An existing order (id not -1) is paid by its consultation id; times is the number of
        // booked slots and count is the bean's times value.
        if (getOrderId() != -1) {
            // payWay 0 maps to WECHAT, 1 maps to ALIPAY and any other value maps to BALANCE.
            map.put("payChannelEnum", payWay == 0 ? "WECHAT" : (payWay == 1 ? "ALIPAY" : "BALANCE"));
            map.put("clientType", "ANDROID");
            map.put("consultationId", getOrderId());
            map.put("times", getBean().getOrderArray().size());
            map.put("count", getBean().getTimes());
            return RetrofitClient.getConsultApi()
                    .payConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        } else {
            // With no order yet, the request creates an appointment-type consultation for this
            // user, mentor and method.
            map.put("userId", App.user.getId());
            map.put("methodId", getBean().getMethodId());
            map.put("type", ConsultConstants.ConsultType.APPOINT.getId());
            map.put("mentorId", getBean().getMentorId());
            map.put("times", getBean().getOrderArray().size());
            // indexOf gives the first position, so for distinct timestamps the keys run
            // appointmentTimes[0], appointmentTimes[1] and so on in list order.
            for (Long timestamp : getBean().getOrderArray()) {
                map.put("appointmentTimes[" + getBean().getOrderArray().indexOf(timestamp) + "]", timestamp);
            }
            return RetrofitClient.getConsultApi()
                    .createConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        }
    }

    /**
     * Both the shown price and the original price read the bean's price; for loaded orders
     * prepareOrder fills that field from the actual price.
     */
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
        // A non-zero actual price wins; otherwise the total is paid, so an actual price of 0 with
        // a total of 300 pays 300.
        if (getBean().getActualPrice() != 0) {
            return getBean().getActualPrice();
        }
        return getBean().getTotalPrice();
    }
}
