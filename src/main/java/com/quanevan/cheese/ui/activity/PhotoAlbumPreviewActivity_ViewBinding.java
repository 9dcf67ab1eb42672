/*
 * Finds the preview screen's pager, save button and counter under a root view, stores them in the
 * activity's fields, and sends debounced clicks on the save button to onClicked. unbind clears the
 * fields and the listener, and throws if called a second time.
 */
package com.quanevan.cheese.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.CatchViewPager;

public class PhotoAlbumPreviewActivity_ViewBinding implements Unbinder {

    private PhotoAlbumPreviewActivity target;

    /**
     * Kept so unbind can remove the click listener, which holds the activity.
     */
    private View tvSaveView;

    @UiThread
    public PhotoAlbumPreviewActivity_ViewBinding(PhotoAlbumPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoAlbumPreviewActivity_ViewBinding(PhotoAlbumPreviewActivity target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CatchViewPager.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a TextView before assigning it.
        tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClicked'");
        target.tvSave = Utils.castView(tvSaveView, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked();
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoAlbumPreviewActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated unbind fails on the null check
        // above.
        this.target = null;

        t.viewpager = null;
        t.tvSave = null;
        t.tvNumber = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
    /////////////auto-Gen code above///////////////
}
