/*
 * Backs a grid of picked image files, capped at MAX. The rows are the chosen images plus a
 * trailing add tile while there is room. Row count and row type come from the file count alone.
 * Each image's delete button removes it from the files and, when present, from the parallel
 * descriptions list. Files are added only in whole batches that fit under MAX.
 */
package com.quanevan.cheese.module.dynamic.adapter;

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

public class ImageUploadAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The cap on files, and also the row count once the grid is full and the add tile is gone.
     */
    public static final int MAX = 9;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_ITEM = 2;
    private List<File> files = new ArrayList<> ();
    private List<String> descriptions = new ArrayList<> ();
    private AddClickListener addClickListener;

    public interface AddClickListener {
        void onAddClick();
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public int getLayoutRes(int type) {
        if (TYPE_ADD == type) {
            return R.layout.item_dynamic_upload_image_insert;
        } else if (TYPE_ITEM == type) {
            return R.layout.item_dynamic_upload_image;
        }
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ADD:
                // Attached only if a listener was set before binding; setting one later does not
                // reach an add tile that is already bound.
                if (addClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addClickListener.onAddClick();
                        }
                    });
                }
                break;
            case TYPE_ITEM:
                holder.setOnClickListener2(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, because earlier deletions may have shifted this row
                        // since it was bound.
                        int position = holder.getAdapterPosition();
                        files.remove(position);

                        // Removing at the same index keeps descriptions aligned with files. Files
                        // added through addFiles have no description to remove.
                        if (position < descriptions.size()) {
                            descriptions.remove(position);
                        }

                        notifyItemRemoved(position);
                        // From a full grid the row count stays MAX: the add tile comes back as the last row.
                        if (files.size() == MAX - 1) {
                            notifyItemInserted(MAX - 1);
                        }
                    }
                }).setImageFile(R.id.image, files.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //当前没有文件或者当前是最后一条，并且数据量没有到要求的最大限度
        if (files.size() == 0 || (position == getItemCount() - 1) && files.size() < MAX) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile, capped at MAX: 0 files give 1 row, 8 give 9, and 9 give
        // 9.
        return Math.min(MAX, files.size() + 1);
    }

    public void addFiles(@NonNull List<File> files) {
        //超过最大数量
        if (this.files.size() + files.size() > MAX) {
            return;
        }

        this.files.addAll(files);
        notifyDataSetChanged();
    }

    public void addFilesWithDescriptions(@NonNull List<File> files, List<String> descriptions) {
        //超过最大数量
        if (this.files.size() + files.size() > MAX) {
            return;
        }
        this.files.addAll(files);
        // Descriptions are appended after the existing ones; the size check above counts only
        // files.
        this.descriptions.addAll(descriptions);
        notifyDataSetChanged();
    }

    public List<File> getList() {
        // Returns the backing list itself, so changes made through it bypass the notify calls.
        return files;
    }

    public List<String> getDescriptions(){
        return descriptions;
    }
}
