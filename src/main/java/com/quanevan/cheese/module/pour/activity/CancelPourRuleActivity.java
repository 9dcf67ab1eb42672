/*
 * Shows the rules for cancelling a pour order as a fixed list of four question-and-answer items,
 * and lets the user cancel from the same screen. It keeps the display awake, adjusts the status
 * bar, and reads the order id passed by start. On tv_cancel it sends a cancel with an empty reason
 * through PourOutReasonPresenter, and on success it broadcasts pour_publish_cancel, opens
 * CancelPourReasonActivity with the same id and closes. img_close only closes the screen.
 */
package com.quanevan.cheese.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.pour.adapter.CancelPourRuleAdapter;
import com.quanevan.cheese.module.pour.contract.PourOrderContract;
import com.quanevan.cheese.module.pour.bean.CancelPourReasonBean;
import com.quanevan.cheese.module.pour.presenter.PourOutReasonPresenter;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CancelPourRuleActivity extends MVPActivity<PourOutReasonPresenter> implements PourOrderContract.View2 {

    /**
     * This is the same key string CancelPourReasonActivity uses, though each class reads only its
     * own constant.
     */
    private static final String pourOutIdKey = "pour_out_id";

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    private String pouroutId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_pour_rule;
    }

    public static void start(Activity activity,String pourOutId){
        activity.startActivity(new Intent(activity,CancelPourRuleActivity.class)
                .putExtra(pourOutIdKey,pourOutId));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // Stops the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        pouroutId = getIntent().getStringExtra(pourOutIdKey);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(CancelPourRuleActivity.this));
        CancelPourRuleAdapter reasonAdapter = new CancelPourRuleAdapter();
        // Kept as a local with a raw type because no later method reads its data. No item click
        // listener is set, so the rows are not selectable.
        FasterAdapter adapter = new FasterAdapter.Builder<CancelPourReasonBean>().build();
        recyclerContent.setAdapter(adapter);

        List<CancelPourReasonBean> dataList = new ArrayList<>();
        // Each bean takes the question as its first argument and the answer text as its second,
        // with false for the check flag.
        CancelPourReasonBean cancelPourReasonBean1 = new CancelPourReasonBean("为什么要设置取消次数？","暖言是一款非常重视契约精神的心理倾诉平台为了给用户带来更良好的体验，我们设置了取消次数来限制恶意刷单",false);
        CancelPourReasonBean cancelPourReasonBean2 = new CancelPourReasonBean("不消耗取消次数的情况有哪些？","等待1分钟以上，少于1名报名",false);
        CancelPourReasonBean cancelPourReasonBean3 = new CancelPourReasonBean("每个人都有几次取消机会？","用户每个人有连续3次取消机会",false);
        CancelPourReasonBean cancelPourReasonBean4 = new CancelPourReasonBean("取消机会用完会发生什么？","用尽取消机会会被平台封禁发起倾诉2小时",false);
        dataList.add(cancelPourReasonBean1);
        dataList.add(cancelPourReasonBean2);
        dataList.add(cancelPourReasonBean3);
        dataList.add(cancelPourReasonBean4);

        RecyclerUtils.setItems(dataList,reasonAdapter,adapter);
    }

    @OnClick({R.id.img_close,R.id.tv_cancel})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                // Cancels with an empty reason. The user's reason is collected afterwards on the
                // screen that onPourSuccess opens.
                showLoading("");
                presenter.requestPour(pouroutId,"");
            }
            break;
            case R.id.img_close: {
                finish();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onPourSuccess() {
        // CancelPourActivity finishes when this tag reaches its onEventReceived, so the rules
        // screen replaces both screens with the reason screen.
        EventPoster.post("pour_publish_cancel");
        CancelPourReasonActivity.start(this,pouroutId);
        finish();
    }
}
