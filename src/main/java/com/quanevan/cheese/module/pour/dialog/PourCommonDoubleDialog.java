/*
 * Shows a two-button dialog with a fixed title, the given message and button labels from the
 * caller, and can swap in a different picture. Each button tap calls the matching
 * DoubleChoiceListener method, if one is set, and then dismisses. The close icon dismisses without
 * any callback. PourCommonDoubleDialog_ViewBinding fills the view fields and sends every tap to
 * onClicked.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

@SuppressLint("NonConstantResourceId")
public class PourCommonDoubleDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    PFMTextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.img_show)
    ImageView imgShow;
    @BindView(R.id.tv_btn1)
    TUITextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TUITextView tvBtn2;
    private String message;
    private String leftText;
    private String rightText;
    private int dialogType;
    private boolean showCancelIcon;

    /**
     * Leaves showCancelIcon at its default of false, so the standard picture is shown.
     */
    public PourCommonDoubleDialog(Context context, String message, int dialogType, String leftText, String rightText) {
        super(context);
        this.message = message;
        this.dialogType = dialogType;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    /**
     * Same as the five-argument form, but lets the caller choose the alternate picture.
     */
    public PourCommonDoubleDialog(Context context, String message, int dialogType, String leftText, String rightText, boolean showCancelIcon) {
        super(context);
        this.message = message;
        this.dialogType = dialogType;
        this.leftText = leftText;
        this.rightText = rightText;

        this.showCancelIcon = showCancelIcon;
    }


    @Override
    protected void initView() {
        // The standard picture is set every time and then overwritten when showCancelIcon is true;
        // keep this order or the flag has no effect.
        imgShow.setImageResource(R.drawable.icon_publish_pour_can_not_send_order_to_time);
        if (showCancelIcon) {
            imgShow.setImageResource(R.drawable.icon_publish_pour_cancel_more);
        }
        tvTitle.setText("取消倾听");
        tvBtn1.setText(leftText);
        tvBtn2.setText(rightText);
        tvDesc.setText(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_public_pour_double;
    }

    @OnClick({R.id.img_dismiss, R.id.tv_btn1, R.id.tv_btn2})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_dismiss:
                dismiss();
                break;
            case R.id.tv_btn1:
                // The listener runs before dismiss, so it is called while the dialog is still
                // open.
                if (listener != null) {
                    listener.onLeftClick();
                }
                dismiss();
                break;
            case R.id.tv_btn2:
                if (listener != null) {
                    listener.onRightClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public DoubleChoiceListener listener;

    /**
     * Keeps the first non-null listener and ignores later ones, while passing null leaves the slot
     * open.
     */
    public void setListener(DoubleChoiceListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * onLeftClick belongs to tv_btn1, which shows leftText, and onRightClick belongs to tv_btn2,
     * which shows rightText.
     */
    public interface DoubleChoiceListener {
        void onLeftClick();

        void onRightClick();
    }
}
