/*
 * Connects a CourseRadioFragment to its layout. The constructor finds the title text, the progress
 * bar and three image buttons inside the given root view. It stores them in the fragment's fields
 * and sends clicks on the back, play and next buttons to the fragment's single onClick method
 * through debouncing listeners. The three clickable views are also kept here so that unbind can
 * remove their listeners. After unbind the fragment's view fields are null again, and a second
 * unbind throws.
 */
package com.quanevan.cheese.module.course.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.view.IndicatorSeekBar;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;

public final class CourseRadioFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A later unbind then finds null and throws instead of clearing things
     * twice.
     */
    private CourseRadioFragment target;

    /**
     * Kept only so that unbind can detach the click listener set below. Nulling the fragment's
     * field alone would leave the listener on the view.
     */
    private View imgBackView;
    private View playView;
    private View nextView;

    @UiThread
    public CourseRadioFragment_ViewBinding(final CourseRadioFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
        target.playBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'playBar'", IndicatorSeekBar.class);
        // findRequiredView throws if the id is not in source, so the layout must contain all five
        // ids or construction fails.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. All three buttons share
        // target.onClick, which has to tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_play, "field 'btnPlayFunction' and method 'onClick'");
        target.btnPlayFunction = Utils.castView(view, R.id.img_play, "field 'btnPlayFunction'", TUIImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
        target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        CourseRadioFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.playBar = null;
            target.imgBack = null;
            target.btnPlayFunction = null;
            target.imgNext = null;
            // Listeners are removed before the references are dropped, so a late click cannot
            // reach a fragment whose fields are already null.
            imgBackView.setOnClickListener(null);
            imgBackView = null;
            playView.setOnClickListener(null);
            playView = null;
            nextView.setOnClickListener(null);
            nextView = null;
        }
    }
}
