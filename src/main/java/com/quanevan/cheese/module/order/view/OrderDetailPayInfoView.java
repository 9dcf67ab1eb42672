/*
 * Shows the payment section and, for evaluated orders, the first review of a service order.
 * setPageData is the entry point. It decides whether payment details appear from the order's
 * status and consult kind. It picks which timestamp fills the date row from whether the order's
 * source code is special. It calls bindEvaluate only for evaluated orders, which fills the avatar,
 * name, stars, date with method name, content, label chips and the mentor's reply. Setting the
 * order again re-runs these decisions on the same bound views.
 */
package com.quanevan.cheese.module.order.view;

import java.util.Arrays;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.module.order.OrderStatus;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.adapter.OrderLabelAdapter;
import com.quanevan.cheese.module.order.bean.EvaluateListBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TRatingbar;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

/**
 * @Description : 支付信息
 **/
@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public class OrderDetailPayInfoView extends LinearLayout {

    @BindView(R.id.order_pay_layout)
    LinearLayout orderPayLayout;
    @BindView(R.id.order_pay_type)
    OrderDetailItemLayout2 orderPayType;
    @BindView(R.id.order_pay_date)
    OrderDetailItemLayout2 orderPayDate;
    @BindView(R.id.order_evaluate_layout)
    LinearLayout orderEvaluateLayout;
    @BindView(R.id.evaluate_user_avatar)
    AppCompatImageView evaluateUserAvatar;
    @BindView(R.id.evaluate_user_name)
    PFMTextView evaluateUserName;
    @BindView(R.id.evaluate_star)
    TRatingbar evaluateStar;
    @BindView(R.id.evaluate_content)
    TextView evaluateContent;
    @BindView(R.id.recyclerview_evaluate_label)
    DisableRecyclerView recyclerviewEvaluateLabel;
    @BindView(R.id.evaluate_date)
    TextView evaluateDate;
    @BindView(R.id.evaluate_reply_content)
    TextView evaluateReplyContent;

    // Stored by setActivity; the shown methods never read it.
    private FragmentActivity activity;
    private MentorServiceOrderDetailBean orderDetail;
    Context context;

    public OrderDetailPayInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailPayInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailPayInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_pay_info, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    // orderDetail must not be null, since its getters are called without a check.
    public void setPageData(MentorServiceOrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;

        ConsultConstants.ConsultType consultType = OrderTypeHelper.toServiceType(orderDetail.getType());
        // The numeric source is turned into a String before the special-code check, e.g. source 3
        // is checked as "3".
        boolean isSpecial = OrderTypeHelper.isSpecialCode(String.valueOf(orderDetail.getSource()));
        // Unpaid orders and TASTE orders hide the payment block, so even a paid TASTE order shows
        // no pay way or date.
        if (orderDetail.getStatus() == OrderStatus.STATUS_UNPAID || consultType == ConsultConstants.ConsultType.TASTE) {
            orderPayLayout.setVisibility(View.GONE);
        } else {
            orderPayLayout.setVisibility(View.VISIBLE);
            orderPayType.setContentText(orderDetail.getPayWay());
            // Orders from a special source show their creation time in the date row; all others
            // show their due time.
            if (isSpecial) {
                orderPayDate.setContentText(orderDetail.getCreatedAt());
            } else {
                orderPayDate.setContentText(orderDetail.getDueTime());
            }
        }

        // This class only ever makes orderEvaluateLayout visible, never hides it. For other
        // statuses its visibility is whatever the layout or an earlier call left.
        if (orderDetail.getStatus() == OrderStatus.STATUS_EVALUATED){
            bindEvaluate(orderDetail);
        }

    }

    private void bindEvaluate(MentorServiceOrderDetailBean bean) {
        // A null or empty evaluation list returns before the section is made visible.
        if (bean.getEvaluateList()==null || bean.getEvaluateList().isEmpty()){
            return;
        }
        orderEvaluateLayout.setVisibility(View.VISIBLE);
        // Only the first evaluation is displayed; any others in the list are ignored.
        EvaluateListBean evaluateListBean = bean.getEvaluateList().get(0);
        ImageLoader.with(getContext()).load(evaluateListBean.getPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(evaluateUserAvatar);

        evaluateUserName.setText(evaluateListBean.getNickname());
        evaluateStar.setRating(evaluateListBean.getScore());
        // The date line joins the time and the method name with two spaces, e.g. time "2" and
        // method "A" give "2  A".
        evaluateDate.setText(evaluateListBean.getTime() + "  " + OrderTypeHelper.getMethodName(evaluateListBean.getMethodId()));
        evaluateContent.setText(evaluateListBean.getContent());

        // An empty label array hides the chip list. Otherwise a flexbox layout manager lets the
        // labels wrap across rows.
        if (EmptyUtils.isArrayEmpty(evaluateListBean.getCommentModelContents())){
            recyclerviewEvaluateLabel.setVisibility(View.GONE);
        }else {
            recyclerviewEvaluateLabel.setVisibility(View.VISIBLE);
            recyclerviewEvaluateLabel.setHasFixedSize(true);
            recyclerviewEvaluateLabel.setLayoutManager(new FlexboxLayoutManager(getContext()));
            // Arrays.asList wraps the label array as the adapter's item list, each rendered by
            // OrderLabelAdapter.
            recyclerviewEvaluateLabel.setAdapter(new FasterAdapter.Builder<String>()
                    .setItems(Arrays.asList(evaluateListBean.getCommentModelContents()), new OrderLabelAdapter())
                    .build());
        }

        evaluateReplyContent.setVisibility(View.GONE);
        if (EmptyUtils.isEmpty(evaluateListBean.getReply())){
            evaluateReplyContent.setVisibility(View.GONE);
        }else {
            // The reply is prefixed with the mentor's nickname, a colon and four spaces. The color
            // and bold calls come right after that prefix segment is appended, before the reply
            // text.
            evaluateReplyContent.setVisibility(View.VISIBLE);
            evaluateReplyContent.setText(SpanBuilder.newBuilder().append(bean.getMentorNickname()+":    ")
                    .setColorRes(R.color.color_v2_282828).setBold()
                    .append(evaluateListBean.getReply()).build());
        }
    }

}
