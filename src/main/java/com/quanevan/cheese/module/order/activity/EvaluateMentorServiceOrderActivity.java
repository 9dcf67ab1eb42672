/*
 * Runs the screen where a user rates a finished mentor service with one to five stars, optional
 * labels and a required comment. startEvaluate passes the order id and the mentor's avatar URL,
 * name and title, and initData2 shows these, wires the star text and sets up an empty label list.
 * The presenter fills the labels through showEvaluateLabels and reports success through
 * onEvaluateSuccess. The confirm click gathers the selected label ids, validates the form and
 * calls submitEvaluate. labelHelper and labelAdapter work as a pair: the helper renders the items
 * the adapter holds and reports which ones are selected.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.bean.EvaluateLabelBean;
import com.quanevan.cheese.module.order.adapter.EvaluateLabelAdapter;
import com.quanevan.cheese.module.order.contract.EvaluateLabelContract;
import com.quanevan.cheese.module.order.presenter.EvaluatePresenter;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TRatingbar;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

/**
 * Description: 评价
 */
@SuppressLint({"NonConstantResourceId"})
public class EvaluateMentorServiceOrderActivity extends MVPActivity<EvaluatePresenter> implements EvaluateLabelContract.EvaluateLabelView {

    // Intent extra keys written by startEvaluate and read back in initData2.
    public static final String ID = "id";
    public static final String HEADER = "header";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    @BindView(R.id.evaluate_star)
    TRatingbar evaluateStar;
    @BindView(R.id.evaluate_star_text)
    TextView evaluateStarText;
    @BindView(R.id.recycler_label)
    RecyclerView recyclerLabel;
    @BindView(R.id.et_content)
    TUIEditText etContent;
    @BindView(R.id.tv_mentor_name)
    PFMTextView mentorName;
    @BindView(R.id.tv_mentor_title)
    TextView mentorTitle;
    @BindView(R.id.img_mentor_header)
    RoundedImageView mentorHeader;

    // Order id from the ID extra, -1 when the extra is absent.
    private long serviceId;

    private FasterAdapter<EvaluateLabelBean> labelAdapter;
    // Passed to fillItems to render the labels, and later asked for the selected ids when the form
    // is confirmed.
    private EvaluateLabelAdapter labelHelper;

    public static void startEvaluate(Activity activity, long orderId, String mentorHeader, String mentorName, String mentorTitle) {
        activity.startActivity(new Intent(activity, EvaluateMentorServiceOrderActivity.class)
                .putExtra(ID, orderId)
                .putExtra(HEADER, mentorHeader)
                .putExtra(NAME, mentorName)
                .putExtra(TITLE, mentorTitle)
        );
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_mentor_service_order;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        serviceId = getIntent().getLongExtra(ID, -1L);
        mentorName.setText(getIntent().getStringExtra(NAME));
        mentorTitle.setText(getIntent().getStringExtra(TITLE));
        // Glide loads the avatar URL from the HEADER extra into the round image view.
        Glide.with(this).load(getIntent().getStringExtra(HEADER)).into(mentorHeader);
        // Maps ratings 1 to 5 to a description. Any other value leaves the previous text in place.
        evaluateStar.setOnRatingListener(new TRatingbar.OnRatingListener() {
            @Override
            public void onRatingChanged(int currentRating) {
                if (currentRating == 1) {
                    evaluateStarText.setText("不满意");
                } else if (currentRating == 2) {
                    evaluateStarText.setText("不太满意");
                } else if (currentRating == 3) {
                    evaluateStarText.setText("一般");
                } else if (currentRating == 4) {
                    evaluateStarText.setText("满意");
                } else if (currentRating == 5) {
                    evaluateStarText.setText("超赞，非常满意");
                }
            }
        });
        //初始化选择评论
        recyclerLabel.setHasFixedSize(true);
        // The flexbox layout manager wraps the labels into rows instead of a single column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        recyclerLabel.setLayoutManager(layoutManager);
        labelHelper = new EvaluateLabelAdapter();
        labelAdapter = new FasterAdapter.Builder<EvaluateLabelBean>()
                .setLoadMoreEnabled(false)  //不需要底部LoadMore布局
                .build();
        // The adapter starts empty. Items arrive only when the presenter calls showEvaluateLabels.
        recyclerLabel.setAdapter(labelAdapter);
    }

    @Override
    public void showEvaluateLabels(List<EvaluateLabelBean> evaluateLabels) {
        // Replaces the label items and renders them through labelHelper, which also tracks which
        // ones are selected.
        labelAdapter.fillItems(evaluateLabels, labelHelper);
    }

    @Override
    public void onEvaluateSuccess() {
        // The dialog shows the success message, and the screen closes only after the user
        // dismisses it.
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("评价成功")
                .setSubTitle("感谢您的评价，我们会做的更好")
                .build();
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishes without the default animation, then applies a slide-down exit while the
                // screen below stays in place.
                finishWithoutAnimation();
                overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
            }
        });
        commonDialog.show();
    }

    /**
     * 确认评价
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Joins the selected label ids with "|" and no separator at the end. For example, ids 3, 7
        // and 9 become "3|7|9", and no selection gives an empty string.
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < labelHelper.getSelectedIds(labelAdapter).length; i++) {
            if (i == labelHelper.getSelectedIds(labelAdapter).length - 1) {
                labels.append(labelHelper.getSelectedIds(labelAdapter)[i]);
            } else {
                labels.append(labelHelper.getSelectedIds(labelAdapter)[i]);
                labels.append("|");
            }
        }
        // The text is trimmed, so a comment made only of whitespace is rejected.
        String content = etContent.getText().toString().trim();
        if (content.equals("")) {
            showToast("请输入评论内容！");
            return;
        }
        // A rating of 0 means no star was chosen. The comment is checked first, so its toast shows
        // before this one.
        if (evaluateStar.getRating() == 0) {
            showToast("请为咨询师评分！");
            return;
        }
        // The rating is cast to int before it is submitted.
        presenter.submitEvaluate(serviceId, (int) evaluateStar.getRating(), labels.toString(), content);
    }
}
