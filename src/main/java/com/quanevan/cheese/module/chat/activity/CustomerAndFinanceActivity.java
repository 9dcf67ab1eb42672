/*
 * Lists customer service contacts in one RecyclerView, grouped under header rows, and opens a chat
 * with the tapped contact. A single FasterAdapter maps CustomerGroupBean rows to
 * CustomerGroupAdapter and CustomerBean rows to CustomerAdapter. initData2 sets up the list and
 * asks the presenter for data once. showCustomerFinance flattens the result into headers and
 * children and ends the refresh.
 */
package com.quanevan.cheese.module.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.chat.adapter.CustomerAdapter;
import com.quanevan.cheese.module.chat.adapter.CustomerGroupAdapter;
import com.quanevan.cheese.module.chat.bean.CustomerAndFinanceBean;
import com.quanevan.cheese.module.chat.bean.CustomerGroupBean;
import com.quanevan.cheese.module.chat.contract.CustomerFinanceContract;
import com.quanevan.cheese.module.chat.presenter.CustomerInfoPresenter;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CustomerAndFinanceActivity extends MVPActivity<CustomerInfoPresenter>
    implements CustomerAdapter.CustomerClickListener, CustomerFinanceContract.View2, OnRefreshListener {

  @BindView(R.id.swipe_layout)
  SmartRefreshLayout swipeLayout;
  @BindView(R.id.recycler_content)
  RecyclerView recyclerView;

  private FasterAdapter<Object> adapter;

  @Override
  protected void initData2(Bundle savedInstanceState) {

    SystemBarUtils.setLightStatusBar(this, true);

    // Pull to refresh reports to this activity; load more is off in both the refresh layout and
    // the adapter.
    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setEnableAutoLoadMore(false);
    swipeLayout.setEnableLoadMore(false);

    CustomerGroupAdapter customerGroupAdapter = new CustomerGroupAdapter();

    CustomerAdapter customerAdapter = new CustomerAdapter();
    customerAdapter.setItemClickListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setHasFixedSize(true);
    // No item animator, so refilled items appear without change animations.
    recyclerView.setItemAnimator(null);
    recyclerView.addItemDecoration(new LinearItemDecoration.Builder().build());

    adapter = new FasterAdapter.Builder<>()
        .loadMoreEnabled(false)
        .bind(CustomerGroupBean.class, customerGroupAdapter)
        .bind(CustomerAndFinanceBean.CustomerBean.class, customerAdapter)
        .build();
    recyclerView.setAdapter(adapter);

    // Initial data request; in this class only showCustomerFinance fills the list.
    presenter.searchCustomer("");

    swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
  }

  @Override
  public void setLoading(boolean show) {

  }

  @Override
  public void onItemClick(int position, CustomerAndFinanceBean.CustomerBean item) {
    FaceCustomChatActivity.start(this, item.getImAccount(), item.getNickname(), 2);
  }

  @Override
  public void showCustomerFinance(CustomerAndFinanceBean bean) {
    // The list is flat: the first group is expanded and its children follow its header, while the
    // second shows only its header. E.g. 3 finance and 2 operator entries give 5 rows: header, 3
    // contacts, header.
    List<Object> list = new ArrayList<>();
    CustomerGroupBean groupBean1 = new CustomerGroupBean();
    groupBean1.setGroupName("平台客服");
    groupBean1.setChildren(bean.getFinanceList());
    groupBean1.setExpanded(true);
    list.add(groupBean1);
    list.addAll(groupBean1.getChildren());

    CustomerGroupBean groupBean2 = new CustomerGroupBean();
    groupBean2.setGroupName("订单客服");
    groupBean2.setChildren(bean.getOperatorList());
    list.add(groupBean2);

    adapter.fillItems(list, null);

    // Ends the pull-to-refresh indicator once the rows are filled.
    swipeLayout.finishRefresh();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshlayou) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_customer_and_finance;
  }
}
