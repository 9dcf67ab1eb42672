/*
 * Binds the four view fields of CommentListActivity by id and sets them back to null in unbind.
 * The one-argument constructor searches from the window's decor view, so the activity's content
 * view must already be set. A missing id or a view of the wrong type makes findRequiredViewAsType
 * throw an IllegalStateException that names the field.
 */
package com.quanevan.cheese.module.consult.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.view.CommonFooter;
import com.quanevan.cheese.view.TitleToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleToolBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connect, "field 'recyclerView'", RecyclerView.class);
        target.commonFooter = Utils.findRequiredViewAsType(source, R.id.common_footer, "field 'commonFooter'", CommonFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListActivity target = this.target;
        // A second unbind throws here; target is cleared right after so that this check catches
        // every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.swipeLayout = null;
        target.recyclerView = null;
        target.commonFooter = null;
    }
}
