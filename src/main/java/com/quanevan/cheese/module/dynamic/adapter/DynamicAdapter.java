/*
 * Binds one feed post, a DynamicItemBean, into the item_dynamic row of a multi-type list. The row
 * holds the author block, text, counters and a warm button, then an audio player, an image grid or
 * neither, and finally a comment preview. Taps are not handled here; they are forwarded to the
 * single DynamicActionListener set from outside. One image binder field serves every row's grid,
 * and tapping one of its images opens a full-screen album preview.
 */
package com.quanevan.cheese.module.dynamic.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.EmojiManager;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.event.model.PhotoPreviewParams.PhotoAlbumItem;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.veiw.DynamicItemCommentContainer;
import com.quanevan.cheese.module.dynamic.veiw.SoundDynamicPlayView;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.NineGridLayout;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends ItemViewDelegate<DynamicItemBean> {

    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still gets their
     * taps; while it is null, every tap is ignored.
     */
    private DynamicActionListener actionListener;
    /**
     * One instance serves the grids of all rows, so it keeps no per-row state and gets everything
     * through its arguments.
     */
    private NineGridLayout.ItemBinder<String> nineGridListener = new NineGridLayout.ItemBinder<String>() {
        @Override
        public void bindItem(ImageView imageView, String data, int position) {
            ImageLoader.with(imageView.getContext())
                    .load(data)
                    .placeholder(R.drawable.icon_image_null_square)
                    .into(new com.bumptech.glide.request.target.DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Sets the drawable directly and ignores the transition argument, so
                            // no transition animation plays.
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // When the request is cleared, the placeholder is put back so the
                            // cleared image is no longer shown.
                            imageView.setImageDrawable(placeholder);

                        }
                    });
        }

        @Override
        public void onItemClick(ImageView imageView, String data, int position, List<String> content) {
            // Without an Activity behind the view, nothing happens.
            Activity activity = ViewUtils.activityFromView(imageView);
            if (activity != null) {
                PhotoPreviewParams albumParams = new PhotoPreviewParams();
                // One album item per URL, in grid order, so the index points at the tapped image:
                // tapping the third of five images opens the preview at index 2.
                List<PhotoAlbumItem> list = new ArrayList<>(content.size());
                albumParams.setPhotoList(list);
                albumParams.setIndex(position);
                for (String c : content) {
                    PhotoAlbumItem albumItem = new PhotoAlbumItem();
                    albumItem.setUrl(c);
                    list.add(albumItem);
                }
                PhotoAlbumPreviewActivity.start(activity, albumParams, false);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DynamicItemBean item, List<Object> payloads) {
        // A non-empty payload list means a partial update: whatever the payloads hold, only the
        // warm state and count are refreshed, and the rest of the row and its listeners stay as
        // they were.
        if (EmptyUtils.isCollectionEmpty(payloads)) {
            bind(holder, item);
        } else {
            holder.setSelected2(R.id.btn_warm, item.isHasWarm())
                    .setTextValue(R.id.warm_count, TimeFormatUtils.formatThousand(item.getWarmNum()) + "温暖");
        }
    }

    @Override
    public void bind(BaseViewHolder holder, DynamicItemBean item) {
        // Set on every full bind so a recycled holder reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick(item);
                }
            }
        });
        // Anonymous value 0 shows a fixed name and avatar. It also clears the click listeners,
        // because a recycled holder may still carry the ones set for a named author. user_type
        // uses INVISIBLE, which keeps its space in the layout.
        if (item.getAnonymous() == 0) {
            holder.setTextValue(R.id.author, "匿名")
                    .setImageResource2(R.id.avatar, R.drawable.icon_dynamic_anonymity)
                    .setOnClickListener2(R.id.avatar, null)
                    .setOnClickListener2(R.id.author, null)
                    .setOnClickListener2(R.id.user_type, null)
                    .setVisible(R.id.gender, View.GONE)
                    .setVisible(R.id.user_type, View.INVISIBLE);
        } else {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarded only for a logged-in user and only when the post's user id differs
                    // from the current user's, so tapping your own name does nothing.
                    if (actionListener != null && (App.isLogin() && item.getUserId() != App.user.getId())) {
                        actionListener.onAuthorClick(item);
                    }
                }
            };
            holder.setTextValue(R.id.author, item.getNickname())
                    .setImageUrl(R.id.avatar, item.getPhotoUrl())
                    .setOnClickListener2(R.id.avatar, clickListener)
                    .setOnClickListener2(R.id.author, clickListener)
                    .setOnClickListener2(R.id.user_type, clickListener);
            // Gender 1 and 2 show an icon; any other value hides the view with GONE.
            switch (item.getGender()) {
                case 1://男
                    holder.setVisible(R.id.gender, View.VISIBLE)
                            .setImageResource2(R.id.gender, R.drawable.vector_dynamic_gender_man);
                    break;
                case 2://女
                    holder.setVisible(R.id.gender, View.VISIBLE)
                            .setImageResource2(R.id.gender, R.drawable.vector_dynamic_gender_women);
                    break;
                default://未知
                    holder.setVisible(R.id.gender, View.GONE);
                    break;
            }
            // Values 1 and 2 both show the label, with opposite selected states. Any other value
            // uses INVISIBLE, unlike gender, so the label's space remains.
            switch (item.getIsMentorAnchor()) {
                case 1: //咨询师
                    holder.setVisible(R.id.user_type, View.VISIBLE)
                            .setTextValue(R.id.user_type, "咨询师")
                            .setSelected2(R.id.user_type, true);
                    break;
                case 2: //主播
                    holder.setVisible(R.id.user_type, View.VISIBLE)
                            .setTextValue(R.id.user_type, "主播")
                            .setSelected2(R.id.user_type, false);
                    break;
                default: //其他
                    holder.setVisible(R.id.user_type, View.INVISIBLE);
                    break;
            }
        }
        // The warm text is built the same way in the partial path of bindViewHolder, so the two
        // must change together.
        holder.setTextValue(R.id.date, item.getTimeStr())
                .setTextValue(R.id.title, item.getTitle())
                .setTextValue(R.id.content, EmojiManager.getInstance().replaceEmoji(holder.getContext(), item.getContent()))
                .setTextValue(R.id.read_count, TimeFormatUtils.formatThousand(item.getReadNum()) + "阅读")
                .setTextValue(R.id.warm_count, TimeFormatUtils.formatThousand(item.getWarmNum()) + "温暖")
                .setSelected2(R.id.btn_warm, item.isHasWarm())
                .setOnClickListener2(R.id.btn_warm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            // Passes the requested new state, the inverse of the current
                            // selection, so a selected button reports false. The button is not
                            // toggled here; it changes only when the row is bound again from the
                            // item.
                            actionListener.onWarmClick(item, !v.isSelected());
                        }
                    }
                });
        // Audio takes precedence: a post with both an audio URL and pictures shows only the
        // player. Each branch sets both views, since a recycled holder may have either one
        // visible.
        if (!EmptyUtils.isEmpty(item.getAudioUrl())) {
            SoundDynamicPlayView playView = holder.setVisible(R.id.play_view, View.VISIBLE)
                    .setVisible(R.id.nine_grid_layout, View.GONE)
                    .findViewById(R.id.play_view);
            playView.setAudio(item.getAudioUrl(), item.getAudioLength());
            // Playback is toggled on the player itself; this tap never reaches the action
            // listener.
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playView.togglePlay();
                }
            });
        } else if (!EmptyUtils.isCollectionEmpty(item.getPictureList())) {
            NineGridLayout nineGridLayout = holder.setVisible(R.id.play_view, View.GONE)
                    .setVisible(R.id.nine_grid_layout, View.VISIBLE)
                    .findViewById(R.id.nine_grid_layout);
            nineGridLayout.setContent(item.getPictureList(), nineGridListener);
        } else {
            holder.setVisible(R.id.play_view, View.GONE)
                    .setVisible(R.id.nine_grid_layout, View.GONE);
        }
        // Empty comments hide the container; otherwise it gets the listed comments and the item's
        // total comment count.
        if (EmptyUtils.isCollectionEmpty(item.getCommentList())) {
            holder.setVisible(R.id.comment_container, View.GONE);
        } else {
            DynamicItemCommentContainer commentContainer = holder
                    .setVisible(R.id.comment_container, View.VISIBLE)
                    .findViewById(R.id.comment_container);
            commentContainer.setContent(item.getCommentList(), item.getCommentsNum());
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one for all rows.
     */
    public void setActionListener(DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface DynamicActionListener {

        void onItemClick(DynamicItemBean item);

        /**
         * warm is the state requested by the tap, not the state the item currently has.
         */
        void onWarmClick(DynamicItemBean item, boolean warm);

        void onAuthorClick(DynamicItemBean item);
    }
}
