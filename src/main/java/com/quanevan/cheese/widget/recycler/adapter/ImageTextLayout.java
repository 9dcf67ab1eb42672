/*
 * A vertical, horizontally centered empty or error view with an image, a message and a refresh
 * button. The setters only store the message and image resource, and onAttachedToWindow copies
 * them into the inflated children, so they must be set before the view is attached to take effect.
 * A refresh click goes to the OnRefreshListener given through setOnEmptyRefListener. The two
 * factory methods build a preset network-error view whose refresh button forwards the click
 * without the toasts the constructor installs.
 */
package com.quanevan.cheese.widget.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.helper.ToastManager;

public class ImageTextLayout extends LinearLayout {
  private String content;
  private int imageRes;
  private int visible;

  private OnRefreshListener refListener;

  public ImageTextLayout(Context context) {
    this(context, null);
  }

  public ImageTextLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImageTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setOrientation(LinearLayout.VERTICAL);
    final View view = LayoutInflater.from(context).inflate(R.layout.empty_image_layout, this);
    // Shows a toast, then forwards; refListener is read at click time, so a listener set after
    // construction is still called.
    view.findViewById(R.id.tv_onRefresh).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View view) {
        ToastManager.getInstance().showText("我点击了按钮");
        if (refListener != null) {
          refListener.onClick();
        }
      }
    });
    view.findViewById(R.id.image).setOnClickListener(v -> ToastManager.getInstance().showText("我点击了图片"));
  }

  public void setOnEmptyRefListener(OnRefreshListener listener) {
    refListener = listener;
  }

  private String errorText;

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!TextUtils.isEmpty(content)) {
      ((TextView) findViewById(R.id.content)).setText(content);
    }
    // 0 means no image was set, which leaves the drawable from the layout file.
    if (imageRes != 0) {
      ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
    }

  }

  public ImageTextLayout setContent(String content) {
    this.content = content;
    // content must be non-null here, or equals throws NullPointerException; one particular message
    // also changes the container background at once rather than on attach.
    if (content.equals("还没体验券哦～"))
      ((LinearLayout) findViewById(R.id.ll_container)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_v2_fff7f7fa));
    return this;
  }

  public ImageTextLayout setContentRes(@StringRes int contentRes) {
    this.content = getResources().getString(contentRes);
    return this;
  }

  public ImageTextLayout setImageRes(@DrawableRes int imageRes) {
    this.imageRes = imageRes;
    return this;
  }

  public ImageTextLayout setErrorTextRes(@StringRes int contentRes) {
    this.errorText = getResources().getString(contentRes);
    return this;
  }

  public static ImageTextLayout createNetError(@NonNull Context context) {
    final ImageTextLayout view = new ImageTextLayout(context);
    view.setImageRes(R.drawable.icon_empty_net_error);
    view.setContentRes(R.string.http_failure);
    view.setErrorTextRes(R.string.http_failure);
    // Replaces the constructor's listener, so this view's refresh button forwards to refListener
    // without showing a toast.
    view.findViewById(R.id.tv_onRefresh).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (view.refListener != null) {
          view.refListener.onClick();
        }
      }
    });
    return view;
  }

  public static ImageTextLayout createNetErrorWithVisibility(@NonNull Context context,boolean visibility) {
    final ImageTextLayout view = new ImageTextLayout(context);
    view.setImageRes(R.drawable.icon_empty_net_error);
    view.setContentRes(R.string.http_failure);
    view.setErrorTextRes(R.string.http_failure);
    // false hides the refresh button with GONE, so it takes no space; the click listener is still
    // installed.
    view.findViewById(R.id.tv_onRefresh).setVisibility(visibility?View.VISIBLE:View.GONE);
    view.findViewById(R.id.tv_onRefresh).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (view.refListener != null) {
          view.refListener.onClick();
        }
      }
    });
    return view;
  }

  /**
   * Called with no arguments when the refresh button is clicked.
   */
  public interface OnRefreshListener {
    void onClick();
  }
}
