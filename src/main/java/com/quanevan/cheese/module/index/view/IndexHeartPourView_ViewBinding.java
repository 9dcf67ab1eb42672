/*
 * Connects IndexHeartPourView's annotated fields to the views in its inflated layout and wires two
 * click targets, then undoes all of it on unbind. The constructor looks up each id under source
 * and assigns the typed view to the target's field. For the more link and the single card it
 * installs a debouncing listener that forwards to target.onClick(View). unbind clears every field
 * and both listeners and marks the binding as used, so a second unbind throws.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PFMTextView;

public class IndexHeartPourView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    private IndexHeartPourView target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields have been cleared.
     */
    private View viewMore;
    private View viewSingleContainer;

    @UiThread
    public IndexHeartPourView_ViewBinding(IndexHeartPourView target) {
        // The view is both the object whose fields are set and the root searched for ids.
        this(target, target);
    }

    @UiThread
    public IndexHeartPourView_ViewBinding(final IndexHeartPourView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the stated type; the
        // quoted text names the field in that error.
        target.recyclerOffLine = Utils.findRequiredViewAsType(source, R.id.recycler_heart_pour_offline, "field 'recyclerOffLine'", RecyclerView.class);
        target.recyclerOnLine = Utils.findRequiredViewAsType(source, R.id.recycler_heart_pour_online, "field 'recyclerOnLine'", DisableRecyclerView.class);
        target.rlOffLineContainer = Utils.findRequiredViewAsType(source, R.id.rl_offline_container, "field 'rlOffLineContainer'", RelativeLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgAnim'", ImageView.class);
        // This id carries both a field and a click handler, so the plain view is found once, cast
        // for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.ll_single_container, "field 'llSingleContainer' and method 'onClick'");
        target.llSingleContainer = Utils.castView(view, R.id.ll_single_container, "field 'llSingleContainer'", RelativeLayout.class);
        viewSingleContainer = view;
        // ButterKnife's DebouncingOnClickListener ignores taps that follow one another in quick
        // succession, so a double tap opens one room, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgAnimSingle = Utils.findRequiredViewAsType(source, R.id.img_anim_single, "field 'imgAnimSingle'", ImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_mentor_head, "field 'imgHeader'", RoundedImageView.class);
        target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'tvMentorName'", TextView.class);
        target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexHeartPourView target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerOffLine = null;
        target.recyclerOnLine = null;
        target.rlOffLineContainer = null;
        target.tvMore = null;
        target.imgAnim = null;
        target.llSingleContainer = null;
        target.imgAnimSingle = null;
        target.tvTag = null;
        target.imgCover = null;
        target.tvTitle = null;
        target.imgHeader = null;
        target.tvMentorName = null;
        target.tvPersonCount = null;
        target.llMore = null;

        // Removing the listeners releases the anonymous classes, which hold the target view.
        viewSingleContainer.setOnClickListener(null);
        viewSingleContainer = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
