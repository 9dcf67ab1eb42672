package com.alipay.sdk.widget;

import android.view.animation.Animation;

// Removes the child view when its animation ends and reports the text to the listener.
class RemoveViewAnimationListener extends UiHelper.Builder {
    final ChildView val$view;
    final UiHelper this$0;
    final String val$text;

    RemoveViewAnimationListener(UiHelper this$0, ChildView childView, String str) {
        // Builder is an inner class of UiHelper, so it needs this enclosing instance.
        this$0.super();
        this.this$0 = this$0;
        this.val$view = childView;
        this.val$text = str;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.this$0.removeView(this.val$view);
        this.this$0.listener.onViewRemoved(this.val$text);
        // Cleared last, so the listener callback still runs while animating is true.
        this.this$0.animating = false;
    }
}
