/*
 * Shows a centered confirmation dialog with an icon, a title, a subtitle and one or two bottom
 * buttons. The nested Builder collects the values, and build passes them to the private
 * constructor. initView later copies those values into the bound views and styles the buttons.
 * Whether confirmText is empty decides between a lone cancel button and a cancel-plus-confirm
 * pair. A click on either button dismisses the dialog before notifying the optional
 * DialogClickListener.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.tui.TUITextView;

///dialog_common_confirm.xml
@SuppressLint("NonConstantResourceId")
public class CommonDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.btn_cancel)
    TUITextView btnCancel;
    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * These display values are copied once from the Builder, so changing the Builder after build
     * does not reach this dialog; iconRes stays 0 when setIconRes was never called.
     */
    private int iconRes;
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence cancelText;
    private CharSequence confirmText;

    /**
     * May be null, in which case a button click only dismisses the dialog; setListener replaces
     * whatever the Builder supplied.
     */
    private DialogClickListener listener;

    /**
     * Private, so instances come only from Builder.build, and the Builder's context becomes the
     * dialog's context.
     */
    private CommonDialog(Builder builder) {
        super(builder.context);
        this.iconRes = builder.iconRes;
        this.title = builder.title;
        this.subTitle = builder.subTitle;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_confirm;
    }

    /**
     * Dereferences every bound view field, so the binding must have assigned them before this
     * runs.
     */
    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.CENTER);
        ivImage.setImageResource(this.iconRes);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        // The same radius is used for every rounded bottom corner styled below.
        int DP_12 = DensityUtils.DP_12;
        int colorBase = ContextCompat.getColor(getContext(), R.color.baseColor);
        int colorBaseDark = ContextCompat.getColor(getContext(), R.color.baseColorDark);
        int colorV2Ffb444 = ContextCompat.getColor(getContext(), R.color.color_v2_ffb444);
        int colorDarkF0f0f0 = ContextCompat.getColor(getContext(), R.color.dark_f0f0f0);

        // Single-button mode. The cancel button carries both bottom radii and one color for the
        // normal, pressed and selected states, so a press shows no color change. The confirm
        // button is set to GONE, so it takes no space. The Builder's default cancel label 好的 (OK)
        // fits this form.
        if (EmptyUtils.isEmpty(this.confirmText)) {//只有取消(好的)按钮
            btnCancel.setText(this.cancelText);
            btnCancel.setTextColor(Color.WHITE);
            btnCancel.getUiHelper()
                    .setBottomLeftRadius(DP_12)
                    .setBottomRightRadius(DP_12)
                    .setNormalBackgroundColor(colorV2Ffb444)
                    .setPressedBackgroundColor(colorV2Ffb444)
                    .setSelectedBackgroundColor(colorV2Ffb444)
                    .apply();
            btnConfirm.setVisibility(View.GONE);
        } else {
            // Two-button mode. Cancel is white, turns light grey when pressed or selected, and
            // owns the bottom-left corner. Confirm uses the base color, darkens when pressed, and
            // owns the bottom-right corner.
            btnCancel.setText(this.cancelText);
            btnCancel.setTextColor(colorBase);
            btnCancel.getUiHelper()
                    .setBottomLeftRadius(DP_12)
                    .setNormalBackgroundColor(Color.WHITE)
                    .setPressedBackgroundColor(colorDarkF0f0f0)
                    .setSelectedBackgroundColor(colorDarkF0f0f0)
                    .apply();
            btnConfirm.setText(this.confirmText);
            btnConfirm.setTextColor(Color.WHITE);
            btnConfirm.getUiHelper()
                    .setBottomRightRadius(DP_12)
                    .setNormalBackgroundColor(colorBase)
                    .setPressedBackgroundColor(colorBaseDark)
                    .setSelectedBackgroundColor(colorBaseDark)
                    .apply();
        }
    }

    /**
     * Only delegates to the superclass and adds no behavior.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Both branches dismiss first and then call the listener, so the callback always runs with the
     * dialog already dismissed.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_confirm:
                dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the listener given to the Builder; passing null turns both buttons into plain
     * dismissals.
     */
    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fluent builder whose setters return this so calls chain. The int overloads resolve string
     * resources at once through the Builder's context, fixing the text at that moment.
     */
    public final static class Builder {
        private Context context;
        private int iconRes;
        private CharSequence title;
        private CharSequence subTitle;
        /**
         * Defaults to 好的 (OK) when setCancelText is never called; confirmText has no default.
         */
        private CharSequence cancelText = "好的";
        private CharSequence confirmText;
        private DialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitle(@StringRes int subTitleRes) {
            this.subTitle = context.getString(subTitleRes);
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelText(@StringRes int cancelTextRes) {
            this.cancelText = context.getString(cancelTextRes);
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmText(@StringRes int confirmTextRes) {
            this.confirmText = context.getString(confirmTextRes);
            return this;
        }

        public Builder setListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }

    /**
     * onConfirm fires for the confirm button, and onCancel fires for the cancel button in both
     * modes, each after dismiss.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }

}
