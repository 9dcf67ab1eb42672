/*
 * Bottom-anchored sheet of chat actions: order, call record, info, report, clear messages, and
 * cancel. BaseDialog inflates the layout from getLayoutId and calls initView to make the window
 * full width and slide in from the bottom. The generated ViewBinding routes every button tap to
 * onViewClicked. That method closes the sheet and then forwards the choice to the Callback2 set
 * through setCallback. Cancel only closes the sheet.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class ChatFunctionFaceMentorDialog extends BaseDialog {
    public ChatFunctionFaceMentorDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The attributes object is edited in place here to give the window the full system width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getSystemWidth();
        getWindow().setWindowAnimations(R.style.BottomDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_function_face_mentor;
    }

    @OnClick({R.id.btn_order, R.id.btn_call_record, R.id.btn_info, R.id.btn_report, R.id.btn_cancel, R.id.btn_clear_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                dismiss();
                if (callback != null) callback.onOrder();
                break;
            case R.id.btn_info:
                dismiss();
                if (callback != null) callback.onInfo();
                break;
            case R.id.btn_clear_message:
                dismiss();
                if (callback != null) callback.onClearMessage();
                break;
            case R.id.btn_call_record:
                dismiss();
                if (callback != null) callback.onCallRecord();
                break;
            case R.id.btn_report:
                dismiss();
                if (callback != null) callback.onReport();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Optional receiver of the chosen action; it stays null until setCallback is called, and the
     * sheet stays usable without it.
     */
    private Callback2 callback;

    /**
     * Has one method per action button except cancel, which is handled inside the dialog.
     */
    public interface Callback2 {
        void onOrder();

        void onCallRecord();

        void onInfo();

        void onReport();

        void onClearMessage();
    }
}
