/*
 * ButterKnife binding for MentorDetailAlbumView. It fills the recycler and more-link fields from
 * the source view and routes taps on the link to onClick through a debouncing listener. unbind
 * undoes both steps and works once only; a second call throws IllegalStateException.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class MentorDetailAlbumView_ViewBinding implements Unbinder {
    private MentorDetailAlbumView target;

    private View viewTvAlbumMore;

    @UiThread
    public MentorDetailAlbumView_ViewBinding(MentorDetailAlbumView target) {
        // Uses the view itself as the root that is searched for child views.
        this(target, target);
    }

    @UiThread
    public MentorDetailAlbumView_ViewBinding(MentorDetailAlbumView target, View source) {
        this.target = target;

        target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rlAlbum'", RecyclerView.class);
        // The more link is fetched untyped, then cast, and kept in viewTvAlbumMore so unbind can
        // detach its listener after the target's field is cleared.
        View view = Utils.findRequiredView(source, R.id.tv_album_more, "field 'tvAlbumMore' and method 'onClick'");
        target.tvAlbumMore = Utils.castView(view, R.id.tv_album_more, "field 'tvAlbumMore'", TextView.class);
        viewTvAlbumMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MentorDetailAlbumView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind fail the check above.
        this.target = null;

        target.rlAlbum = null;
        target.tvAlbumMore = null;

        viewTvAlbumMore.setOnClickListener(null);
        viewTvAlbumMore = null;
    }
}
