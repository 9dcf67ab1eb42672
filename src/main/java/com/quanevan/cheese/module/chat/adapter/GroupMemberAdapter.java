/*
 * Binds group member rows: avatar, nickname, a role badge with a matching stats line, and a follow
 * button whose look depends on the follow status. Follow and row clicks go to an action listener.
 * The handlers are only installed when a listener is present at bind time, so the listener should
 * be set before rows are bound.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.GroupMemberBean;
import com.quanevan.cheese.view.UserTypeItemView;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class GroupMemberAdapter extends ItemViewDelegate<GroupMemberBean.GroupMember> {

    private GroupMemberActionListener actionListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_group_member;
    }

    @Override
    public void bind(BaseViewHolder holder, GroupMemberBean.GroupMember data) {
        holder.loadImage(R.id.avatar, data.getUserPhotoUrl(), R.drawable.icon_user, R.drawable.icon_user)
                .setTextValue(R.id.nickname, data.getNickname());

        // getIsMentorAnchor picks both the badge and the stats line. 1 shows the course count and
        // fans, 2 the program count and fans, 4 clears the line, and any other value shows the
        // follow count and fans with the invalid badge.
        switch (data.getIsMentorAnchor()) {
            case 1:
                ((UserTypeItemView) holder.findViewById(R.id.user_type)).setMentorType();
                holder.setTextValue(R.id.content, "课程 " + data.getCourseAmount() + "  粉丝 " + data.getFans());
                break;
            case 2:
                ((UserTypeItemView) holder.findViewById(R.id.user_type)).setAnchorType();
                holder.setTextValue(R.id.content, "专辑 " + data.getProgramAmount() + "  粉丝 " + data.getFans());
                break;
            case 4:
                ((UserTypeItemView) holder.findViewById(R.id.user_type)).setCustomerType();
                holder.setTextValue(R.id.content, null);
                break;
            default:
                ((UserTypeItemView) holder.findViewById(R.id.user_type)).setInvalidType();
                holder.setTextValue(R.id.content, "关注 " + data.getFollow() + "  粉丝 " + data.getFans());
                break;
        }

        // Follow statuses 0 and 2 share the clickable follow look, while 1 and 3 show a grey label
        // with no click. Any other status changes none of these views, so they keep whatever the
        // recycled row last showed.
        switch (data.getFollowStatus()) {
            case 0:
            case 2:
                holder.setTextValue(R.id.follow_flag_text, "关注")
                        .setTextColorRes(R.id.follow_flag_text, R.color.baseColor)
                        .setVisible(R.id.follow_flag, View.VISIBLE)
                        .setImageResource2(R.id.follow_flag, R.drawable.vector_add)
                        .setOnClickListener2(R.id.btn_follow, actionListener == null ? null : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionListener.onFollowClick(data.getUserId());
                            }
                        });
                break;
            case 1:
                // Status 1 hides the flag icon, while status 3 keeps it visible with the
                // mutual-follow image.
                holder.setTextValue(R.id.follow_flag_text, "已关注")
                        .setTextColorRes(R.id.follow_flag_text, R.color.dark_bdbdbd)
                        .setVisible(R.id.follow_flag, View.GONE)
                        .setOnClickListener2(R.id.btn_follow, null);
                break;
            case 3:
                holder.setTextValue(R.id.follow_flag_text, "互相关注")
                        .setTextColorRes(R.id.follow_flag_text, R.color.dark_bdbdbd)
                        .setVisible(R.id.follow_flag, View.VISIBLE)
                        .setImageResource2(R.id.follow_flag, R.drawable.vector_follow_each)
                        .setOnClickListener2(R.id.btn_follow, null);
                break;
            default:
                break;
        }
        // With no listener at bind time, no container handler is set here. The handler reads data
        // and actionListener when clicked and passes the user id and the getIsMentorAnchor value.
        if (actionListener != null) {
            holder.setOnClickListener2(R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onContainerClick(data.getUserId(), data.getIsMentorAnchor());
                }
            });
        }
    }


    public void setActionListener(GroupMemberActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface GroupMemberActionListener {

        /**
         * 关注某人
         */
        void onFollowClick(long userId);

        /**
         * 点击跳转
         */
        void onContainerClick(long userId, int isMentorAnchor);
    }
}
