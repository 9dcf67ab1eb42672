/*
 * Shows a coupon-claim popup with a one-shot animation, then either claims the given coupons on
 * the server or closes. initView tallies coupon counts by type. onClicked puts those counts into a
 * web page URL after a successful claim. receiveCoupons sends the ids and reports true or false
 * through a callback. The listener hears onCancel on close and onReceived after a claim result
 * arrives. It hears nothing when the user is sent to login.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.CouponWebActivity;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class GetCouponDialog extends BaseDialog {
    @BindView(R.id.img_pic)
    ImageView imgPic;
    public OnCouponListener listener;
    private List<CouponItem> coupons;
    /**
     * Counts for type 1 and type 3 coupons. They are filled in initView and used only in the
     * success URL, and they stay 0 when no coupon of that type is present.
     */
    private int pourCount = 0, heartCount = 0;

    public GetCouponDialog(Context context, List<CouponItem> coupons) {
        super(context);
        this.coupons = coupons;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_get_coupon;
    }

    @Override
    protected void initView() {
        // The dialog is not cancelable, so back or an outside tap cannot close it; only the two
        // bound buttons can.
        setCancelable(false);
        // The image background must be an AnimationDrawable, or the cast throws. One-shot mode
        // plays the frames once and stops on the last frame.
        AnimationDrawable drawable = (AnimationDrawable) imgPic.getBackground();
        drawable.setOneShot(true);
        drawable.start();
        // Coupons of other types are not counted. If two coupons share a type, the later count
        // wins: type 1 counts of 2 then 5 leave pourCount at 5.
        for (CouponItem couponItem : coupons) {
            if (couponItem.getType() == 1) {
                pourCount = couponItem.getCount();
            } else if (couponItem.getType() == 3) {
                heartCount = couponItem.getCount();
            }
        }
    }

    @OnClick({R.id.img_get_coupon1, R.id.img_close1})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.img_close1:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.img_get_coupon1:
                // A guest is sent to login, and the dialog closes without calling the listener.
                if (!App.isLogin()) {
                    LoginActivity.startLoginFromContext(getContext());
                    dismiss();
                    return;
                }
                // Ids are joined with a trailing comma. Ids 7 and 9 give "7,9,", and an empty list
                // gives "".
                StringBuilder couponIds = new StringBuilder();
                for (CouponItem coupon : coupons) {
                    couponIds.append(coupon.getId()).append(",");
                }
                // The raw Callback2 receives an Object, so call casts it back to the Boolean that
                // receiveCoupons passes.
                receiveCoupons(couponIds.toString(), new Callback2() {
                    @Override
                    public void call(Object obj) {
                        onResult((Boolean) obj);
                    }

                    public void onResult(Boolean isReceived) {
                        if (isReceived) {
                            // With pourCount 2 and heartCount 0, "?pourCoupon=2&heartCoupon=0" is
                            // appended to the web_coupon_desc URL.
                            String webUrl = getContext().getString(R.string.web_coupon_desc) + "?pourCoupon=" + pourCount + "&heartCoupon=" + heartCount;
                            EventPoster.post("get_coupon_end");
                            CouponWebActivity.launch(getContext(), "", webUrl);
                            ToastManager.getInstance().showText("优惠券领取成功~");
                        }
                        // The listener hears onReceived for both true and false results, and then
                        // the dialog closes.
                        if (listener != null) {
                            listener.onReceived();
                        }
                        dismiss();
                    }
                });
                break;
        }
    }

    public void setListener(OnCouponListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Posts the joined ids as couponIds through IoToMainTransformer and reports the outcome to
     * callback. Success calls it with true.
     */
    public void receiveCoupons(String couponIds, Callback2<Boolean> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("couponIds", couponIds);
        RetrofitClient.getApi().receiveCoupon(map, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                .compose(new IoToMainTransformer<Object>())
                .subscribe(new CompatResponseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result, String msg) {
                        callback.call(true);
                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ToastManager.getInstance().showText(errorMsg);
                        // Only this exact error text leads to a false callback. Any other error
                        // only shows a toast and never calls back, which leaves the dialog open.
                        if (errorMsg.equals("您已经领取该优惠券")) {
                            callback.call(false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public interface OnCouponListener {
        void onReceived();

        void onCancel();
    }
}
