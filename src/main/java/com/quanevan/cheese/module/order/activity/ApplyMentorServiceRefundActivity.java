/*
 * Runs the screen where a user files a new refund request for a mentor service, or edits one, by
 * picking one of five reasons, entering an amount and, for the fifth reason, a written
 * explanation. startRefund passes the service id, price and mentor id, while startModifyRefund
 * passes a saved RefundDetailBean and the modify flag. initData2 reads whichever extras are
 * present and prefills the form. The confirm click validates the form and calls
 * presenter.submitRefund, and the presenter reports back through onRefundSuccess. selectedIndex is
 * shared by selectReason and the confirm handler and decides which reason text is sent.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;
import com.quanevan.cheese.module.order.contract.RefundDetailContract;
import com.quanevan.cheese.module.order.presenter.RefundSubmitPresenter;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * Description: 申请退款
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class ApplyMentorServiceRefundActivity extends MVPActivity<RefundSubmitPresenter> implements RefundDetailContract.RefundDetailView {

    /**
     * Intent extra keys: startRefund writes ID, PRICE and MENTOR_ID, and startModifyRefund writes
     * only REFUND_INFO and MODIFY.
     */
    public static final String MENTOR_ID = "mentorId";
    public static final String ID = "id";
    public static final String PRICE = "price";
    public static final String MODIFY = "modify";
    public static final String REFUND_INFO = "refund_info";
    @BindView(R.id.et_content)
    FilterEditText etContent;
    @BindView(R.id.et_price)
    AppCompatEditText etPrice;
    @BindView(R.id.tv_total_price)
    PFMTextView tvTotalPrice;
    @BindView(R.id.ll_container_detail)
    TUILinearLayout llContainerDetail;
    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;
    /**
     * reasons and rings run in parallel: element i of each belongs to option i, which is selected
     * by btn_(i+1) and labelled with reasonTexts[i].
     */
    @BindViews({R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4, R.id.reason_5})
    PFMTextView[] reasons;
    @BindViews({R.id.ring_1, R.id.ring_2, R.id.ring_3, R.id.ring_4, R.id.ring_5})
    TUIImageView[] rings;

    /**
     * Read from the MODIFY extra with a default of false, so a bean launched with false is
     * prefilled but submitted as a new request.
     */
    private boolean isModify;
    private RefundDetailBean refundInfo;
    /**
     * Comes from the bean's id in edit mode, or from the ID extra (-1 when absent) otherwise.
     */
    private long serviceId;
    /**
     * Upper bound for the refund amount, taken from the bean's actual price string or from the
     * PRICE extra (0 when absent).
     */
    private double maxPrice;
    /**
     * Index into reasonTexts. It starts at 0 to match rings[0], which the new-request path marks.
     */
    private int selectedIndex = 0;
    private String[] reasonTexts;

    public static void startRefund(Activity activity, long id, double price, long mentorId) {
        activity.startActivity(new Intent(activity, ApplyMentorServiceRefundActivity.class)
                .putExtra(ID, id)
                .putExtra(PRICE, price)
                .putExtra(MENTOR_ID, mentorId)
        );
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Sends no ID, PRICE or MENTOR_ID extras, so initData2 must take the id and the price from the
     * bean.
     */
    public static void startModifyRefund(Activity activity, RefundDetailBean refundInfo, boolean isModify) {
        activity.startActivity(new Intent(activity, ApplyMentorServiceRefundActivity.class)
                .putExtra(REFUND_INFO, refundInfo)
                .putExtra(MODIFY, isModify)
        );
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_mentor_service_refund;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The loop runs over reasons.length (five), so the string array resource needs at least
        // five entries.
        reasonTexts = getResources().getStringArray(R.array.refund_mentor_service_reasons);
        for (int i = 0; i < reasons.length; i++) {
            reasons[i].setText(reasonTexts[i]);
        }
        etContent.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        etPrice.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        // The watcher is attached before any prefill, so the setText calls below also pass through
        // it.
        etPrice.addTextChangedListener(new FilterEditText.DecimalInputWatcher(etPrice));
        // A non-null bean selects the prefill path whatever the MODIFY flag says.
        refundInfo = getIntent().getParcelableExtra(REFUND_INFO);
        if (refundInfo != null) {
            etPrice.setText(TimeFormatUtils.formatTwoDecimal(refundInfo.getRefundCash()));
            etPrice.setSelection(etPrice.getText().length());
            serviceId = refundInfo.getId();
            // Double.parseDouble throws on a null or non-numeric actual price, so the bean must
            // carry a numeric string.
            maxPrice = Double.parseDouble(refundInfo.getActualPrice());
            // The saved reason is matched by prefix to an option. With no match, selectReason is
            // not called, so selectedIndex stays 0 and no ring is marked.
            if (refundInfo.getRefundReason().startsWith("咨询对自身")) {
                selectReason(0);
            } else if (refundInfo.getRefundReason().startsWith("未享受完")) {
                selectReason(1);
            } else if (refundInfo.getRefundReason().startsWith("多下")) {
                selectReason(2);
            } else if (refundInfo.getRefundReason().startsWith("泄漏个人隐私")) {
                selectReason(3);
            } else if (refundInfo.getRefundReason().startsWith("其他")) {
                selectReason(4);
                etContent.setText(refundInfo.getRefundExplain());
                llContainerDetail.setVisibility(View.VISIBLE);
            }

        } else {
            serviceId = getIntent().getLongExtra(ID, -1L);
            // The mentor id goes only to the presenter and is not kept in this activity.
            presenter.setMentorId(getIntent().getLongExtra(MENTOR_ID, 0));
            maxPrice = getIntent().getDoubleExtra(PRICE, 0);
            // The first ring is marked directly instead of through selectReason, which matches the
            // default selectedIndex of 0.
            rings[0].setSelected(true);
        }
        // MODIFY is read on both paths, after the form is filled.
        isModify = getIntent().getBooleanExtra(MODIFY, false);
        tvTotalPrice.setText("咨询总额 ¥" + TimeFormatUtils.formatTwoDecimal(maxPrice));
        titleToolBar.setTitle(isModify ? "修改申请" : "申请退款");
        btnConfirm.setText(isModify ? "保存修改" : "提交退款申请");
    }

    /**
     * In edit mode, posts the order refresh event, shows a toast and closes at once. For a new
     * request it shows a dialog, and the activity finishes only when that dialog is dismissed.
     */
    @Override
    public void onRefundSuccess() {
        if (isModify) {
            EventPoster.post("order_status_refresh");
            //修改申请成功
            showToast("退款申请已修改");
            finish();
        } else {
            //申请成功
            CommonDialog commonDialog = new CommonDialog.Builder(this)
                    .setIconRes(R.drawable.icon_dialog_image_hook)
                    .setTitle("申请退款成功")
                    .setSubTitle("我们会跟进退款进度，请实时关注")
                    .build();
            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            commonDialog.show();
        }
    }

    /**
     * A single handler serves all seven buttons and switches on the view id.
     */
    @OnClick({R.id.btn_refund_all, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refund_all:
                // Fills the full allowed amount as a two-decimal string and puts the cursor at the
                // end.
                etPrice.setText(TimeFormatUtils.formatTwoDecimal(maxPrice));
                etPrice.setSelection(etPrice.length());
                break;
            case R.id.btn_1:
                selectReason(0);
                break;
            case R.id.btn_2:
                selectReason(1);
                break;
            case R.id.btn_3:
                selectReason(2);
                break;
            case R.id.btn_4:
                selectReason(3);
                break;
            case R.id.btn_5:
                selectReason(4);
                break;
            case R.id.btn_confirm:
                // An empty or unparsable amount leaves price at 0, so the check below rejects it.
                double price = 0;
                try {
                    price = Double.parseDouble(etPrice.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (price <= 0) {
                    showToast("退款金额不能为0");
                    return;
                }
                // With maxPrice 100, an amount of 100.01 is rejected and 100 is accepted.
                if (price > maxPrice) {
                    showToast("退款金额不能大于咨询金额");
                    return;
                }
                String reason = reasonTexts[selectedIndex];
                String content = etContent.getText().toString();
                // An explanation is required only when the chosen reason text equals "其他". The
                // text is not trimmed, so spaces alone pass.
                if (reason.equals("其他") && content.equals("")) {
                    showToast("请输入具体的退款原因");
                    return;
                }
                // In edit mode, an unchanged amount (exact double equality) together with the same
                // reason text is sent only when the reason is "其他" and the explanation differs.
                // For example, a saved 50.0 re-entered as 50 with the same reason only shows the
                // toast.
                if (isModify) {
                    if (refundInfo.getRefundCash() == price && refundInfo.getRefundReason().equals(reason)) {
                        if (reason.equals("其他") && !refundInfo.getRefundExplain().equals(content)) {
                            // String.valueOf sends Java's double text, so an entry of 50 is sent
                            // as "50.0".
                            presenter.submitRefund(serviceId, String.valueOf(price), reason, content, isModify, refundInfo);
                        } else {
                            showToast("退款信息与修改前一致");
                        }
                    } else {
                        presenter.submitRefund(serviceId, String.valueOf(price), reason, content, isModify, refundInfo);
                    }
                } else {
                    presenter.submitRefund(serviceId, String.valueOf(price), reason, content, isModify, refundInfo);
                }
                break;
        }
    }

    /**
     * Shows the explanation container only for index 4 and marks exactly one ring, the one at
     * index.
     */
    private void selectReason(int index) {
        llContainerDetail.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        selectedIndex = index;
        for (int i = 0; i < rings.length; i++) {
            rings[i].setSelected(index == i);
        }
    }
}
