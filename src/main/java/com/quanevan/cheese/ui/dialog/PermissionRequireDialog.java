/*
 * Shows a two-button dialog that asks for a permission, with a Cancel (取消) action and a Go to
 * settings (去设置) action. Title and content are applied from the show callback rather than in the
 * constructor. Each button dismisses the dialog before calling the optional ActionListener.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class PermissionRequireDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_function_1)
    TextView btnFunction1;
    @BindView(R.id.btn_function_2)
    TextView btnFunction2;
    private ActionListener listener;

    public PermissionRequireDialog(Context context, String title, String content) {
        super(context);
        // The text is applied in the show callback, so the TextViews are only touched once the
        // dialog is shown. A Dialog holds a single show listener, so calling setOnShowListener
        // again would stop the text from being set.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                tvTitle.setText(title);
                tvContent.setText(content);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_layout;
    }

    @Override
    protected void initView() {
        // Overrides the layout's own visibility and text for both buttons: btn_function_1 becomes
        // the grey cancel action, and btn_function_2 becomes the settings action in the dark base
        // color.
        btnFunction1.setVisibility(View.VISIBLE);
        btnFunction2.setVisibility(View.VISIBLE);

        btnFunction1.setText("取消");
        btnFunction2.setText("去设置");

        btnFunction1.setTextColor(ContextCompat.getColor(getContext(),R.color.dark_919191));
        btnFunction2.setTextColor(ContextCompat.getColor(getContext(),R.color.baseColorDark));
    }

    /**
     * Each button dismisses before its callback. onSettings is only a notification, and this class
     * opens nothing itself.
     */
    @OnClick({R.id.btn_function_1, R.id.btn_function_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_function_1: {
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
            }
            break;
            case R.id.btn_function_2: {
                dismiss();
                if (null != listener) {
                    listener.onSettings();
                }
            }
            break;
default:break;
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onCancel();

        void onSettings();
    }
}
