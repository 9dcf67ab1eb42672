/*
 * Shared base for paying mentor service orders, always with order type 2. createForOrder and
 * createByType choose the subclass from a consult type: appointment, menu package or plain
 * consultation. prepareOrder loads the consult order details by id, copies them into a
 * WaitPayMentorServiceOrderBean, and builds the subclass's pay view from it. After payment,
 * createPaySuccessView posts a chat refresh and a payment message and offers the order detail and
 * a chat. createProtocolView links the agreement icon to the agreed flag and to an optional
 * callback.
 */
package com.quanevan.cheese.module.order.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.bean.TIMOrderPayment;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.module.order.bean.BespeakTimeBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PayForMentorOrder extends PayForOrder<WaitPayMentorServiceOrderBean> {

    /**
     * Used for an order not yet placed; the order id keeps its -1 default.
     */
    public PayForMentorOrder(WaitPayMentorServiceOrderBean bean) {
        super(bean, 2);
    }

    /**
     * Used for an existing order whose bean is loaded later by prepareOrder.
     */
    public PayForMentorOrder(long orderId) {
        super(orderId, 2);
    }

    /**
     * Converts a numeric service type through OrderTypeHelper before the class is chosen.
     */
    public static PayForMentorOrder createForOrder(long orderId, int serviceType) {
        return createByType(orderId, OrderTypeHelper.toServiceType(serviceType));
    }

    /**
     * APPOINT and MENU get their own classes; every other consult type falls back to
     * ConsultPayment.
     */
    public static PayForMentorOrder createByType(long orderId, ConsultConstants.ConsultType consultType) {
        switch (consultType) {
            case APPOINT:
                return new PayForAppointOrder(orderId);

            case MENU:
                return new MenuPayment(orderId);

            default:
                return new ConsultPayment(orderId);
        }
    }

    @Override
    public Observable<View> prepareOrder(MvpContract.MvpView mvpView, ViewGroup container) {
        // The loading indicator is dismissed in doFinally, which runs on completion and on error.
        mvpView.showLoading(null);
        // The token is sent both in the map and as a separate argument, together with the header
        // token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("consultationId", getOrderId());
        return RetrofitClient.getConsultApi()
                .getConsultOrderInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(mvpView.bindToDestroy())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mvpView.dismissLoading();
                    }
                })
                .flatMap(new Function<ResponseCompat<MentorServiceOrderDetailBean>, ObservableSource<View>>() {
                    @Override
                    public ObservableSource<View> apply(ResponseCompat<MentorServiceOrderDetailBean> response) throws Exception {
                        // A failed response becomes an ApiException2 with the server message, and
                        // no bean is stored.
                        if (!response.isSuccess()) {
                            return Observable.error(new ApiException2(response.getMsg()));
                        }
                        // The detail reply is copied field by field into the pay bean; price takes
                        // the actual price rather than the total.
                        MentorServiceOrderDetailBean detailBean = response.getData();
                        WaitPayMentorServiceOrderBean bean = new WaitPayMentorServiceOrderBean();
                        bean.setId((int) detailBean.getId());
                        bean.setPrice(detailBean.getActualPrice());
                        bean.setTime(detailBean.getConsultTotalTime());
                        // A non-zero menu id marks a menu package order. It also gets a title,
                        // category, unit length, unit price and a discount on a scale of ten, so
                        // paying 80 of a 100 total gives 80*10/100 = 8.
                        if (detailBean.getMenuId() != 0) {
                            bean.setTitle(detailBean.getMenuTitle());
                            bean.setCategory(detailBean.getMenuCategory());
                            bean.setTimes(detailBean.getConsultCount());
                            bean.setUnitTime((long) detailBean.getMenuUnitSecond());
                            bean.setTotalPrice(detailBean.getTotalPrice());
                            bean.setUnitPrice(detailBean.getMenuUnitPrice());
                            bean.setDiscount(detailBean.getActualPrice() * 10 / detailBean.getTotalPrice());
                        } else {
                            // Non-menu orders take only the count, the total and the
                            // per-consultation unit price.
                            bean.setTimes(detailBean.getConsultCount());
                            bean.setTotalPrice(detailBean.getTotalPrice());
                            bean.setUnitPrice(detailBean.getConsultUnitPrice());
                        }
                        bean.setActualPrice(detailBean.getActualPrice());
                        // Booked times are parsed to longs through DateUtils only when the list
                        // exists and is non-empty; otherwise the new bean's order array is left
                        // untouched.
                        if (detailBean.getAppointmentList() != null && !detailBean.getAppointmentList().isEmpty()) {
                            List<Long> list = new ArrayList<>();
                            for (BespeakTimeBean timeBean : detailBean.getAppointmentList()) {
                                list.add(DateUtils.parseDateTime(timeBean.getTime()));
                            }
                            bean.setOrderArray(list);
                        }
                        bean.setType(detailBean.getType());
                        bean.setMethod(OrderTypeHelper.getMethodName(detailBean.getMethodId()));
                        bean.setMethodId(detailBean.getMethodId());
                        bean.setTeacher(detailBean.getMentorNickname());
                        bean.setTeacherUserId(detailBean.getMentorUserId());
                        // The mentor id is stored as text, while the mentor user id keeps its
                        // numeric form.
                        bean.setMentorId(String.valueOf(detailBean.getMentorId()));
                        bean.setMentorPhotoUrl(detailBean.getMentorPhotoUrl());
                        // The bean must be set before createPayView, which reads it.
                        setBean(bean);
                        return Observable.just(createPayView(container))
                                .subscribeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    @Override
    public View createPaySuccessView(ViewGroup container) {
        // These side effects run each time the success view is built. First a refresh event keyed
        // by the mentor's user id is posted, then a payment message event.
        EventPoster.postWithBody("refresh_face_mentor_chat_order_change", getBean().getTeacherUserId());
        TIMOrderPayment order = new TIMOrderPayment();
        // The message carries the amount formatted to two decimals and the order number, and the
        // user and order ids are narrowed to int by the casts.
        order.setCmd(351);
        order.setPaidPrice(TimeFormatUtils.formatTwoDecimal(getPayAmount()));
        // The order number comes from setOrderNumber; it is null if nothing set it.
        order.setNumber(getOrderNumber());
        order.setName(App.user.getNickname());
        order.setMentorName(getBean().getTeacher());
        order.setMentorId((int) getBean().getTeacherUserId());
        order.setId((int) getOrderId());
        EventPoster.postWithBody("pay_for_order_success_send_message", order);
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.include_pay_for_mentor_service_order_success, container, false);
        ((TextView) v.findViewById(R.id.tv_order_number)).setText(getOrderNumber());
        ((TextView) v.findViewById(R.id.tv_order_price)).setText(SpanBuilder.of("¥").textSize(14, true).append(TimeFormatUtils.formatTwoDecimal(getPayAmount())).build());
        ((TextView) v.findViewById(R.id.content)).setText(SpanBuilder.of("您现在可以直接和咨询师开始沟通，或在咨\n询中/订单详情里进行预约咨询").build());
        // Opens the order detail screen using the order id as text, and does nothing when no
        // activity can be resolved.
        v.findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = ViewUtils.activityFromView(v);
                if (activity == null) {
                    return;
                }
                MentorServiceOrderDetailActivity.start(activity, String.valueOf(getOrderId()));
            }
        });
        // Opens the chat with the mentor, whose id is passed through ChatHelper.md5Id.
        v.findViewById(R.id.btn_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceMentorChatActivity.start(v.getContext(),
                        ChatHelper.md5Id(getBean().getTeacherUserId()));
            }
        });
        return v;
    }

    //创建协议view
    @Nullable
    @Override
    public View createProtocolView(ViewGroup container, final Callback2<Boolean> callback) {
        // The protocol link opens the consultation agreement page from a string resource.
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.include_pay_for_mentor_service_protocol, container, false);
        v.findViewById(R.id.btn_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.openRoute(ViewUtils.activityFromView(v), "咨询协议", v.getResources().getString(R.string.web_consult_protocol));
            }
        });
        View iv = v.findViewById(R.id.iv_protocol);
        // The icon starts selected to match agreed's default of true. Each tap flips the
        // selection, stores it with setAgreed, and reports it to the callback when one is given.
        iv.setSelected(true);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    setAgreed(false);
                    if (callback != null) {
                        callback.call(false);
                    }
                } else {
                    v.setSelected(true);
                    setAgreed(true);
                    if (callback != null) {
                        callback.call(true);
                    }
                }
            }
        });
        return v;
    }
}
