/*
 * Connects AssessWebViewActivity's annotated view fields and its onClick handler to views in the
 * activity's layout, and undoes that in unbind. The constructor looks up eight required views by
 * id and assigns them to the activity's fields. It then attaches debounced listeners to the five
 * share buttons, each forwarding to target.onClick. References to those buttons are kept so unbind
 * can detach the listeners and clear every field.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class AssessWebViewActivity_ViewBinding implements Unbinder {
  private AssessWebViewActivity target;

  private View viewShareDown;

  private View viewShareWechat;

  private View viewShareWeChat1;

  private View viewShareQq;

  private View viewShareMentor;

  @UiThread
  public AssessWebViewActivity_ViewBinding(AssessWebViewActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessWebViewActivity_ViewBinding(final AssessWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    target.recyclerCourse = Utils.findRequiredViewAsType(source, R.id.recycler_content_course, "field 'recyclerCourse'", DisableRecyclerView.class);
    target.recyclerAssess = Utils.findRequiredViewAsType(source, R.id.recycler_content_assess, "field 'recyclerAssess'", DisableRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_down, "method 'onClick'");
    // Kept so unbind can remove the listener later; the same pattern repeats for each share
    // button.
    viewShareDown = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // passes the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weChat1, "method 'onClick'");
    viewShareWeChat1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_mentor, "method 'onClick'");
    viewShareMentor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessWebViewActivity target = this.target;
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds its views after unbinding.
    target.h5Layout = null;
    target.recyclerCourse = null;
    target.recyclerAssess = null;
    target.scrollView = null;
    target.titleLayout = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.imgShare = null;

    // Each listener is removed before its reference is dropped, so the buttons no longer call into
    // the activity.
    viewShareDown.setOnClickListener(null);
    viewShareDown = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWeChat1.setOnClickListener(null);
    viewShareWeChat1 = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareMentor.setOnClickListener(null);
    viewShareMentor = null;
  }
}
