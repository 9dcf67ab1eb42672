/*
 * Binds one followed user into the shared follow/fans row: a round avatar with a default user
 * icon, the nickname, follow and fan counts, and a mentor tag when that flag equals 1. When the
 * follow button is enabled it is made visible and always gets a click handler, and its icon tells
 * followed users from unfollowed ones. The handler reads the listener at click time, so
 * setListener may be called after binding, and a null listener makes taps do nothing.
 */
package com.quanevan.cheese.module.mine.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.MineFollowListBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class FollowListAdapter extends ItemViewDelegate<MineFollowListBean.FollowInfo> {

    //是否展示关注按钮，默认为true
    private final boolean showFollowButton;
    private FollowClickListener listener;

    public FollowListAdapter(){
        this(true);
    }

    public FollowListAdapter(boolean showFollowButton){
        this.showFollowButton = showFollowButton;
    }

    @Override
    public void bind(BaseViewHolder holder, MineFollowListBean.FollowInfo followInfo) {
        holder
                .loadRoundImage(R.id.avatar, followInfo.getPhotoUrl(),R.drawable.icon_user, R.drawable.icon_user)
                .setTextValue(R.id.nickname,followInfo.getNickname());
        holder
                .setTextValue(R.id.content,"关注 " + followInfo.getFollowCount() + "  粉丝 " + followInfo.getFansCount())
                .setVisibility2(R.id.tv_mentor, followInfo.getIsMentorAnchor() == 1? View.VISIBLE: View.GONE);

        if(showFollowButton){
            holder.setVisible(R.id.btn_follow, View.VISIBLE)
                    .setOnClickListener2(R.id.btn_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onFollowClick(followInfo.getUserId());
                            }
                        }
                    });
            // Both states keep the click handler, so already-followed users also reach
            // onFollowClick; only the icon differs.
            if(followInfo.isHasFollow()){ // 已经关注
                holder.setImageResource2(R.id.follow_flag_text,R.drawable.icon_fans_follow2);
            }else holder.setImageResource2(R.id.follow_flag_text,R.drawable.icon_fans_follow1);
        }else holder.setVisible(R.id.btn_follow, View.GONE);

    }

    public void setListener(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_item_follow_or_fans_list;
    }

    public interface FollowClickListener{
        void onFollowClick(int userId);
    }
}
