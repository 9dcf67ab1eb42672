/*
 * Dialog that holds a list of offered coupons. The receive button joins every coupon id into one
 * comma-separated string and posts it in a single request. On success it shows a toast and calls
 * the listener. On error it shows the server message and leaves the dialog open. The cancel button
 * only dismisses.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon claim dialog of the pour screen: claims every offered coupon in one request and then
 * tells the listener, which dismisses it.
 */
@SuppressLint("NonConstantResourceId")
public class GetCouponDialog2 extends BaseDialog {
    /**
     * Kept as given and read only when receive is clicked.
     */
    private final List<CouponItem> coupons;
    private OnGetCouponListener listener;

    public GetCouponDialog2(Context context, List<CouponItem> coupons) {
        super(context);
        this.coupons = coupons;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_get_coupon2;
    }

    @Override
    protected void initView() {
    }

    public void setOnGetCouponListener(OnGetCouponListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.view_receive, R.id.view_cancel})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_receive:
                // Each id gets a trailing comma, so ids 12 and 15 give 12,15, with the last comma
                // kept; with no coupons no id is appended at all.
                StringBuilder couponIds = new StringBuilder();
                for (CouponItem coupon : coupons) {
                    couponIds.append(coupon.getId()).append(",");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("couponIds", couponIds.toString());
                // Sends the joined ids in a map under couponIds, together with the App tokens and
                // device id.
                RetrofitClient.getApi().receiveCoupon(map, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                        .compose(new IoToMainTransformer<Object>())
                        .subscribe(new CompatResponseObserver<Object>() {
                            @Override
                            public void onSuccess(Object result, String msg) {
                                ToastManager.getInstance().showText("优惠券领取成功~");
                                // Success does not dismiss the dialog itself. Closing is left to
                                // the listener, and without one the dialog stays open.
                                if (listener != null) {
                                    listener.onGetCoupon();
                                }
                            }

                            @Override
                            public void showError(Throwable e, String errorMsg) {
                                // On failure only the message shows, and the dialog stays open so
                                // receive can be tried again.
                                ToastManager.getInstance().showText(errorMsg);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                break;
            case R.id.view_cancel:
                // Cancel closes the dialog without sending any request.
                dismiss();
                break;
        }
    }

    public interface OnGetCouponListener {
        void onGetCoupon();
    }
}
