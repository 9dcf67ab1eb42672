/*
 * Binds one fan into the shared follow/fans row: a round avatar with a default user icon, the
 * nickname, follow and fan counts, and a mentor tag when that flag equals 1. When the follow
 * button is shown, its icon shows whether the fan is already followed. Only not-yet-followed rows
 * get a click handler, which passes the fan's user id to the listener. The listener is checked at
 * bind time, so it must be set before rows bind; if it is null then, the button gets no handler.
 */
package com.quanevan.cheese.module.mine.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class FansListAdapter extends ItemViewDelegate<MineFansListBean.FansInfo> {

    //是否展示关注按钮，默认为true
    private final boolean showFollowButton;
    private FansFollowListener listener;

    public FansListAdapter(){
        this(true);
    }

    public FansListAdapter(boolean showFollowButton){
        this.showFollowButton = showFollowButton;
    }

    @Override
    public void bind(BaseViewHolder holder, MineFansListBean.FansInfo fansInfo) {
        holder
                .loadRoundImage(R.id.avatar, fansInfo.getPhotoUrl(),R.drawable.icon_user, R.drawable.icon_user)
                .setTextValue(R.id.nickname,fansInfo.getNickname());
        holder
                .setTextValue(R.id.content,"关注 " + fansInfo.getFollowCount() + "  粉丝 " + fansInfo.getFansCount())
                .setVisibility2(R.id.tv_mentor, fansInfo.getIsMentorAnchor() == 1? View.VISIBLE: View.GONE);

        // With showFollowButton false the button is set to GONE, and no icon or handler is applied
        // to it.
        if(showFollowButton){
            if(!fansInfo.isHasFollow()){ // 未关注
                holder
                        .setImageResource2(R.id.follow_flag_text,R.drawable.icon_fans_follow)
                        .setOnClickListener2(R.id.btn_follow, listener != null? new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onFollowClick(fansInfo.getUserId());
                            }
                        }: null);
            }else holder// 已经关注
                    .setImageResource2(R.id.follow_flag_text,R.drawable.icon_fans_follow2)
                    .setOnClickListener2(R.id.btn_follow,null);
        } else holder.setVisible(R.id.btn_follow, View.GONE);

    }

    public void setListener(FansFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_item_follow_or_fans_list;
    }

    public interface FansFollowListener{
        void onFollowClick(int userId);
    }
}
