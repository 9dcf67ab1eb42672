/*
 * Binds the six child views of MentorServicePourView to its annotated fields and clears them again
 * on unbind. ButterKnife.bind(this) in the view's constructor reaches the one-argument constructor
 * here, which uses the view itself as the search root.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MentorServicePourView_ViewBinding implements Unbinder {
    private MentorServicePourView target;

    @UiThread
    public MentorServicePourView_ViewBinding(MentorServicePourView target) {
        this(target, target);
    }

    @UiThread
    public MentorServicePourView_ViewBinding(MentorServicePourView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or has a different view class. The
        // inflated layout must therefore hold all six ids with these types.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TUITextView.class);
        target.vioIcon = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'vioIcon'", ImageView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TUITextView.class);
        target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", PFMTextView.class);
        target.llVipContainer = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'llVipContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentorServicePourView target = this.target;
        // Nulling target first makes a second unbind throw instead of running twice. The field
        // assignments that follow stop the view from pointing at its child views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.tvDesc = null;
        target.vioIcon = null;
        target.tvUnitPrice = null;
        target.tvOpenVip = null;
        target.llVipContainer = null;
    }
}
