/*
 * A RecyclerView holder for one list row that caches child views by id and offers chainable
 * setters for text, images, visibility, state, tags and listeners. Each setter finds its view
 * through findViewById, which checks the views cache first and only then searches itemView, so
 * repeated binds of a recycled row skip the tree walk. The owning adapter is injected through
 * setAdapter, and getAdapter and getListPosition depend on it being set first. Image methods hand
 * the load to ImageLoader with the row's context. A separate tags map lets callers keep values on
 * the holder itself rather than on a view.
 */
package com.quanevan.cheese.widget.recycler.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;

import java.io.File;

/**
 * 基础RecyclerView ViewHolder
 *
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by setAdapter and null until then, so getListPosition throws NullPointerException on a
     * holder that has not been given its adapter.
     */
    private FasterAdapter<?> adapter = null;
    /**
     * Id-to-view cache filled lazily by findViewById; it lives as long as the holder, which keeps
     * the same itemView across recycling.
     */
    private SparseArray<View> views = null;
    /**
     * Created on the first putTag call only, so holders that never store tags carry no map.
     */
    private SparseArray<Object> tags = null;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    /**
     * Item View被附加到窗口，生命周期开始
     */
    protected void onAttached() {
    }

    /**
     * 回调View绑定
     *
     * @param item View数据
     */
    protected void onViewBound(View item) {
    }

    /**
     * Item View与窗口解绑，生命周期结束
     */
    protected void onDetach() {
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器实例
     */
    void setAdapter(FasterAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * @param <T> 列表数据类型
     * @return 适配器实例
     */
    @SuppressWarnings("unchecked")
    public <T> FasterAdapter<T> getAdapter() {
        // The type argument is not checked; a wrong T shows up later as a ClassCastException where
        // an item is used.
        return (FasterAdapter<T>) adapter;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * 安全获得数据所在列表位置
     *
     * @return 数据在列表中的位置
     */
    public final int getListPosition() {
        // Subtracts the headers so the index addresses the data list, then clamps at 0. Example:
        // adapter position 3 with 1 header gives 2; NO_POSITION (-1) with 1 header gives -2, which
        // becomes 0, so a detached holder reports the first item instead of a negative index.
        return Math.max(getAdapterPosition() - adapter.getHeaderCount(), 0);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        View view = views.get(id);
        // On a miss, whatever the search returns is stored; an absent id is stored as null, so the
        // search runs again on every later call for that id.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked and erased, so a wrong view type throws ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public BaseViewHolder setImageDrawable2(@IdRes int id, Drawable drawable) {
        ImageView t = findViewById(id);
        t.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageFile(@IdRes int id, File file) {
        ImageView img = findViewById(id);
        ImageLoader.with(itemView.getContext()).load(file).into(img);
        return this;
    }

    public BaseViewHolder setImageUrl(@IdRes int id, String url) {
        ImageView img = findViewById(id);
        // Loads only when the row has a context, and passes the url through
        // ImageUrls.cropUrlForView together with the target view before loading.
        if (itemView.getContext() != null) {
            ImageLoader.with(itemView.getContext()).load(ImageUrls.cropUrlForView(url, img)).into(img);
        }
        return this;
    }

    public BaseViewHolder loadImage(@IdRes int id, String url, @DrawableRes int loading, @DrawableRes int error) {
        // A null or empty url skips the url load and shows the error drawable directly, with no
        // placeholder.
        if (EmptyUtils.isEmpty(url)) {
            ImageLoader.with(itemView.getContext()).load(error).into((ImageView) findViewById(id));
            return BaseViewHolder.this;
        }
        ImageView image = findViewById(id);
        ImageLoader.with(itemView.getContext()).load(ImageUrls.cropUrlForView(url, image)).placeholder(loading).error(error).into(image);
        return this;
    }

    public BaseViewHolder loadRoundImage(@IdRes int id, String url, @DrawableRes int loading, @DrawableRes int error) {
        ImageView image = findViewById(id);
        // Same empty-url path as loadImage: the error drawable is shown at once.
        if (EmptyUtils.isEmpty(url)) {
            ImageLoader.with(itemView.getContext()).load(error).into((ImageView) findViewById(id));
            return this;
        }

        // Center-crops, then rounds the corners with Glide's RoundedCorners at a 16-pixel radius;
        // IMMEDIATE priority puts the request ahead of normal-priority loads. The url is loaded as
        // given, without cropUrlForView.
        ImageLoader.with(itemView.getContext()).load(url).priority(Priority.IMMEDIATE).apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(16)))
                .placeholder(loading)
                .error(error)
                .into(image);

        return this;
    }

    public BaseViewHolder loadCircleImage(@IdRes int id, String url, int size, @DrawableRes int loading, @DrawableRes int error) {
        ImageView image = findViewById(id);
        if (EmptyUtils.isEmpty(url)) {
            ImageLoader.with(itemView.getContext()).load(error).into((ImageView) findViewById(id));
            return this;
        }

        // The corner radius is size*2 pixels, so size 20 gives a radius of 40; the image then
        // fades in over 1000 ms.
        ImageLoader.with(itemView.getContext()).load(url).priority(Priority.IMMEDIATE).
                apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(size*2)))
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .placeholder(loading)
                .error(error)
                .into(image);
        return this;
    }

    public BaseViewHolder setImageResource2(@IdRes int id, @DrawableRes int drawableId) {
        ImageView t = findViewById(id);
        t.setImageResource(drawableId);
        return this;
    }

    public BaseViewHolder setText2(@IdRes int id, @StringRes int stringId) {
        TextView t = findViewById(id);
        t.setText(stringId);
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int id, int visibility) {
        View v = findViewById(id);
        v.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setTextValue(@IdRes int id, CharSequence text) {
        TextView t = findViewById(id);
        t.setText(text);
        return this;
    }

    public BaseViewHolder setTextOrDefault(@IdRes int id, CharSequence text, CharSequence defaultText) {
        TextView t = findViewById(id);
        // Falls back to defaultText when text is null or has length 0; whitespace-only text is
        // kept.
        t.setText(TextUtils.isEmpty(text) ? defaultText : text);
        return this;
    }

    public BaseViewHolder setTextColorRes(@IdRes int id, @ColorRes int textColorRes) {
        TextView t = findViewById(id);
        // Looks up the color resource in the row's context on each call; setTextColor2 takes an
        // already-resolved ARGB value instead.
        t.setTextColor(ContextCompat.getColor(itemView.getContext(), textColorRes));
        return this;
    }

    public BaseViewHolder setTextColor2(@IdRes int id, @ColorInt int textColor) {
        TextView t = findViewById(id);
        t.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setTextSize2(@IdRes int id, float size) {
        TextView textView = findViewById(id);
        // The size is in scaled pixels, the unit setTextSize(float) uses.
        textView.setTextSize(size);
        return this;
    }

    public BaseViewHolder setProgress2(@IdRes int id, int progress) {
        ProgressBar progressBar = findViewById(id);
        progressBar.setProgress(progress);
        return this;
    }

    public BaseViewHolder setBackground2(@IdRes int id, Drawable drawable) {
        // The id must point to a TextView or a subclass, or the assignment throws
        // ClassCastException.
        TextView textView = findViewById(id);
        textView.setBackground(drawable);
        return this;
    }

    public BaseViewHolder setVisibility2(@IdRes int id, int value) {
        View view = findViewById(id);
        view.setVisibility(value);
        return this;
    }

    public BaseViewHolder setChecked2(@IdRes int id, boolean checked) {
        // Requires a CompoundButton, such as a CheckBox or Switch, at this id.
        CompoundButton button = findViewById(id);
        button.setChecked(checked);
        return this;
    }

    public BaseViewHolder setSelected2(@IdRes int id, boolean selected) {
        View view = findViewById(id);
        view.setSelected(selected);
        return this;
    }

    public BaseViewHolder setEnabled2(@IdRes int id, boolean enabled) {
        View view = findViewById(id);
        view.setEnabled(enabled);
        return this;
    }

    public final BaseViewHolder setTag2(@IdRes int id, Object tag) {
        View view = findViewById(id);
        view.setTag(tag);
        return this;
    }

    public final BaseViewHolder setTagWithKey(@IdRes int id, int key, Object tag) {
        View view = findViewById(id);
        // Android requires key to be an application resource id; other values make View.setTag
        // throw IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder setOnClickListener2(@IdRes int id, View.OnClickListener listener) {
        View view = findViewById(id);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener2(@IdRes int id, View.OnLongClickListener listener) {
        View view = findViewById(id);
        view.setOnLongClickListener(listener);
        return this;
    }

    public final BaseViewHolder putTag(int key, Object tag) {
        if (tags == null) {
            // Starts with room for two entries and grows as more keys are added.
            tags = new SparseArray<>(2);
        }
        tags.put(key, tag);
        return this;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getTag(int key) {
        // Returns null when no tag was ever stored or the key is absent; the cast to T is
        // unchecked.
        return tags == null ? null : (T) tags.get(key);
    }
}
