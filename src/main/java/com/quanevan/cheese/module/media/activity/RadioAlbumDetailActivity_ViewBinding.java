/*
 * Connects the detail activity's view fields and click handlers to its inflated layout, and
 * removes them again on unbind. The one-argument constructor binds against the window's decor
 * view. The two-argument constructor looks up each required view, casts it, stores it in the
 * target, and routes clicks from five views to target.onViewClicked. Those five views are kept in
 * fields so that unbind can detach their listeners. unbind also nulls the target's view fields and
 * may run only once.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.view.tui.TUITextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RadioAlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RadioAlbumDetailActivity target;

  /**
   * Click sources are kept here only so that unbind can remove their listeners later.
   */
  private View viewAuthor;

  private View viewAuthorImage;

  private View viewDetail;

  private View viewSubscription;

  private View viewShare;

  @UiThread
  public RadioAlbumDetailActivity_ViewBinding(RadioAlbumDetailActivity target) {
    // The decor view holds the content only after setContentView, so this constructor must run
    // after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioAlbumDetailActivity_ViewBinding(final RadioAlbumDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different class. The quoted text names the
    // field in that error.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", AppCompatImageView.class);
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", AppCompatImageView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", AppCompatTextView.class);
    // author_image is both a field and a click source, so it is found once, cast and stored, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.author_image, "field 'authorImage' and method 'onViewClicked'");
    target.authorImage = Utils.castView(view, R.id.author_image, "field 'authorImage'", CircleImageView.class);
    viewAuthorImage = view;
    // The debouncing listener filters out rapid repeat taps and then passes the view on.
    // onViewClicked chooses the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnSubscriptionView = Utils.findRequiredViewAsType(source, R.id.btn_subscription_view, "field 'btnSubscriptionView'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.author, "field 'author' and method 'onViewClicked'");
    target.author = Utils.castView(view, R.id.author, "field 'author'", TUITextView.class);
    viewAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", DisableRecyclerView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The detail, subscription and share buttons are click-only: they are never stored in the
    // activity, only in the fields of this class.
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subscription, "method 'onViewClicked'");
    viewSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAlbumDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding views after unbinding.
    target.bg = null;
    target.albumImage = null;
    target.albumTitle = null;
    target.authorImage = null;
    target.btnSubscriptionView = null;
    target.author = null;
    target.recyclerLabel = null;
    target.appbarLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Removing each listener drops the views' reference back to the target.
    viewAuthorImage.setOnClickListener(null);
    viewAuthorImage = null;
    viewAuthor.setOnClickListener(null);
    viewAuthor = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewSubscription.setOnClickListener(null);
    viewSubscription = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
