/*
 * Connects MediaPlayActivity to its layout. Twelve views are stored in the activity's fields, and
 * twelve clickable views route clicks into its single onViewClicked handler through debouncing
 * listeners. btnLike and btnPlayFunction are both stored and clickable. The other ten clickable
 * views are held only by this binding, which is why each has a private field here. unbind reverses
 * all of it: it nulls the activity's fields, detaches every listener and drops the private
 * references, and it throws if called twice.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PagerIndicatorView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MediaPlayActivity_ViewBinding implements Unbinder {
  private MediaPlayActivity target;

  /**
   * One private reference per clickable view, filled in the constructor and used only by unbind to
   * detach its listener.
   */
  private View viewBtnLike;

  private View viewBtnPlayFunction;

  private View viewBtnBack;

  private View viewBtnMore;

  private View viewBtnDownload;

  private View viewSpaceDownload;

  private View viewBtnComment;

  private View viewBtnShare;

  private View viewBtnPlayPrevious;

  private View viewBtnPlayMenu;

  private View viewBtnPlayNext;

  private View viewBtnPlayManuscript;

  @UiThread
  public MediaPlayActivity_ViewBinding(MediaPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayActivity_ViewBinding(final MediaPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the named class, so a layout
    // mismatch shows up at bind time rather than on first use.
    target.bgBackground = Utils.findRequiredViewAsType(source, R.id.bg_background, "field 'bgBackground'", AppCompatImageView.class);
    target.bgForeground = Utils.findRequiredViewAsType(source, R.id.bg_foreground, "field 'bgForeground'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Found once as a plain View, cast into the field and reused as the click source, so the field
    // and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onViewClicked'");
    target.btnLike = Utils.castView(view, R.id.btn_like, "field 'btnLike'", TUIImageView.class);
    viewBtnLike = view;
    // Every listener forwards to the same handler, which must tell the buttons apart by view id;
    // the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored without a listener, so this binding gives it no click handling.
    target.downloadedFlag = Utils.findRequiredViewAsType(source, R.id.downloaded_flag, "field 'downloadedFlag'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play_function, "field 'btnPlayFunction' and method 'onViewClicked'");
    target.btnPlayFunction = Utils.castView(view, R.id.btn_play_function, "field 'btnPlayFunction'", TUIImageView.class);
    viewBtnPlayFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only stored here; this binding sets no listener of any kind on the seek bar.
    target.playBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'playBar'", AppCompatSeekBar.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicator_view, "field 'pageIndicatorView'", PagerIndicatorView.class);
    target.playProgressText = Utils.findRequiredViewAsType(source, R.id.play_progress_text, "field 'playProgressText'", AppCompatTextView.class);
    target.playDurationText = Utils.findRequiredViewAsType(source, R.id.play_duration_text, "field 'playDurationText'", AppCompatTextView.class);
    // From here on, views are bound only for clicks, and nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onViewClicked'");
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A second view that reaches the same handler as btn_download; the handler receives it with
    // its own id.
    view = Utils.findRequiredView(source, R.id.space_download, "method 'onViewClicked'");
    viewSpaceDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onViewClicked'");
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The previous, menu, next and manuscript controls follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.btn_play_previous, "method 'onViewClicked'");
    viewBtnPlayPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_menu, "method 'onViewClicked'");
    viewBtnPlayMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_next, "method 'onViewClicked'");
    viewBtnPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_manuscript, "method 'onViewClicked'");
    viewBtnPlayManuscript = view;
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
    MediaPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails the check above.
    this.target = null;

    // Fields are nulled so the activity no longer reaches its views after unbind.
    target.bgBackground = null;
    target.bgForeground = null;
    target.title = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.btnLike = null;
    target.downloadedFlag = null;
    target.btnPlayFunction = null;
    target.playBar = null;
    target.pageIndicatorView = null;
    target.playProgressText = null;
    target.playDurationText = null;

    // Each listener holds the captured activity, so it is removed before its view reference is
    // dropped.
    viewBtnLike.setOnClickListener(null);
    viewBtnLike = null;
    viewBtnPlayFunction.setOnClickListener(null);
    viewBtnPlayFunction = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewSpaceDownload.setOnClickListener(null);
    viewSpaceDownload = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnPlayPrevious.setOnClickListener(null);
    viewBtnPlayPrevious = null;
    viewBtnPlayMenu.setOnClickListener(null);
    viewBtnPlayMenu = null;
    viewBtnPlayNext.setOnClickListener(null);
    viewBtnPlayNext = null;
    viewBtnPlayManuscript.setOnClickListener(null);
    viewBtnPlayManuscript = null;
  }
}
