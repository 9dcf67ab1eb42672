/*
 * Shows a mentor's pour-out (talk) service state in a vertical white panel and turns a tap on its
 * icon into a numeric action code for the host. bindService stores the bean, then sets the icon,
 * the description, the VIP price line and the VIP upsell row from the user's VIP flag and the
 * mentor's online, switch and phone fields. The icon click handler later re-reads that same stored
 * bean to choose the code. So bindService must run before the icon can be tapped, and
 * setMentorServiceClickListener must already have supplied a listener. Both pay-related interface
 * methods return null.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.consult.dialog.PriceListener;
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;

@SuppressLint("NonConstantResourceId,SetTextI18n")
public class MentorServicePourView extends LinearLayout implements MentorServiceDialog.MentorServiceView {
    /**
     * Receives the action codes from the icon click. It is set once, through
     * setMentorServiceClickListener.
     */
    public ServiceActionListener actionListener;
    /**
     * Bean from the latest bindService call. The icon click handler dereferences it, so it must be
     * set before any tap.
     */
    private MentorServiceBean mentorService;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_desc)
    TUITextView tvDesc;

    @BindView(R.id.img_vip)
    ImageView vioIcon;
    @BindView(R.id.tv_unit_price)
    TUITextView tvUnitPrice;

    @BindView(R.id.tv_open_vip)
    PFMTextView tvOpenVip;
    @BindView(R.id.ll_vip_container)
    LinearLayout llVipContainer;

    public MentorServicePourView(Context context) {
        this(context, null);
    }

    public MentorServicePourView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServicePourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before ButterKnife.bind, because binding looks up
        // each child id inside this view and fails on any id the layout lacks.
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_pour, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        // The handler picks the action code by the same branch order bindService uses to pick the
        // icon, so the code sent matches the state shown.
        findViewById(R.id.img_icon).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Online value 2 with pour-out on: phone status 1 sends 3, and any other status
                // sends 1. Online 2 with pour-out off sends 4. For example, online 2, switch 1 and
                // phone 0 sends 1.
                if (mentorService.getOnline() == 2) {
                    if (mentorService.getPouroutSwitch() == 1) {
                        if (mentorService.getPhoneStatus() == 1) {//通话中
                            actionListener.onServiceAction(3);
                        } else {//去倾诉
                            actionListener.onServiceAction(1);
                        }
                    } else {
                        actionListener.onServiceAction(4);
                    }
                } else {
                    // Any other online value sends 2 when either switch is 1. With both switches
                    // off, the tap sends nothing.
                    if (mentorService.getConsultationSwitch() == 1 || mentorService.getPouroutSwitch() == 1) {
                        actionListener.onServiceAction(2);
                    }
                }
            }
        });
        // A signed-out user is sent to login, and a signed-in user to the VIP web page. Both use
        // the context this view was constructed with.
        findViewById(R.id.ll_vip_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, VIPWebViewActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void bindService(MentorServiceBean bean, PriceListener priceListener) {
        // Stored first so that later icon taps act on this bean.
        mentorService = bean;
        // A null App.user counts as non-VIP, so signed-out users get the upsell row.
        if (App.user != null && App.user.isVip()) {
            vioIcon.setVisibility(VISIBLE);
            tvUnitPrice.setVisibility(VISIBLE);
            llVipContainer.setVisibility(GONE);
            // The price string goes through Double.parseDouble, so a null price or a non-numeric
            // one throws here.
            tvUnitPrice.setText(SpanBuilder
                    .create("原价：")
                    .append(TimeFormatUtils.formatInteger(Double.parseDouble(bean.getPouroutPrice())))
                    .append("元/分钟")
                    .build());
        } else {
            vioIcon.setVisibility(GONE);
            tvUnitPrice.setVisibility(GONE);
            llVipContainer.setVisibility(VISIBLE);
            // Non-VIP users are shown 0.8 of the price. For example, a price of "50" gives 50 ×
            // 0.8 = 40.0, which goes to formatOneDecimal and then has 元 appended.
            tvOpenVip.setText(TimeFormatUtils.formatOneDecimal(Double.parseDouble(bean.getPouroutPrice()) * 0.8) + "元");
        }
        // This block runs after the VIP block and overrides its visibility choices. Only the
        // online, pour-out-on branch leaves them as set.
        if (mentorService.getOnline() == 2) {// online
            if (mentorService.getPouroutSwitch() == 1) {
                // Phone status 1 selects the in-call icon, and anything else selects the call
                // icon. The description comes from the parsed price and the minimum time.
                ImageLoader.with(this).load(bean.getPhoneStatus() == 1 ? R.drawable.icon_pop_pour_in_call1 : R.drawable.icon_pop_pour_call1).into(imgIcon);
                tvDesc.setText(PriceSpanBuilder.buildCallPriceSpan(Double.parseDouble(bean.getPouroutPrice()), bean.getPouroutMinTime()).build());
                tvDesc.setSelected(true);
            } else {
                // With pour-out off, the price lines are hidden whatever the VIP state.
                vioIcon.setVisibility(GONE);
                tvUnitPrice.setVisibility(GONE);
                ImageLoader.with(this).load(R.drawable.icon_pop_pour_wanna_call1).into(imgIcon);
                tvDesc.setText("咨询师当前在线，喊TA倾诉");
                tvDesc.setSelected(false);
                // INVISIBLE rather than GONE keeps the row's space in the layout, so the panel
                // height does not change between states.
                llVipContainer.setVisibility(INVISIBLE);
            }
        } else {
            // Offline with either switch on gets the call-to-come-online state, which matches
            // action 2 in the click handler.
            if (mentorService.getConsultationSwitch() == 1 || mentorService.getPouroutSwitch() == 1) {
                vioIcon.setVisibility(GONE);
                tvUnitPrice.setVisibility(GONE);
                ImageLoader.with(this).load(R.drawable.icon_pop_pour_offline1).into(imgIcon);
                tvDesc.setText("TA当前不在线，喊TA上线");
                tvDesc.setSelected(false);

                llVipContainer.setVisibility(INVISIBLE);
            } else { //咨询和倾诉都没开启，就是离线留言状态
                ImageLoader.with(this).load(R.drawable.icon_pop_pour_leave_message1).into(imgIcon);
                tvDesc.setText("TA当前不在线,如有需要请给TA留言");
                tvDesc.setSelected(false);

                llVipContainer.setVisibility(INVISIBLE);
                vioIcon.setVisibility(GONE);
                tvUnitPrice.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the first listener is kept, and later calls are ignored. A null argument leaves the
     * field null, so a later call can still set it.
     */
    public void setMentorServiceClickListener(ServiceActionListener listener) {
        if (actionListener == null) {// 保证只设置一次
            actionListener = listener;
        }
    }

    /**
     * Always returns null for this panel.
     */
    @Override
    public PayForMentorOrder getMentorServiceForPay() {
        return null;
    }

    @Override
    public double[] getPagerPriceData() {
        return null;
    }

    /**
     * Callback for the action codes 1 to 4 that the icon click handler chooses.
     */
    public interface ServiceActionListener {
        void onServiceAction(int action);
    }
}
