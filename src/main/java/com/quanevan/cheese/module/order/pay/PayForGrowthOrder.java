/*
 * Pays for a topic or audio column order, showing its title, author and, for order type 3, an
 * episode count. createGrowth builds the bean locally with type 3 and no order id, while
 * createById starts from an id and needs prepareOrder to fetch the bean before the pay view is
 * built. requestPay either pays an existing id or places a new order. createPaySuccessView shows
 * the amount and a way back to the main screen. The amount is always the bean's price, and no
 * protocol view is offered.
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
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.index.activity.AudioColumnH5Activity;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.bean.WaitPayGrowthOrderBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class PayForGrowthOrder extends PayForOrder<WaitPayGrowthOrderBean> {

    /**
     * Starts from an existing order id; the bean stays null until prepareOrder sets it.
     */
    public static PayForGrowthOrder createById(long orderId, int orderType) {
        return new PayForGrowthOrder(orderId, orderType);
    }

    /**
     * Builds an unplaced order of type 3 from known fields; userId is set to -1 and orderId keeps
     * its -1 default, so requestPay takes the create branch.
     */
    public static PayForGrowthOrder createGrowth(int id, String title, String realName, double price, int courseAmount) {
        WaitPayGrowthOrderBean bean = new WaitPayGrowthOrderBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setRealName(realName);
        bean.setUserId(-1);
        bean.setCourseAmount(courseAmount);
        bean.setPrice(price);
        return new PayForGrowthOrder(bean, 3);
    }

    /**
     * The constructors are private, so instances come only from the two factories.
     */
    private PayForGrowthOrder(WaitPayGrowthOrderBean bean, int orderType) {
        super(bean, orderType);
    }

    private PayForGrowthOrder(long orderId, int orderType) {
        super(orderId, orderType);
    }

    /**
     * Loads the order by id, with order type 3 sent as type 1 and any other type sent as 2.
     * doFinally clears the loading indicator on success or error, and bindToDestroy ties the
     * request to the view's lifetime.
     */
    @Override
    public Observable<View> prepareOrder(MvpContract.MvpView mvpView, final ViewGroup container) {
        mvpView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("id", getOrderId());
        map.put("type", getOrderType() == 3 ? 1 : 2);
        return RetrofitClient.getMainApi()
                .payTopic(map)
                .compose(new IoToMainTransformer<>())
                .compose(mvpView.bindToDestroy())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mvpView.dismissLoading();
                    }
                })
                .flatMap(new Function<Response<WaitPayGrowthOrderBean>, ObservableSource<View>>() {
                    @Override
                    public ObservableSource<View> apply(Response<WaitPayGrowthOrderBean> response) throws Exception {
                        // A failed response becomes an ApiException2 carrying the server message,
                        // so no bean is stored and no view is built.
                        if (!response.isSuccess()) {
                            return Observable.error(new ApiException2(response.getMsg()));
                        }
                        // The bean must be stored before createPayView runs, because that method
                        // reads it.
                        setBean(response.getData());
                        return Observable.just(createPayView(container))
                                .subscribeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    @Override
    public View createPayView(ViewGroup container) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_for_growth, container, false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the audio column for order type 3 only; other types, and views with
                // no resolvable activity, do nothing.
                Activity activity = ViewUtils.activityFromView(v);
                if (activity == null) {
                    return;
                }
                int type = getOrderType();
                if (type == 3) {
                    AudioColumnH5Activity.start(activity, getBean().getId());
                }
            }
        });
        ((TextView) v.findViewById(R.id.tv_title)).setText(getBean().getTitle());
        ((TextView) v.findViewById(R.id.tv_author)).setText(getBean().getRealName());
        TextView tvCount = v.findViewById(R.id.tv_count);
        // The episode count shows only for type 3, so 12 becomes 12集; other types hide the row.
        if (getOrderType() == 3) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getBean().getCourseAmount() + "集");
        } else {
            tvCount.setVisibility(View.GONE);
        }
        // The ready listener is signalled only once the view is filled, and only if one is set.
        if (readyCallback != null) {
            readyCallback.onPayReady();
        }
        return v;
    }

    @Override
    public View createPaySuccessView(ViewGroup container) {
        // The total shown is getPayAmount, which is the bean price, formatted to two decimals.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_for_growth_order_success, container, false);
        ((TextView) v.findViewById(R.id.tv_order_price)).setText(SpanBuilder.of("订单总金额：")
                .append(TimeFormatUtils.formatTwoDecimal(getPayAmount()))
                .color(R.color.baseColor)
                .build()
        );
        ((TextView) v.findViewById(R.id.content))
                .setText(SpanBuilder.of("收听课程后别忘了在 ")
                        .appendSpan("我的-预约订单")
                        .color(R.color.blue)
                        .append("里对课程进行评价")
                        .build()
                );
        v.findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.activityFromView(v);
            }
        });
        v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button restarts the main activity, and does nothing when no activity
                // can be resolved from the view.
                Activity activity = ViewUtils.activityFromView(v);
                if (activity == null) {
                    return;
                }
                MainActivity.restartMainActivity(activity);
            }
        });
        return v;
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double balance, boolean useBalance) {
        Map map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("payWay", payWay);
        map.put("useBalance", useBalance);
        // Pay for an already created order by its id
        if (getOrderId() != -1) {
            // payWay 0 is sent as WECHAT, 1 as ALIPAY and any other value as BALANCE.
            map.put("payChannelEnum", payWay == 0 ? "WECHAT" : payWay == 1 ? "ALIPAY" : "BALANCE");
            map.put("clientType", "ANDROID");
            map.put("consultationId", getOrderId());
            return RetrofitClient.getApi().payConsultOrder(map, App.TOKEN, App.HEAD_TOKEN);
        }
        // Places the order for the bean's column, typed as in prepareOrder. The reply carries the
        // new order's id and no pay data, so the presenter then pays that id.
        map.put("id", getBean().getId());
        // This uses the same type mapping as prepareOrder: order type 3 becomes 1, and anything
        // else becomes 2.
        map.put("type", getOrderType() == 3 ? 1 : 2);
        return RetrofitClient.getMainApi().createTopicOrder(map);
    }

    /**
     * The shown price, the original price and the amount to pay all read the bean's single price.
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
        return getBean().getPrice();
    }

    /**
     * Returning null means this order kind has no protocol section, so the agreed flag keeps its
     * default of true.
     */
    @Nullable
    @Override
    public View createProtocolView(ViewGroup container, Callback2<Boolean> callback) {
        return null;
    }
}
