/*
 * Fills LoadMoreLayout's two bound fields from the view tree and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.quanevan.cheese.widget.recycler.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class LoadMoreLayout_ViewBinding implements Unbinder {
    private com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout target;

    @UiThread
    public LoadMoreLayout_ViewBinding(com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout target) {
        // Uses the layout itself as the tree to search, since the children were inflated into it.
        this(target, target);
    }

    @UiThread
    public LoadMoreLayout_ViewBinding(com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout target, android.view.View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the view is missing.
        target.pullProgressbar = Utils.findRequiredViewAsType(source, R.id.pull_progressbar, "field 'pullProgressbar'", android.widget.ProgressBar.class);
        target.pullTip = Utils.findRequiredViewAsType(source, R.id.pull_tip, "field 'pullTip'", android.widget.TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullProgressbar = null;
        target.pullTip = null;
    }
}
