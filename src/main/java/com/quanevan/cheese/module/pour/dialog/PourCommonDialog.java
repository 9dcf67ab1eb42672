/*
 * Shows a single-button notice with a title, a picture and the message in the description. If the
 * message contains the label searched for in initView, the text after that label is highlighted.
 * The type picks the title and picture. A tap on the button sends a confirm to the listener only
 * for types 5000 and -2 and then closes the dialog, while the close icon just closes it.
 * PourCommonDialog_ViewBinding fills the view fields and sends both taps to onClicked.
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
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

@SuppressLint("NonConstantResourceId")
public class PourCommonDialog extends BaseDialog {
    @BindView(R.id.tv_status)
    PFMTextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.img_show)
    ImageView imgShow;
    @BindView(R.id.tv_btn)
    TUITextView tvBtn;
    private String message;
    private int dialogType;

    public PourCommonDialog(Context context, String message, int dialogType) {
        super(context);
        this.message = message;
        this.dialogType = dialogType;
    }

    @Override
    protected void initView() {
        tvTitle.setText("限制发单");
        // An index of -1 means the message has no label, so the whole message is shown unstyled.
        int index = message.indexOf("解禁时间：");
        // For example, if the label starts at index 6, substring(0, 11) keeps the prefix plus the
        // label as plain text and substring(11) is highlighted, and a label at the very end leaves
        // an empty highlighted part.
        if (index == -1) {
            tvDesc.setText(message);
        } else {
            // Split after the 5-character "解禁时间：" label and style the remainder
            tvDesc.setText(SpanBuilder.create(message.substring(0, index + 5)).append(message.substring(index + 5)).highlight().build());
        }
        // These defaults hold for every type except -2, which overwrites the title and picture
        // below, so the override must stay after them.
        imgShow.setImageResource(R.drawable.icon_publish_pour_can_not_send_order_to_time);
        tvBtn.setText("我知道了");
        if (dialogType == -2) {
            tvTitle.setText("超时提醒");
            imgShow.setImageResource(R.drawable.icon_public_pour_select_mentor_time_out);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_public_pour;
    }

    @OnClick({R.id.img_dismiss, R.id.tv_btn})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_dismiss:
                dismiss();
                break;
            case R.id.tv_btn:
                // Only types 5000 and -2 reach onConfirm; any other type, or a missing listener,
                // just dismisses.
                if (listener != null) {
                    if (dialogType == 5000) {
                        listener.onConfirm();
                    } else if (dialogType == -2){
                        listener.onConfirm();
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public ConfirmListener2 listener;

    /**
     * The first non-null listener wins and later calls are ignored, though the public field can
     * still be assigned directly.
     */
    public void setListener(ConfirmListener2 listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface ConfirmListener2 {
        void onConfirm();
    }
}
