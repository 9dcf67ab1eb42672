package com.quanevan.cheese.module.chat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

/**
 * A tip from the bottom after the user asked a mentor who cannot take a call now. Type 1: the
 * mentor has been told.
 */
public class CommonBottomPopDialog extends BaseDialog {
    private final int type;

    public CommonBottomPopDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog1);
        TextView content = findViewById(R.id.tv_content);
        content.setText(type == 1 ? "已通知咨询师，咨询师空闲后会尽快回复您" : "");
        findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_bottom_pop;
    }
}
