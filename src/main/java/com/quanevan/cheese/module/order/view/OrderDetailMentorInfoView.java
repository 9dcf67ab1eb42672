/*
 * Shows the mentor card on a service order's detail screen: avatar, nickname, a "芝士号：" id line and
 * a label naming the order's package or consult kind, plus a private-chat button. The constructor
 * inflates the layout into this view and binds its children. setPageData fills them and keeps the
 * order. setActivity stores the activity. The click handler reads both stored values, so both
 * setters should run before the chat button is tapped.
 */
package com.quanevan.cheese.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.image.ImageLoader;

/**
 * @Description : 服务 导师信息
 **/
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class OrderDetailMentorInfoView extends LinearLayout {

    // These four fields are assigned by the matching _ViewBinding class when ButterKnife.bind
    // runs, and are nulled again by its unbind.
    @BindView(R.id.menu_name_layout)
    PFMTextView menuNameLayout;
    @BindView(R.id.header_image)
    RoundedImageView mentorAvatar;
    @BindView(R.id.header_title)
    PFMTextView tvMentorName;
    @BindView(R.id.header_sub_title)
    AppCompatTextView tvMentorNumber;

    // Activity handed to FaceMentorChatActivity.start when the chat button is tapped; it is only
    // set through setActivity.
    private FragmentActivity activity;
    // Last order passed to setPageData; it stays null until then, which the click guard checks.
    private MentorServiceOrderDetailBean orderDetail;

    public OrderDetailMentorInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailMentorInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailMentorInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children to this view, which must
        // happen before ButterKnife.bind because the binding looks up those child ids.
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_mentor_info, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    // orderDetail must not be null: its getters are called right away, and the same object is kept
    // for the later chat click.
    public void setPageData(MentorServiceOrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;

        ImageLoader.with(getContext()).load(orderDetail.getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(mentorAvatar);
        tvMentorName.setText(orderDetail.getMentorNickname());
        // The mentor's numeric user id is appended after the fixed prefix, e.g. id 12345 shows as
        // "芝士号：12345".
        tvMentorNumber.setText("芝士号：" + orderDetail.getMentorUserId());

        // The order's raw type is mapped to a consult kind so the label below can be chosen by
        // kind.
        ConsultConstants.ConsultType consultType = OrderTypeHelper.toServiceType(orderDetail.getType());

        // Only MENU shows text from the order itself, its package title; TASTE, APPOINT, POUROUT
        // and HEART each get a fixed label, and any other kind falls through to "单次咨询".
        switch (consultType){
            case MENU:
                //套餐名称
                menuNameLayout.setText(orderDetail.getMenuTitle());
                break;
            case TASTE:
                menuNameLayout.setText("体验咨询");
                break;
            case APPOINT:
                menuNameLayout.setText("预约咨询");
                break;
            case POUROUT:
                menuNameLayout.setText("即时倾诉");
                break;
            case HEART:
                menuNameLayout.setText("心窝倾诉");
                break;
            default:
                menuNameLayout.setText("单次咨询");
                break;
        }


    }


    @OnClick(R.id.tv_private_chat)
    void onClick() {
        // Does nothing until setPageData has run, or when the mentor id equals -1L.
        if(orderDetail==null||orderDetail.getMentorUserId()==-1L) return;
        // The chat is opened with ChatHelper.md5Id of the mentor's user id, not the raw id.
        FaceMentorChatActivity.start(activity,
                ChatHelper.md5Id(orderDetail.getMentorUserId()));
    }

}
