/*
 * Shows up to MAX picked feedback images in a list, followed by an add tile that disappears once
 * MAX images are present. Images come in through addImage and leave when a row's delete button is
 * tapped. Each change is reported with notify calls so the RecyclerView stays in step with the
 * item count, images.size() + 1 capped at MAX. Taps on the add tile and deletions are forwarded to
 * the listener from setListener.
 */
package com.quanevan.cheese.module.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter {
    private static final int TYPE_INSERT = 1;
    private static final int TYPE_ITEM = 2;
    public static final int MAX = 3;

    private ImageActionListener listener;
    /**
     * getList returns this list itself, so any change made through it must be followed by the
     * caller's own notify calls.
     */
    private List<File> images = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public List<File> getList() {
        return images;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile: 2 images give 3 items, and 3 images also give 3,
        // because the tile is dropped at MAX.
        return Math.min(MAX, images.size() + 1);
    }

    @NonNull
    public BaseViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false));
    }

    public void bindItemHolder(@NonNull final BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_INSERT:
                if (listener != null) {
                    holder.setOnClickListener2(R.id.container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAddClick();
                        }
                    });
                }
                break;
            case TYPE_ITEM:
                holder.setImageFile(R.id.img_show, images.get(position));
                holder.setOnClickListener2(R.id.img_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the live position rather than the one captured at bind, since
                        // earlier removals shift rows. A holder with no current adapter position
                        // ignores the tap.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        boolean wasFull = images.size() == MAX;
                        images.remove(position);
                        notifyItemRemoved(position);
                        // Going from 3 images to 2 brings the add tile back at the last index, MAX
                        // - 1 = 2, so that insertion is announced after the removal to keep the
                        // count at 3.
                        if (wasFull) {
                            notifyItemInserted(MAX - 1);
                        }
                        listener.onDeleteClick(position);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 images, position 2 is the last index and the list is below MAX, so it is the add
        // tile; with 3 images every position is an image.
        return images.size() == 0 || (position == getItemCount() - 1 && images.size() < MAX) ? TYPE_INSERT : TYPE_ITEM;
    }

    public int getItemLayoutRes(int viewType) {
        if (TYPE_INSERT == viewType) {
            return R.layout.item_feedback_insert;
        } else if (TYPE_ITEM == viewType) {
            return R.layout.item_feedback_item;
        }
        return 0;
    }

    public void addImage(@NonNull File file) {
        // A full list ignores further files, which keeps it within the count cap.
        if (images.size() == MAX) return;
        images.add(file);
        if (MAX == images.size()) {
            notifyItemChanged(TYPE_ITEM);
        } else {
            notifyItemInserted(images.size() - 1);
        }
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public interface ImageActionListener {
        void onAddClick();

        void onDeleteClick(int position);
    }
}
