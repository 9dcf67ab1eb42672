/*
 * Shows a voice message bubble and tracks its read state. bindBubble builds a TIMSoundContainer
 * with this item as its click listener and shows the duration for the sender's side. It also keeps
 * the holder so onSoundClick can later hide the unread tag. isSoundRead reads a stored flag by
 * sound UUID, and getSoundPath picks the file path to play.
 */
package com.quanevan.cheese.module.chat.message;

import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.dao.TIMSoundMsgReadDao;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.db.entity.TIMSoundMsgReadBean;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.module.chat.view.TIMSoundContainer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;

/**
 * @Description 语音消息
 */

public class SoundMessageItem extends BaseMessageItem implements TIMSoundContainer.SoundClickListener {

    /**
     * Holder from the most recent bindBubble. It is null until then, which onSoundClick checks.
     */
    private BaseViewHolder holder;

    public SoundMessageItem(V2TIMMessage message) {
        super(message);
    }

    @Override
    public void bindBubble(final BaseViewHolder holder) {
        TIMSoundContainer container = new TIMSoundContainer(holder.getContext());
        container.setSoundContainerOnClickListener(this);
        RelativeLayout.LayoutParams paramsSelf = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        SoundMessageData data = new SoundMessageData();
        data.setSoundElem(this.getMessage2().getSoundElem());
        container.setData(data, this.isSelf());
        holder.findViewById(R.id.only_bubble).setVisibility(View.GONE);
        V2TIMSoundElem soundElement = this.getMessage2().getSoundElem();
        // Kept for onSoundClick, which runs after binding.
        this.holder = holder;
        if (isSelf()) {
            showSelfVoiceDuration(holder, soundElement.getDuration());
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).addView(container, paramsSelf);
        } else {
            // Received messages hide the progress view and pass the stored read flag to
            // showElseVoiceDuration.
            holder.setVisible(R.id.else_progress, View.GONE);
            boolean isSoundRead = isSoundRead(soundElement);
            showElseVoiceDuration(holder, soundElement.getDuration(), isSoundRead);
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).addView(container, paramsSelf);
        }
        hideVoiceDurations(holder);
    }

    private boolean isSoundRead(V2TIMSoundElem soundElement) {
        // Looks up one row by UUID. No row, or a row whose read flag is false, counts as unread.
        TIMSoundMsgReadBean timSoundMsgReadBean = (TIMSoundMsgReadBean) DaoManager.getInstance().getTIMSoundMsgReadDao().queryBuilder().where(TIMSoundMsgReadDao.Properties.Uuid.eq(soundElement.getUUID())).unique();
        return timSoundMsgReadBean != null && timSoundMsgReadBean.getRead();
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {

    }

    public String getSoundPath() {
        V2TIMSoundElem soundElement = this.getMessage2().getSoundElem();
        String path = soundElement.getPath();
        // Falls back to the cache path built from the UUID when the SDK path is empty or the file
        // is gone. The cached file itself is not checked.
        if (EmptyUtils.isEmpty(path) || !new File(path).exists()) {
            path = ChatHelper.soundCachePath(soundElement.getUUID());
        }
        return path;
    }

    @Override
    public void onSoundClick() {
        if (holder != null) {
            // Hides the unread tag on the last bound holder when the sound is tapped.
            holder.setVisible(R.id.else_read_tag, View.GONE);
        }
    }
}
