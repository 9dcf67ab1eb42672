/*
 * Lets the user pick one reason for cancelling a pour order and submit it. start passes the order
 * id, and initData2 fills a list with six fixed reasons, with the first one pre-checked. An item
 * click keeps exactly one reason checked. On submit, the first checked title goes with the id to
 * PourOutReasonPresenter, and onPourSuccess shows a toast, broadcasts pour_publish_cancel and
 * closes.
 */
package com.quanevan.cheese.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.pour.adapter.CancelPourReasonAdapter;
import com.quanevan.cheese.module.pour.contract.PourOrderContract;
import com.quanevan.cheese.module.pour.bean.CancelPourReasonBean;
import com.quanevan.cheese.module.pour.presenter.PourOutReasonPresenter;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CancelPourReasonActivity extends MVPActivity<PourOutReasonPresenter> implements PourOrderContract.View2 {

    private static final String pourOutIdKey = "pour_out_id";

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    /**
     * Kept as a field because the submit handler reads the checked state back from its data list.
     */
    FasterAdapter<CancelPourReasonBean> adapter;

    private String pourOutId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_pour_reason;
    }

    public static void start(Activity activity,String pourOutId){
        activity.startActivity(new Intent(activity,CancelPourReasonActivity.class)
                .putExtra(pourOutIdKey,pourOutId));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // This is null if the screen was started without the extra, and it is passed to
        // requestPour unchanged.
        pourOutId = getIntent().getStringExtra(pourOutIdKey);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(CancelPourReasonActivity.this));
        // reasonAdapter is used only by setItems below, together with the data.
        CancelPourReasonAdapter reasonAdapter = new CancelPourReasonAdapter();
        adapter = new FasterAdapter.Builder<CancelPourReasonBean>().build();
        recyclerContent.setAdapter(adapter);

        List<CancelPourReasonBean> dataList = new ArrayList<>();
        // Only this bean is created with true, so one reason is already checked when the list
        // first appears.
        CancelPourReasonBean cancelPourReasonBean1 = new CancelPourReasonBean("随便体验一下","",true);
        CancelPourReasonBean cancelPourReasonBean2 = new CancelPourReasonBean("在线咨询师太少","",false);
        CancelPourReasonBean cancelPourReasonBean3 = new CancelPourReasonBean("信息填写错误","",false);
        CancelPourReasonBean cancelPourReasonBean4 = new CancelPourReasonBean("没有心仪的咨询师","",false);
        CancelPourReasonBean cancelPourReasonBean5 = new CancelPourReasonBean("不小心点错","",false);
        CancelPourReasonBean cancelPourReasonBean6 = new CancelPourReasonBean("其他原因","",false);

        dataList.add(cancelPourReasonBean1);
        dataList.add(cancelPourReasonBean2);
        dataList.add(cancelPourReasonBean3);
        dataList.add(cancelPourReasonBean4);
        dataList.add(cancelPourReasonBean5);
        dataList.add(cancelPourReasonBean6);

        RecyclerUtils.setItems(dataList,reasonAdapter,adapter);

        // single choice: only the clicked reason stays checked
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter fasterAdapter, View holder, int position) {
                // Example: a click at position 3 sets every item unchecked and then sets item 3
                // checked, so after the loop only that index is true. Tapping the checked item
                // leaves it checked, so taps can move the selection but never clear it.
                // notifyDataSetChanged then redraws every row.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setCheck(false);
                    if (i == position){
                        adapter.getData().get(position).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.img_submit})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_submit: {
                showLoading("");

                // This stays empty only if no item is checked. The loop breaks at the first
                // checked bean, so if several were ever checked, the earliest one in list order
                // would be sent.
                String reason = "";
                for (CancelPourReasonBean bean : adapter.getData()){
                    if (bean.isCheck()){
                        reason = bean.getTitle();
                        break;
                    }
                }
                // The loading indicator shown above stays up until the result arrives. On success
                // the screen finishes.
                presenter.requestPour(pourOutId,reason);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPourSuccess() {
        // The toast shows first, then the broadcast lets screens still handling
        // pour_publish_cancel close, such as CancelPourActivity, and then this screen finishes.
        showToast("取消成功！");
        EventPoster.post("pour_publish_cancel");
        finish();
    }
}
