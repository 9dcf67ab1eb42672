/*
 * Shows an order card in a chat bubble and, when bindExtra runs, fetches the consultation order
 * and opens the matching screen. bindExtra shows a loading dialog stored in loadingDialog, then
 * calls loadOrderDetail. That method's observer dismisses the dialog in onFinish and, on success,
 * routes to payment or order detail.
 */
package com.quanevan.cheese.module.chat.message;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.TIMOrderComment;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.module.chat.view.TIMOrderMessageContainer;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.dialog.LoadingDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.Map;

public class OrderCommentItem extends BaseMessageItem {
    private final TIMOrderComment orderComment;
    /**
     * Card width is fixed at 222dp and is computed once, when the class loads.
     */
    private static final int cardWidth = DensityUtils.dpToPx(222);
    private LoadingDialog loadingDialog;

    public OrderCommentItem(V2TIMMessage message, TIMOrderComment orderComment) {
        super(message);
        this.orderComment = orderComment;
    }


    @Override
    public void bindBubble(BaseViewHolder holder) {
        holder.findViewById(R.id.only_bubble)
                .setVisibility(View.GONE);
        // Both sides use the circle bubble style and the same fixed-width, wrap-height params.
        // Only the target bubble and the hidden extras differ.
        TIMOrderMessageContainer container = new TIMOrderMessageContainer(holder.getContext());
        RelativeLayout.LayoutParams paramsSelf = new RelativeLayout.LayoutParams(cardWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isSelf()) {
            hideSelfExtras(holder);
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).setBubbleStyleCircle();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).removeAllViews();
            container.setData(orderComment);
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).addView(container,
                    paramsSelf);
        } else {
            hideElseExtras(holder);
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).setBubbleStyleCircle();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).removeAllViews();
            container.setData(orderComment);
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).addView(container, paramsSelf);
        }
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {
        // If the holder's context does not resolve to an Activity, nothing is shown or requested,
        // since the follow-up screens start from that Activity.
        Activity activity = ViewUtils.activityFromContext(holder.getContext());
        if (activity != null) {
            // A new dialog replaces any earlier one in the field, so onFinish dismisses only the
            // latest.
            loadingDialog = new LoadingDialog(holder.getContext());
            loadingDialog.show();

            loadOrderDetail(activity);
        }
    }

    private void loadOrderDetail(final Activity activity) {
        Map<String, Object> map = new HashMap<>();
        // The card's ID is sent as consultationId together with the app's two tokens.
        map.put("consultationId", orderComment.getId());
        RetrofitClient.getApi()
                .getConsultOrderInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The result is cast to MentorServiceOrderDetailBean unchecked, so the API
                        // response must be of that type.
                        routeToOrder((MentorServiceOrderDetailBean) result, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog opened in bindExtra.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    /**
                     * 咨询单未支付时跳转支付页面,否则跳转订单详情页面
                     */
                    public void routeToOrder(MentorServiceOrderDetailBean data, String msg) {
                        // Status 0 opens payment with a PayForMentorOrder built from the order's
                        // id and type. Any other status opens the detail screen with the id as a
                        // string, e.g. 57 becomes "57".
                        if (data.getStatus() == 0) {
                            PayForMentorOrder payForMentorOrder = PayForMentorOrder.createForOrder(data.getId(),
                                    data.getType());
                            PayForOrderActivity.start(activity, payForMentorOrder);
                        } else {
                            String consultationOrderId = String.valueOf(data.getId());
                            MentorServiceOrderDetailActivity.start(activity, consultationOrderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, shows a short toast that the order detail could
                        // not be loaded and logs the failure.
                        super.onError(e);
                        Toast.makeText(activity,
                                "获取订单详情失败!",
                                Toast.LENGTH_SHORT)
                                .show();
                        Logger.error("请求失败");
                    }
                });
    }
}
