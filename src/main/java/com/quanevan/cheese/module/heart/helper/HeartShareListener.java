/*
 * Gives feedback only for a successful share, by showing a toast in onResult. onStart, onError and
 * onCancel are empty, so starts, failures and cancels show nothing to the user.
 */
package com.quanevan.cheese.module.heart.helper;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.quanevan.cheese.widget.helper.ToastManager;

public class HeartShareListener implements UMShareListener {
  @Override
  public void onStart(SHARE_MEDIA share_media) {

  }

  @Override
  public void onResult(SHARE_MEDIA platform) {
    ToastManager.getInstance().showText("分享成功！");
  }

  @Override
  public void onError(SHARE_MEDIA share_media, Throwable throwable) {

  }

  @Override
  public void onCancel(SHARE_MEDIA share_media) {

  }


}
