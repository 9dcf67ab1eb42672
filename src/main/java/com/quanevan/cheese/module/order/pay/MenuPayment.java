/*
 * Shows and pays for a mentor menu order, where the buyer picks how many sessions of a
 * fixed-length unit to buy. The order data lives in the WaitPayMentorServiceOrderBean held by
 * PayForMentorOrder. For a new purchase the full constructor fills that bean. For an existing
 * order, prepareOrder fetches the order details, turns them into a bean, stores it and emits the
 * view from createPayView. The count stepper in that view writes straight into the shared bean, so
 * getPrice2, getPayAmount and requestPay read the latest count. readyCallback is notified after
 * the view is built and after each count change.
 */
package com.quanevan.cheese.module.order.pay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.bean.BespeakTimeBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.cheese.module.order.view.OrderDetailItemLayout2;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.image.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPayment extends PayForMentorOrder {
    /**
     * menuId is set only by the full constructor and stays 0 for the id-only one, in which case
     * requestPay falls back to the bean's own menu id.
     */
    private int menuId, cachedTimes;
    private double cachedPrice, cachedUnitPrice, cachedActualPrice;

    public MenuPayment(int menuId, long orderId, String teacher, String teacherUserId, int times, String title, String category, String method, double discount, long unitTime, int methodId, double unitPrice, int changePrice) {
        // Builds the bean from the menu details via createMenuOrderBean; the bean id it carries
        // decides in createPayView whether the count can be edited.
        super(WaitPayMentorServiceOrderBean.createMenuOrderBean(orderId, teacher, teacherUserId, times, title, category, method, discount, unitTime, methodId, unitPrice, changePrice));
        this.menuId = menuId;
    }



    public MenuPayment(long orderId) {
        super(orderId);
    }

    /**
     * Shows a loading state, fetches the order by consultationId, copies the response into a new
     * bean and emits the finished pay view, or emits an error.
     */
    @Override
    public Observable<View> prepareOrder(MvpContract.MvpView mvpView, final ViewGroup container) {
        mvpView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("consultationId", getOrderId());
        return RetrofitClient.getApi().getConsultOrderInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<ResponseCompat<MentorServiceOrderDetailBean>>())
                .compose(mvpView.bindToDestroy())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mvpView.dismissLoading();
                    }
                })
                .flatMap(new Function<ResponseCompat<MentorServiceOrderDetailBean>, ObservableSource<? extends View>>() {
                    @Override
                    public ObservableSource<? extends View> apply(ResponseCompat<MentorServiceOrderDetailBean> mentorServiceOrderDetailBeanResponseCompat) throws Exception {
                        // Only a successful response is turned into a bean, and every other
                        // response becomes an error below.
                        if (mentorServiceOrderDetailBeanResponseCompat.isSuccess()) {
                            MentorServiceOrderDetailBean detailBean = mentorServiceOrderDetailBeanResponseCompat.getData();
                            WaitPayMentorServiceOrderBean bean = new WaitPayMentorServiceOrderBean();
                            bean.setId((int) detailBean.getId());
                            // A nonzero menu id marks a menu order, which also carries title,
                            // category, unit length and menu unit price; otherwise only count,
                            // total and the consultation unit price are copied.
                            if (detailBean.getMenuId() != 0) {
                                // Discount is derived on a base of ten, e.g. actual price 240 over
                                // total 300 gives 8.0, shown later as 8折.
                                bean.setDiscount(detailBean.getActualPrice() * 10 / detailBean.getTotalPrice());
                                bean.setTitle(detailBean.getMenuTitle());
                                bean.setCategory(detailBean.getMenuCategory());
                                bean.setTimes(detailBean.getConsultCount());
                                bean.setUnitTime((long) detailBean.getMenuUnitSecond());
                                bean.setTotalPrice(detailBean.getTotalPrice());
                                bean.setUnitPrice(detailBean.getMenuUnitPrice());
                            } else {
                                bean.setTimes(detailBean.getConsultCount());
                                bean.setTotalPrice(detailBean.getTotalPrice());
                                bean.setUnitPrice(detailBean.getConsultUnitPrice());
                            }
                            bean.setActualPrice(detailBean.getActualPrice());
                            // Each booked appointment time is parsed into a long; a null or empty
                            // list leaves the bean's order array unset.
                            if (detailBean.getAppointmentList() != null && detailBean.getAppointmentList().isEmpty() == false) {
                                List<Long> orderArray = new ArrayList<>();
                                for (BespeakTimeBean time : detailBean.getAppointmentList()) {
                                    orderArray.add(DateUtils.parseDateTime(time.getTime()));
                                }

                                bean.setOrderArray(orderArray);
                            }
                            bean.setType(detailBean.getType());
                            bean.setMethod(OrderTypeHelper.getMethodName(detailBean.getMethodId()));
                            bean.setMethodId(detailBean.getMethodId());
                            bean.setTeacher(detailBean.getMentorNickname());
                            bean.setTeacherUserId(detailBean.getMentorUserId());

                            // The numeric mentor id is stored as a string in the bean.
                            bean.setMentorId(String.valueOf(detailBean.getMentorId()));
                            bean.setMentorPhotoUrl(detailBean.getMentorPhotoUrl());
                            // The bean must be stored before createPayView runs, because that
                            // method reads every field through getBean().
                            setBean(bean);
                            // The view is built while this function runs, since the argument to
                            // Observable.just is evaluated before the call.
                            return Observable.just(createPayView(container))
                                    .subscribeOn(AndroidSchedulers.mainThread());
                        } else {
                            // A failed response is sent to subscribers as an ApiException2
                            // carrying the server message.
                            return Observable.error(new ApiException2(mentorServiceOrderDetailBeanResponseCompat.getMsg()));
                        }


                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createPayView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.include_pay_mentor_service_menu, container, false);

        ImageLoader.with(ApplicationHolder.getApplication())
                .load(getBean().getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into((ImageView) view.findViewById(R.id.header_image));

        ((TextView) view.findViewById(R.id.header_title)).setText(getBean().getTeacher());
        ((TextView) view.findViewById(R.id.header_sub_title)).setText("芝士号：" + getBean().getTeacherUserId());
        View decreaseButton = view.findViewById(R.id.btn_decrease);
        final PFMTextView menuCountView = (PFMTextView) view.findViewById(R.id.menu_count);
        View increaseButton = view.findViewById(R.id.btn_increase);
        // A nonzero bean id means the order already exists, so the fixed count is shown as text
        // and the stepper layout is hidden; otherwise the read-only count row is hidden.
        if (getBean().getId() != 0) {
            ((OrderDetailItemLayout2) view.findViewById(R.id.menu_count_disable)).setContentText(getBean().getTimes() + "次");
            ((LinearLayout) view.findViewById(R.id.select_count_layout)).setVisibility(View.GONE);
        } else {
            ((OrderDetailItemLayout2) view.findViewById(R.id.menu_count_disable)).setVisibility(View.GONE);
        }
        ((OrderDetailItemLayout2) view.findViewById(R.id.menu_name)).setContentText(getBean().getTitle());
        ((OrderDetailItemLayout2) view.findViewById(R.id.menu_service_style_layout)).setContentText(getBean().getMethod());
        ((OrderDetailItemLayout2) view.findViewById(R.id.menu_unit_price)).setContentText("¥" +
                PriceSpanBuilder.buildPriceText(getBean().getUnitPrice()) +
                "/次");

        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_buy_time_layout)).setContentText(getBean().getUnitTime() / 60 + "分钟/次");
        // Discount uses a base of ten, so 10 or more means no reduction and 0 means none was set;
        // both hide the row, while e.g. 8 shows as 8折.
        if (getBean().getDiscount() >= 10 || getBean().getDiscount() == 0) {
            view.findViewById(R.id.menu_discount).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.menu_discount).setVisibility(View.VISIBLE);
            ((OrderDetailItemLayout2) view.findViewById(R.id.menu_discount))
                    .setContentText(PriceSpanBuilder.buildPlainPriceText(getBean().getDiscount()) + "折");
        }
        // The stepper starts at the bean's current count.
        menuCountView.setText(Integer.toString(getBean().getTimes()));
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
        view.findViewById(R.id.btn_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.openRoute(ViewUtils.activityFromView(view),
                        "咨询协议",
                        view.getResources().getString(R.string.web_consult_protocol));
            }
        });
        // Existing orders lock both buttons. New orders may only decrease while the count is above
        // getMinTime(), e.g. with a minimum of 2, a count of 3 allows one more decrease.
        if (getBean().getId() != 0) {
            decreaseButton.setEnabled(false);
            increaseButton.setEnabled(false);
        } else {
            decreaseButton.setEnabled(getBean().getTimes() > getBean().getMinTime());
        }
        // Each press writes the new count into the shared bean, rechecks the lower bound and
        // notifies readyCallback again so prices can be reread.
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int times = getBean().getTimes() - 1;
                getBean().setTimes(times);
                menuCountView.setText(Integer.toString(times));
                decreaseButton.setEnabled(times > getBean().getMinTime());
                if (readyCallback != null) {
                    readyCallback.onPayReady();
                }
            }
        });
        // Increasing updates the bean the same way and re-enables decrease once the count passes
        // the minimum.
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int times = getBean().getTimes() + 1;
                getBean().setTimes(times);
                menuCountView.setText(Integer.toString(times));
                decreaseButton.setEnabled(times > getBean().getMinTime());
                if (readyCallback != null) {
                    readyCallback.onPayReady();
                }
            }
        });
        // Initial notification once the view is filled, matching the one sent after each count
        // change.
        if (readyCallback != null) {
            readyCallback.onPayReady();
        }
        return view;
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double balance, boolean balancePay) {
        Map map = new HashMap();
        map.put("token", App.TOKEN);
        map.put("payWay", payWay);
        map.put("balance", balance);
        map.put("useBalance", balancePay);
        // Pay for an already created order
        if (getOrderId() != -1) {
            // payWay 0 maps to WECHAT, 1 to ALIPAY, and any other value to BALANCE.
            map.put("payChannelEnum", payWay == 0 ? "WECHAT" : payWay == 1 ? "ALIPAY" : "BALANCE");
            map.put("clientType", "ANDROID");
            map.put("times", getBean().getTimes());
            map.put("consultationId", getOrderId());
            map.put("count", getBean().getTimes());
            return RetrofitClient.getApi().payConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        } else {
            // With no existing order id, this branch creates a new menu-type order for the chosen
            // method, mentor and count instead of paying one.
            map.put("methodId", getBean().getMethodId());
            map.put("userId", getBean().getTeacherUserId());
            map.put("type", ConsultConstants.ConsultType.MENU.getId());
            map.put("times", getBean().getTimes());
            TimeFormatUtils.formatTwoDecimal(getBean().getUnitPrice() * getBean().getTimes());
            // A menu id of 0 from the id-only constructor falls back to the bean's menu id.
            map.put("menuId", menuId == 0 ? getBean().getMenuId() : menuId);
            map.put("mentorId", getBean().getMentorId());
            return RetrofitClient.getApi().createConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        }
    }

    @Override
    public double getPrice2() {
        // Scales the unit price by count and undoes the base-ten discount, e.g. unit 80, count 3
        // and discount 8 give 240 × 10 / 8 = 300.
        int times = getBean().getTimes();
        if (getBean().getChangePrice() == 1 && times == cachedTimes) {
            return cachedPrice;
        }
        // A zero discount is read as no discount and avoids dividing by it.
        if (getBean().getDiscount() == 0) {
            return getBean().getUnitPrice() * times;
        }
        return getBean().getUnitPrice() * times * 10 / getBean().getDiscount();
    }

    @Override
    public double getOriginalPrice() {
        return getBean().getPrice();
    }

    @Override
    public double getPayAmount() {
        // A nonzero actual price from the fetched order wins; otherwise the amount is unit price
        // times count, e.g. 80 × 3 = 240.
        if (getBean().getActualPrice() != 0) {
            return getBean().getActualPrice();
        }
        int times = getBean().getTimes();
        double unitPrice = getBean().getUnitPrice();
        return unitPrice * times;
    }

}
