/*
 * Fills one row of an online-question list: the asker or an anonymous placeholder, the question
 * text, the first answer as text or playable audio, overlapping avatars of all answerers, and the
 * warm and comment counts. Answer avatars are fetched through ImageLoader as Drawables and
 * converted to Bitmaps. They are then handed back through the callback that
 * OverlappingMultiImageView supplies. Taps on the warm count go to an OnQuestionClickListener
 * together with the row's list position.
 */
package com.quanevan.cheese.module.index.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.dynamic.veiw.OverlappingMultiImageView;
import com.quanevan.cheese.module.dynamic.veiw.SoundDynamicPlayV2View;
import com.quanevan.cheese.module.index.bean.CommentList;
import com.quanevan.cheese.module.index.bean.OnlineQuestionsV2Bean;
import com.quanevan.cheese.utils.BitmapUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

public class OnlineQuestionAdapter extends ItemViewDelegate<OnlineQuestionsV2Bean> {

    /**
     * Set only once, because setListener ignores new values while a listener is held.
     */
    private OnQuestionClickListener listener;


    @Override
    public void bind(BaseViewHolder holder, final OnlineQuestionsV2Bean question) {
        // An anonymous value of 0 means the asker is hidden: the name becomes 匿名 and a fixed
        // avatar replaces the photo.
        holder.setTextValue(R.id.name, question.getAnonymous() == 0 ? "匿名" : question.getNickname());
        if (question.getAnonymous() == 0) {
            holder.setImageResource2(R.id.img_header, R.drawable.icon_dynamic_anonymous_header);
        } else {
            holder.setImageUrl(R.id.img_header, question.getPhotoUrl());
        }
        // Leading and trailing whitespace is removed before the text is shown.
        holder.setTextValue(R.id.content, question.getContent().trim());
        List<CommentList> commentList = question.getCommentList();
        if (commentList != null && !commentList.isEmpty()) {
            holder.setVisibility2(R.id.ll_comment_container, View.VISIBLE);
            // Only the first comment is shown as the reply. The rest appear only as avatars below.
            final CommentList comment = commentList.get(0);

            holder.loadImage(R.id.img_receiver_head, comment.getPhotoUrl(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
            holder.setTextValue(R.id.tv_receiver_name, comment.getNickname());
            // Content that starts with http is treated as an audio URL and played with its stated
            // length. Any other content is shown as text and the player is hidden.
            if (comment.getContent().startsWith("http")) {
                holder.setVisibility2(R.id.tv_replay, View.GONE).setVisibility2(R.id.play_view, View.VISIBLE);
                SoundDynamicPlayV2View audioView = (SoundDynamicPlayV2View) holder.findViewById(R.id.play_view);
                audioView.setAudio(comment.getContent(), comment.getAudioLength());
                audioView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (comment.getContent().startsWith("http")) {
                            audioView.togglePlay();
                        }
                    }
                });
            } else {
                holder.setVisibility2(R.id.tv_replay, View.VISIBLE).setTextValue(R.id.tv_replay, comment.getContent())
                        .setVisibility2(R.id.play_view, View.GONE);
            }
        } else {
            holder.setVisibility2(R.id.ll_comment_container, View.GONE);
        }

        OverlappingMultiImageView moreHeadView = (OverlappingMultiImageView) holder.findViewById(R.id.head_more);
        // The loader is set again on every bind so it uses this holder's context. load treats each
        // resource as a String URL.
        moreHeadView.setLoadListener(new OverlappingMultiImageView.ImageLoader() {
            @Override
            public void load(Object res, Callback2 callback) {
                loadBitmap((String) res, callback);
            }

            public void loadBitmap(final String res, final Callback2<Bitmap> callback) {
                ImageLoader.with(holder.getContext())
                        .load(res)
                          .into(new SimpleTarget<Drawable>() {

                              @Override
                              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                  // The callback is only called from onResourceReady, so a failed
                                  // load delivers no Bitmap.
                                  callback.call(BitmapUtils.drawableToBitmap(resource));
                              }

                          });
            }
        });
        // Old avatars are cleared on every bind, so a recycled row with no comments shows none.
        moreHeadView.clearImages();
        if (question.getCommentList() != null && !question.getCommentList().isEmpty()) {
            for (CommentList cli : question.getCommentList()) {
                // Each commenter's user id is passed as a string key along with the photo URL, so
                // user 57 becomes "57".
                moreHeadView.addImage("" + cli.getUserId(), cli.getPhotoUrl());
            }
        }
        // The answer count comes from commentsNum, not from the size of commentList.
        holder.setTextValue(R.id.tv_warning_name, "已有" + question.getCommentsNum() + "位咨询师回答");
        holder.setTextValue(R.id.tv_warning, String.valueOf(question.getWarmNum()));
        // The selected state mirrors hasWarm, so the warm count shows differently once it is set.
        holder.setSelected2(R.id.tv_warning, question.isHasWarm());
        holder.setTextValue(R.id.tv_comment, String.valueOf(question.getCommentsNum()));
        holder.setOnClickListener2(R.id.tv_warning, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at tap time through getListPosition, not captured at
                    // bind, so it stays current after the list changes.
                    listener.onQuestionClick(question, holder.getListPosition());
                }
            }
        });

    }

    /**
     * Only the first listener sticks. Passing null while none is set leaves the field null, so a
     * later call can still set one.
     */
    public void setListener(OnQuestionClickListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_online_questions_v2;
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(OnlineQuestionsV2Bean question, int position);
    }

}
