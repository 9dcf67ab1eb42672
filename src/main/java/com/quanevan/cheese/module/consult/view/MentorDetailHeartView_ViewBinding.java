/*
 * ButterKnife binding for MentorDetailHeartView. It fills the four annotated fields from the
 * source view, and a missing id or a wrong view type throws. No click listeners are set, because
 * the view declares no click handlers. unbind nulls the fields once; a repeated call throws
 * IllegalStateException.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView32;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MentorDetailHeartView_ViewBinding implements Unbinder {
    private MentorDetailHeartView target;

    @UiThread
    public MentorDetailHeartView_ViewBinding(MentorDetailHeartView target) {
        // Searches the target view's own children.
        this(target, target);
    }

    @UiThread
    public MentorDetailHeartView_ViewBinding(MentorDetailHeartView target, View source) {
        this.target = target;

        // The image field is bound to the img_live_broadcast id, and a view of another type there
        // throws during construction.
        target.imgHeartBg = Utils.findRequiredViewAsType(source, R.id.img_live_broadcast, "field 'imgHeartBg'", RoundedImageView32.class);
        target.tvHeartLiveTag = Utils.findRequiredViewAsType(source, R.id.tv_heart_live_tag, "field 'tvHeartLiveTag'", TUITextView.class);
        target.tvHeartLivePerson = Utils.findRequiredViewAsType(source, R.id.tv_heart_live_person, "field 'tvHeartLivePerson'", TextView.class);
        target.tvHeartLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_heart_live_title, "field 'tvHeartLiveTitle'", PFMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentorDetailHeartView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail the null check.
        this.target = null;

        target.imgHeartBg = null;
        target.tvHeartLiveTag = null;
        target.tvHeartLivePerson = null;
        target.tvHeartLiveTitle = null;
    }
}
