/*
 * Binds one consult order into a list row. The order's status code picks the status text and what
 * the first of three function buttons does, while the other two are set to the invalid style in
 * every branch. Clicks on buttons and the avatar are forwarded to an OrderActionListener set
 * through setActionListener. The listener is read when a click happens, so it can be set or
 * replaced after rows are bound. The order type decides the service title, the content line and,
 * for type 6, a detail button.
 */
package com.quanevan.cheese.module.order.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.bean.OrderListBean;
import com.quanevan.cheese.module.order.view.OrderFunctionButton;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class OrderListAdapter extends ItemViewDelegate<OrderListBean.OrderInfo> {

    /**
     * Shared by every row this delegate binds. While it is null, clicks are ignored because each
     * handler checks it before calling.
     */
    private OrderActionListener actionListener;

    /**
     * The status switch runs first and the type-based content after it. That order matters because
     * the type 6 block replaces the first button that the switch configured.
     */
    @Override public void bind(BaseViewHolder holder, final OrderListBean.OrderInfo orderInfo) {
        // toServiceType sends unknown types to PHONE_CONSULT, so a type such as 9 still gets the
        // phone consult title here.
        final ConsultConstants.ConsultType consultType
                = OrderTypeHelper.toServiceType(orderInfo.getType());
        // 订单生成时间
        holder.setTextValue(R.id.order_create_time, orderInfo.getCreatedAt());
        // Captured once for the completion callbacks. The same source 0 test disables the first
        // button in statuses 0, 2, 4 and 5, but not in the refund states.
        final boolean isHelpFrom = orderInfo.getSource() == 0;
        // 订单状态
        switch (orderInfo.getStatus()) {
            // Every branch sets the status text and all three buttons, so a reused holder never
            // keeps a style or listener from the order it showed before.
            case 0:
                holder.setTextValue(R.id.order_status, "待付款");
                // 立即付款
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                        .setOrangeSolidStyle("立即付款", new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                if (actionListener != null) {
                                    actionListener.onPayRequested(orderInfo.getId(), consultType);
                                }
                            }
                        });
                // Runs after the pay button is styled, so for source 0 orders the invalid style
                // replaces the orange pay style.
                if (orderInfo.getSource() == 0) {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                }
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            case 1:
                holder.setTextValue(R.id.order_status, "待确认");
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            case 2:
                holder.setTextValue(R.id.order_status, "待服务");
                // Types 1 and 3 (menu and appointment) get no completion button while awaiting
                // service; every other type can report the consult finished.
                if (orderInfo.getType() == 1 || orderInfo.getType() == 3) {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                } else {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                            .setOrangeSolidStyle("咨询完成", new ThrottledClickListener() {
                                @Override
                                public void onThrottledClick(View view) {
                                    if (actionListener != null) {
                                        // The mentor id is stored as a string and parsed only on
                                        // click, so a non-numeric value throws
                                        // NumberFormatException at that moment, not during bind.
                                        actionListener.onConsultFinished(orderInfo.getId(),
                                                Long.parseLong(orderInfo.getMentorId()), isHelpFrom);
                                    }
                                }
                            });
                }
                if (orderInfo.getSource() == 0) {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                }

                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            case 3:
                holder.setTextValue(R.id.order_status, "咨询中");
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            case 4:
                // For type 6 the text reads as finished, and for other types as awaiting
                // evaluation. In both cases the completion button is offered, with the same
                // callback as status 2.
                holder.setTextValue(R.id.order_status, orderInfo.getType() == 6 ? "已完成" : "待评价");
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                        .setOrangeSolidStyle("咨询完成", new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                if (actionListener != null) {
                                    actionListener.onConsultFinished(orderInfo.getId(),
                                            Long.parseLong(orderInfo.getMentorId()), isHelpFrom);
                                }
                            }
                        });
                if (orderInfo.getSource() == 0) {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                }

                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            case 5:
                // Only hasEvaluate equal to 1 counts as evaluated; 0 or any other value shows the
                // evaluate button.
                boolean evaluated = orderInfo.getHasEvaluate() == 1;
                holder.setTextValue(R.id.order_status, evaluated ? "已完成" : "待评价");
                // Overwrites the text set just above, so type 6 always reads finished, while the
                // button below still follows hasEvaluate.
                if (orderInfo.getType() == 6) {
                    holder.setTextValue(R.id.order_status, "已完成");
                }
                if (evaluated) {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                } else {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                            .setOrangeSolidStyle("立即评价", new ThrottledClickListener() {
                                @Override
                                public void onThrottledClick(View view) {
                                    if (actionListener != null) {
                                        actionListener.onEvaluateRequested(orderInfo.getId(),
                                                orderInfo.getMentorPhotoUrl(), orderInfo.getMentorNickname(),
                                                orderInfo.getMentorTitle());
                                    }
                                }
                            });
                }
                if (orderInfo.getSource() == 0) {
                    ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                }
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            // Refund states use the dark stroke style and keep the detail button for source 0
            // orders, unlike the earlier states.
            case 7:
                holder.setTextValue(R.id.order_status, "退款中");
                // 查看退款详情
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                        .setDarkStrokeStyle("退款详情", new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                if (actionListener != null) {
                                    actionListener.onRefundDetailRequested(orderInfo.getId());
                                }
                            }
                        });
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            // Same refund detail button and callback as status 7; only the status text differs.
            case 8:
                holder.setTextValue(R.id.order_status, "已退款");
                // 查看退款详情
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                        .setDarkStrokeStyle("退款详情", new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                if (actionListener != null) {
                                    actionListener.onRefundDetailRequested(orderInfo.getId());
                                }
                            }
                        });
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;

            // Catches 6, negative codes and any unlisted value such as 9, and shows all of them as
            // closed with every button invalid.
            default: // 已关闭
                holder.setTextValue(R.id.order_status, "已关闭");
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.findViewById(R.id.btn_function_3)).setInvalidStyle();
                break;
        }
        // 咨询师头像
        holder.loadImage(R.id.mentor_avatar, orderInfo.getMentorPhotoUrl(),
                R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
        // Reports the mentor's user id, a separate getter from the string mentor id that the
        // completion callbacks parse.
        holder.setOnClickListener2(R.id.mentor_avatar, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (actionListener != null) {
                    actionListener.onMentorClicked(orderInfo.getMentorUserId(), orderInfo.getMentorNickname());
                }
            }
        });
        // 咨询师名称
        holder.setTextValue(R.id.title, orderInfo.getMentorNickname());
        // 订单金额
        holder.setTextValue(R.id.order_price, PriceSpanBuilder.buildGrayPriceSpan(orderInfo.getActualPrice()).create());
        // 订单内容
        StringBuilder builder = new StringBuilder();
        if (consultType != null) {
            builder.append(consultType.getTitle());
        }
        builder.append(" (");
        if (orderInfo.getMethodId() == 3) {
            builder.append("图文+语音条");
        } else {
            builder.append(OrderTypeHelper.getMethodName(orderInfo.getMethodId()));
        }
        builder.append(")").append(" ")
                .append("订单").append(" ")
                .append("时长").append(orderInfo.getTime() / 60L).append("分钟");
        holder.setTextValue(R.id.content, builder);
        // 订单类型
        if (orderInfo.getType() == 5) {
            builder = new StringBuilder();
            builder.append("倾诉订单").append(" ")
                    .append("时长").append(orderInfo.getTime() / 60L).append("分钟");
            holder.setTextValue(R.id.content, builder);
        }
        // Runs after the status switch, so for type 6 the detail button replaces the style and
        // listener the switch gave the first button, including the invalid style for closed or
        // source 0 orders.
        if (orderInfo.getType() == 6) {
            builder = new StringBuilder();
            builder.append("心窝倾诉订单").append(" ")
                    .append("时长").append(orderInfo.getTime() / 60L).append("分钟");
            holder.setTextValue(R.id.content, builder);
            // 查看详情
            ((OrderFunctionButton) holder.findViewById(R.id.btn_function_1))
                    .setOrangeSolidStyle("查看详情", new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            if (actionListener != null) {
                                actionListener.onDetailRequested(orderInfo.getId());
                            }
                        }
                    });
        }
        // The tip repeats the service title. The empty fallback is used only if consultType is
        // null.
        holder.setTextValue(R.id.order_tip, consultType != null ? consultType.getTitle() : "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_order;
    }

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** 订单项上各按钮点击回调汇总。 */
    public interface OrderActionListener {
        /** 点击「立即付款」。 */
        void onPayRequested(long orderId, ConsultConstants.ConsultType consultType);

        /** 点击「咨询完成」。 */
        void onConsultFinished(long orderId, long mentorId, boolean isHelpFrom);

        /** 点击「退款详情」。 */
        void onRefundDetailRequested(long orderId);

        /** 点击「查看详情」（心窝倾诉订单）。 */
        void onDetailRequested(long orderId);

        /** 点击咨询师头像。 */
        void onMentorClicked(long mentorUserId, String mentorNickname);

        /** 点击「立即评价」。 */
        void onEvaluateRequested(long orderId, String photoUrl, String nickname, String title);

        void onCancelRequested(long orderId);
    }
}
