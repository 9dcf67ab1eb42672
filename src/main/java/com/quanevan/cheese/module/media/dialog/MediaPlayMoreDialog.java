/*
 * Shows a full-width dialog anchored to the bottom of the screen with an author-info button and a
 * cancel button. Both buttons close it. The author-info button also calls onAuthorInfoClicked when
 * a listener has been set.
 */
package com.quanevan.cheese.module.media.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

/**
 * 作者信息Dialog
 */
public class MediaPlayMoreDialog extends BaseDialog {
    /**
     * May be null, in which case the author-info button only closes the dialog.
     */
    private MediaPlayMoreListener listener;

    public MediaPlayMoreDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_media_play_more;
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
    }

    @OnClick({R.id.btn_author_info, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_author_info:// 作者信息
                // Dismissing before the callback means the dialog is already closed while the
                // listener runs.
                dismiss();
                if (listener != null) {
                    listener.onAuthorInfoClicked();
                }
                break;
            case R.id.btn_cancel:// 取消
                dismiss();
                break;
        }
    }

    public void setListener(MediaPlayMoreListener listener) {
        this.listener = listener;
    }

    public interface MediaPlayMoreListener {
        void onAuthorInfoClicked();
    }
}
