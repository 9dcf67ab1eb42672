/*
 * Finds the required views of MentorServiceDialog and assigns them to its fields, and routes
 * clicks on the cancel and confirm buttons to onViewClicked. Views come from the given root, or
 * from the dialog window's decor view in the one-argument constructor. unbind nulls the fields and
 * detaches both listeners, and may run only once.
 */
package com.quanevan.cheese.module.consult.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.FitItemViewPager;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MentorServiceDialog_ViewBinding implements Unbinder {
    private MentorServiceDialog target;
    private View viewBtnCancel;
    private View viewBtnConfirm;

    @UiThread
    public MentorServiceDialog_ViewBinding(MentorServiceDialog mentorServiceDialog) {
        // The dialog's window must already exist, because the decor view becomes the root searched
        // for the views.
        this(mentorServiceDialog, mentorServiceDialog.getWindow().getDecorView());
    }

    @UiThread
    public MentorServiceDialog_ViewBinding(final MentorServiceDialog mentorServiceDialog, View view) {
        this.target = mentorServiceDialog;
        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // mismatch fails here rather than leaving null fields.
        mentorServiceDialog.mentorName = Utils.findRequiredViewAsType(view, R.id.mentor_name, "field 'mentorName'", PFMTextView.class);
        mentorServiceDialog.mentorAvatar = Utils.findRequiredViewAsType(view, R.id.mentor_avatar, "field 'mentorAvatar'", RoundedImageView.class);
        mentorServiceDialog.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        mentorServiceDialog.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", FitItemViewPager.class);
        mentorServiceDialog.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", PFMTextView.class);
        mentorServiceDialog.llBottomContainer = Utils.findRequiredViewAsType(view, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
        // Both buttons call the same method, which tells them apart by view id.
        View cancelView = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onViewClicked'");
        this.viewBtnCancel = cancelView;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot start a double
        // confirm.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mentorServiceDialog.onViewClicked(view);
            }
        });
        View confirmView = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onViewClicked'");
        this.viewBtnConfirm = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mentorServiceDialog.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so its view fields can
        // still be nulled afterwards.
        MentorServiceDialog mentorServiceDialog = this.target;
        if (mentorServiceDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        mentorServiceDialog.mentorName = null;
        mentorServiceDialog.mentorAvatar = null;
        mentorServiceDialog.tabLayout = null;
        mentorServiceDialog.viewpager = null;
        mentorServiceDialog.tvPrice = null;
        mentorServiceDialog.llBottomContainer = null;
        // Detaching the listeners stops the buttons from holding the dialog through the anonymous
        // classes.
        this.viewBtnCancel.setOnClickListener(null);
        this.viewBtnCancel = null;
        this.viewBtnConfirm.setOnClickListener(null);
        this.viewBtnConfirm = null;
    }
}
