/*
 * Shows a list of image URLs either as one large rounded picture or as a three-column grid,
 * switching visibility between the two views that the constructor finds in the inflated layout.
 * setImages picks the mode. A single URL is loaded as a bitmap, and the view is resized from the
 * bitmap's aspect ratio. Two or more URLs go through GridImageAdapter into the FasterAdapter that
 * backs the RecyclerView. A tap on a grid cell is passed to the one OnGridItemClickListener with
 * the full stored list and the cell position, while a tap on the single image opens the photo
 * preview screen directly at index 0.
 */
package com.quanevan.cheese.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 三宫格图片布局控件
 */
public class ThreeGridLayout2 extends LinearLayout {

    /**
     * Delegate that binds each grid cell; it is handed, together with the shared adapter, to
     * RecyclerUtils.setItems on every multi-image call, after its counts are set.
     */
    private GridImageAdapter gridAdapter;
    RecyclerView recyclerView;
    public OnGridItemClickListener clickListener;
    private RoundedImageView singleImageView;
    /**
     * Target of the last single-image load, kept so the next single-image call can clear it with
     * Glide first, cancelling that request before a new one starts.
     */
    private SimpleTarget<Bitmap> singleImageTarget;
    /**
     * Last list given to setImages, including null or empty ones; the grid click listener reads
     * it, so a click position indexes this full list even when only three cells are shown.
     */
    private List<String> imageUrls;

    /**
     * The only adapter set on the RecyclerView; grid items reach it only through
     * RecyclerUtils.setItems in setImages.
     */
    private FasterAdapter<String> adapter = new FasterAdapter.Builder<String>().build();

    public ThreeGridLayout2(Context context) {
        this(context, null);
    }

    public ThreeGridLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeGridLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root adds the layout's children to this LinearLayout, so both
        // lookups below search those children.
        View view = inflater.inflate(R.layout.view_three_grid, this);

        singleImageView = view.findViewById(R.id.roundedImage);
        // The single image starts at wrap-content size with no margins; onResourceReady later
        // changes the width and height once the bitmap size is known.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        singleImageView.setLayoutParams(layoutParams);

        recyclerView = view.findViewById(R.id.recycler_content);
        recyclerView.setHasFixedSize(true);
        // Fixed three columns, whatever colCount setImages later receives.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder().setSpacing(0, 0).setIncludeBottom(true).setDivider(10).build();
        recyclerView.addItemDecoration(itemDecoration);
        gridAdapter = new GridImageAdapter();
        adapter.setOnItemClickListener(new com.quanevan.cheese.widget.recycler.adapter.FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(com.quanevan.cheese.widget.recycler.adapter.FasterAdapter adapter, View view, int position) {
                // Clicks are dropped while no list is stored, the list is empty, or no listener is
                // registered.
                if (imageUrls != null && !imageUrls.isEmpty() && clickListener != null) {
                    clickListener.onItemClick(imageUrls, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }


    public void setImages(List<String> images, int colCount) {
        this.imageUrls = images;
        // Null or empty input stores the value and returns without changing visibility, so
        // whichever view the previous call showed stays visible with its old content.
        if (images == null || images.isEmpty()) {
            return;
        }

        if (images.size() == 1) {
            recyclerView.setVisibility(View.GONE);
            singleImageView.setVisibility(View.VISIBLE);
            String url = images.get(0);
            // RoundedCorners takes its radius in pixels, so the corners are rounded by 8 px, not 8
            // dp.
            final RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));
            if (singleImageTarget != null) {
                Glide.with(singleImageView.getContext()).clear(singleImageTarget);
            }
            singleImageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    singleImageView.setImageBitmap(resource);
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singleImageView.getLayoutParams();
                    // For example, an 800x600 bitmap counts as landscape and gets a 200dp height
                    // at full parent width, while a 600x800 or square one gets a 240dp height at
                    // half the screen width less 24dp.
                    if (width > height) {
                        layoutParams.height = ScreenUtils.dip2px(singleImageView.getContext(), 200f);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        layoutParams.height = ScreenUtils.dip2px(singleImageView.getContext(), 240f);
                        layoutParams.width = ScreenUtils.getSystemWidth() / 2 - ScreenUtils.dip2px(singleImageView.getContext(), 24f);
                    }
                    singleImageView.setLayoutParams(layoutParams);
                }
            };
            // The bitmap arrives in singleImageTarget; a square placeholder shows until then.
            ImageLoader.with(singleImageView.getContext()).asBitmap().load(url).apply(requestOptions).placeholder(R.drawable.icon_image_null_square).into(singleImageTarget);

            // The single image opens the preview itself and never calls clickListener.
            singleImageView.setOnClickListener(new ThrottledClickListener() {

                @Override
                public void onThrottledClick(View v) {
                    Activity activity = ViewUtils.activityFromView(singleImageView);
                    openPreview(activity, 0, images);
                }
            });
            return;
        }

        // colCount is stored as the 1-based cell position that gets the total-count badge.
        gridAdapter.setCounts(images.size(), colCount);
        // With three columns only the first three URLs are shown; for example, 7 images give one
        // row of 3 cells, and the third reads 共 7 张. Any other colCount shows the whole list.
        if (colCount == 3 && images.size() > 3) {
            RecyclerUtils.setItems(images.subList(0, 3), gridAdapter, adapter);
        } else {
            RecyclerUtils.setItems(images, gridAdapter, adapter);
        }
        recyclerView.setVisibility(View.VISIBLE);
        singleImageView.setVisibility(View.GONE);
    }

    /**
     * Only the first non-null listener is kept; once one is set, later calls are ignored.
     */
    public void setThreeGridOnClickListener(OnGridItemClickListener onGridItemClickListener) {
        if (clickListener == null) {
            this.clickListener = onGridItemClickListener;
        }
    }

    public interface OnGridItemClickListener {
        void onItemClick(List<String> images, int position);
    }


    /**
     * Binds one URL per cell and, on the cell whose 1-based position equals the stored position
     * value, shows a badge with the total number of images.
     */
    static class GridImageAdapter extends ItemViewDelegate<String> {

        private int totalCount = 0;
        private int position = 0;

        public void setCounts(int totalCount, int position) {
            this.totalCount = totalCount;
            this.position = position;
        }

        @Override
        public void bind(BaseViewHolder holder, String s) {
            holder.loadImage(R.id.image, s, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder);

            // getListPosition is 0-based, hence the +1: with position 3 the badge lands on index
            // 2. When position is 9 the badge text is still set, but the badge is hidden.
            if(holder.getListPosition()+1 == position) {
                holder.setTextValue(R.id.btn_num, "共 "+totalCount+" 张");
                holder.setVisibility2(R.id.btn_num, position == 9 ? View.GONE : View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.btn_num, View.GONE);
            }
        }
        @Override
        public int getLayoutId() {
            return R.layout.item_three_grid;
        }
    }

    /**
     * Builds one PhotoAlbumItem per path, in list order, and starts the preview at index position;
     * nothing happens when no Activity can be found for the view.
     */
    private void openPreview(Activity activity, int position, List<String> imagePaths) {
        if (activity != null) {
            PhotoPreviewParams params = new PhotoPreviewParams();
            List<PhotoPreviewParams.PhotoAlbumItem> items = new ArrayList<>(imagePaths.size());
            params.setItems(items);
            params.setIndex(position);
            for (String imagePath : imagePaths) {
                PhotoPreviewParams.PhotoAlbumItem photoAlbumItem = new PhotoPreviewParams.PhotoAlbumItem();
                photoAlbumItem.setUrl(imagePath);
                items.add(photoAlbumItem);
            }
            PhotoAlbumPreviewActivity.start(activity, params, false);
        }
    }
}
