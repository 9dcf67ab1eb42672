/*
 * View binding for WebActivity. The constructors find the toolbar and H5 layout under a root view
 * and assign them straight into the activity's fields. unbind clears those fields again and works
 * once per binding.
 */
package com.quanevan.cheese.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity activity;

    @UiThread
    public WebActivity_ViewBinding(WebActivity activity) {
        // The window's decor view as root lets both lookups reach any view in the activity's
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        activity.h5Layout = Utils.findRequiredViewAsType(view, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity activity = this.activity;
        // The first unbind nulls this.activity, so a second call arrives here and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.toolbar = null;
            activity.h5Layout = null;
        }
    }
}
