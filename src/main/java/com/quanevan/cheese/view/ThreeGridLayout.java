/*
 * Shows a list of image URLs either as one large rounded picture or as a three-column grid.
 * setImages picks the mode by list size. A single URL is loaded as a bitmap whose aspect ratio
 * decides the view's size, and its click opens the photo preview activity directly. Two or more
 * URLs fill the grid adapter, whose cell clicks are forwarded with the full URL list to an
 * external OnItemClickListener. The GridAdapter delegate binds each cell and can overlay a
 * total-count label on the last visible cell.
 */
package com.quanevan.cheese.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class ThreeGridLayout extends LinearLayout {
    RecyclerView recyclerView;
    /**
     * This adapter holds the displayed items. gridAdapter is handed to it with the items through
     * RecyclerUtils and does the cell binding.
     */
    private FasterAdapter<String> adapter;
    private GridAdapter gridAdapter;
    /**
     * Holds the last list given to setImages, null included; grid clicks report against it.
     */
    private List<String> imageUrls;
    /**
     * The field is public, but setThreeGridOnClickListener only assigns it while it is still null.
     */
    public OnItemClickListener itemClickListener;
    private RoundedImageView singleImage;
    /**
     * Kept so a new single-image load can cancel the previous target before a late result lands on
     * the view.
     */
    private SimpleTarget<Bitmap> singleImageTarget;

    public interface OnItemClickListener {
        void onItemClick(List<String> imageUrlList, int position);
    }

    public ThreeGridLayout(Context context) {
        this(context, null);
    }

    public ThreeGridLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adapter = new FasterAdapter.Builder<String>().build();
        View v = LayoutInflater.from(context).inflate(R.layout.view_three_grid, this);
        this.singleImage = v.findViewById(R.id.roundedImage);
        this.recyclerView = v.findViewById(R.id.recycler_content);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.recyclerView.addItemDecoration(new GridItemDecoration.Builder().setSpacing(30, 30).setIncludeBottom(true).setDivider(10).build());
        this.gridAdapter = new GridAdapter();
        // position indexes the shown items, which are a prefix of imageUrls, so it is also a valid
        // index into the full list.
        this.adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
                if (imageUrls != null && !imageUrls.isEmpty() && itemClickListener != null) {
                    itemClickListener.onItemClick(imageUrls, position);
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setImages(final List<String> urls, int maxDisplayImageSize) {
        this.imageUrls = urls;
        // For a null or empty list, imageUrls is stored but the views and items stay as the
        // previous call left them.
        if (urls != null && !urls.isEmpty()) {
            if (urls.size() == 1) {
                // 8 is GONE and 0 is VISIBLE.
                this.recyclerView.setVisibility(8);
                this.singleImage.setVisibility(0);
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));
                if (this.singleImageTarget != null) {
                    // Clearing the earlier target stops a load still in flight from later
                    // replacing this image or its size.
                    Glide.with(getContext()).clear(this.singleImageTarget);
                }
                this.singleImageTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ThreeGridLayout.this.singleImage.setImageBitmap(resource);
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // The cast requires the single image to sit directly in a LinearLayout
                        // within view_three_grid.
                        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) ThreeGridLayout.this.singleImage.getLayoutParams();
                        // A landscape bitmap gets full width (-1 is MATCH_PARENT) and a height of
                        // 200dp. A square or portrait one gets 240dp of height and half the screen
                        // width minus 24dp. For example, on a 1080px screen at density 3 the width
                        // is 540 − 72 = 468px.
                        if (bitmapWidth > bitmapHeight) {
                            params.height = ScreenUtils.dip2px(ThreeGridLayout.this.singleImage.getContext(), 200.0f);
                            params.width = -1;
                        } else {
                            params.height = ScreenUtils.dip2px(ThreeGridLayout.this.singleImage.getContext(), 240.0f);
                            params.width = (ScreenUtils.getSystemWidth() / 2) - ScreenUtils.dip2px(ThreeGridLayout.this.singleImage.getContext(), 24.0f);
                        }
                        ThreeGridLayout.this.singleImage.setLayoutParams(params);
                    }
                };
                ImageLoader.with(this.singleImage.getContext()).asBitmap().load(ImageUrls.cropUrlForView(urls.get(0), this.singleImage)).apply(requestOptions).placeholder(R.drawable.icon_image_null_square).into(this.singleImageTarget);
                // A new listener is set on each call and bound to this call's urls, so the preview
                // opens the current image at index 0.
                this.singleImage.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Activity activity = ViewUtils.activityFromView(ThreeGridLayout.this.singleImage);
                        ThreeGridLayout.this.openPreview(activity, 0, urls);
                    }
                });
            } else {
                // totalCount and maxDisplayCount drive the count label in bind, so they are set
                // before the items.
                this.gridAdapter.setCount(urls.size(), maxDisplayImageSize);
                // Only a maximum of 3 trims the list. For example, 5 URLs with a maximum of 3 show
                // the first three, and the third cell reads 共 5 张. Any other maximum shows every
                // URL.
                if (maxDisplayImageSize == 3 && urls.size() > 3) {
                    RecyclerUtils.setItems(urls.subList(0, 3), this.gridAdapter, this.adapter);
                } else {
                    RecyclerUtils.setItems(urls, this.gridAdapter, this.adapter);
                }
                // The grid is made visible and the single image hidden, undoing an earlier
                // single-image call.
                this.recyclerView.setVisibility(0);
                this.singleImage.setVisibility(8);
            }
        }
    }

    public void setThreeGridOnClickListener(OnItemClickListener mListener) {
        // The first listener sticks, and later calls are ignored unless the public field is reset
        // directly.
        if (this.itemClickListener == null) {
            this.itemClickListener = mListener;
        }
    }

    private void openPreview(Activity activity, int index, List<String> urls) {
        // If no Activity can be found from the view, no preview opens.
        if (activity != null) {
            PhotoPreviewParams params = new PhotoPreviewParams();
            // One PhotoAlbumItem is built per URL in list order, and index marks which item is
            // shown first.
            List<PhotoPreviewParams.PhotoAlbumItem> photoAlbumItems = new ArrayList<>(urls.size());
            params.setPhotoAlbumItems(photoAlbumItems);
            params.setIndex(index);
            for (String url : urls) {
                PhotoPreviewParams.PhotoAlbumItem photoAlbumItem = new PhotoPreviewParams.PhotoAlbumItem();
                photoAlbumItem.setUrl(url);
                photoAlbumItems.add(photoAlbumItem);
            }
            PhotoAlbumPreviewActivity.start(activity, params, false);
        }
    }

    /**
     * Binds grid cells, reading the counts passed in by setImages through setCount.
     */
    static class GridAdapter extends ItemViewDelegate<String> {
        private int maxDisplayCount = 0;
        private int totalCount = 0;

        public void setCount(int totalCount, int maxDisplayCount) {
            this.totalCount = totalCount;
            this.maxDisplayCount = maxDisplayCount;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_three_grid;
        }

        @Override
        public void bind(BaseViewHolder holder, String t) {
            Context context = holder.getContext();
            ImageLoader.with(context).load(ImageUrls.cropUrlForView(t, (ImageView) holder.findViewById(R.id.image))).placeholder(R.drawable.icon_image_null_square).error(R.drawable.icon_image_null_square).into((RoundedImageView) holder.findViewById(R.id.image));
            // The label appears only on the cell at position maxDisplayCount − 1: with a maximum
            // of 3, that is the third cell. It is hidden when the maximum is 9 and shown for any
            // other value.
            if (holder.getListPosition() + 1 == this.maxDisplayCount) {
                holder.setTextValue(R.id.btn_num, "共 " + this.totalCount + " 张");
                holder.setVisibility2(R.id.btn_num, this.maxDisplayCount == 9 ? 8 : 0);
                return;
            }
            // Every other cell hides the label explicitly, because the RecyclerView reuses cell
            // views.
            holder.setVisibility2(R.id.btn_num, 8);
        }
    }
}
