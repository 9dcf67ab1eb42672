/*
 * Shows one filtered page of orders: the status and mentor id from the fragment arguments set the
 * filter, the presenter loads pages and calls back into the view methods here, and a FasterAdapter
 * with one OrderListAdapter delegate draws the rows. Pulling down or up on the SmartRefreshLayout
 * loads the first or the next page, and a shimmer skeleton covers the list until the first refresh
 * result or error arrives. Received events patch a row in place, remove it or reload the first
 * page, depending on the order's new status and this page's filter. Row actions open chat,
 * payment, evaluation, detail and refund screens, or confirm dialogs that call the presenter.
 */
package com.quanevan.cheese.module.order.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.order.activity.EvaluateMentorServiceOrderActivity;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.module.order.activity.MentorServiceRefundDetailActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.adapter.OrderListAdapter;
import com.quanevan.cheese.module.order.bean.OrderListBean.OrderInfo;
import com.quanevan.cheese.module.order.contract.OrderListContract;
import com.quanevan.cheese.module.order.dialog.TMallRefundDialog;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.module.order.presenter.OrderListPresenter;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.RecyclerShimmer;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.ItemData;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

/**
 * The suppressed lint check is about resource ids used where a constant is expected, as in the
 * BindView annotations below.
 */
@SuppressLint("NonConstantResourceId")
public class OrderPagerFragment extends BaseMvpFragment<OrderListPresenter>
        implements OrderListAdapter.OrderActionListener, OrderListContract.OrderListView,
        FasterAdapter.OnItemClickListener2, OnLoadMoreListener, OnRefreshListener {

    /**
     * Both views are assigned by OrderPagerFragment_ViewBinding, which looks them up by these ids
     * and sets them to null again on unbind.
     */
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Holds OrderInfo rows plus the empty and error views; its items are ItemData wrappers, which
     * is why updateOrderStatus matches on getData().
     */
    private FasterAdapter<OrderInfo> adapter;
    /**
     * The single row delegate: the factory in onViewCreated returns this same instance for every
     * OrderInfo, and row button taps come back through the OrderActionListener methods.
     */
    private OrderListAdapter orderItemBinder;
    /**
     * True from the end of onViewCreated until onDestroyView, so reloadOrders does nothing while
     * no view exists.
     */
    private boolean viewAttached = false;
    /**
     * Filter code read from the arguments; updateOrderStatus compares it with each event's target
     * status to decide whether a row is patched, removed or the page reloaded.
     */
    private int status;


    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String STATUS = "status";
    public static final String EXT_MENTOR_ID = "ext_mentor_id";

    /**
     * The values go into the arguments Bundle so they survive the system recreating the fragment;
     * a null mentorId is stored and read back as null.
     */
    public static OrderPagerFragment newInstance(int status, String mentorId) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        bundle.putString(EXT_MENTOR_ID, mentorId);

        OrderPagerFragment fragment = new OrderPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here, which holds when the fragment was built by
        // newInstance.
        status = getArguments().getInt(STATUS);
        String mentorId = getArguments().getString(EXT_MENTOR_ID);
        // The filter reaches the presenter before any listener can start a load, so the first page
        // requested already uses it.
        presenter.filterOrders(status, mentorId);
        swipeLayout.setBackgroundColor(getResources().getColor(R.color.dark_f8f8f8));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        orderItemBinder = new OrderListAdapter();
        orderItemBinder.setActionListener(this);
        // Tapping the network error view retries by loading the first page again.
        ImageTextLayout.OnRefreshListener errorListener = () -> presenter.loadFirstPage();
        ImageTextLayout netError = ImageTextLayout.createNetErrorWithVisibility(getContext(), true);
        netError.setOnEmptyRefListener(errorListener);
        // The empty view stays off until the first result or error arrives, so a list that is
        // still loading is not shown as empty.
        adapter = new FasterAdapter.Builder<OrderInfo>()
                .emptyEnabled(false)
                .emptyView(new ImageTextLayout(getContext())
                        .setContentRes(R.string.mine_order_null)
                        .setImageRes(R.drawable.icon_empty_search))
                .errorView(netError)
                .bind(OrderInfo.class, new ItemViewFactory() {
                    // Every OrderInfo row gets the same delegate; the model is cast without a
                    // check because this factory is bound to OrderInfo only.
                    @Override
                    public ItemViewDelegate createDelegate(Object model) {
                        return delegateFor((OrderInfo) model);
                    }

                    public ItemViewDelegate<OrderInfo> delegateFor(OrderInfo itemModel) {
                        return orderItemBinder;
                    }
                })
                .itemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
        // Load-more runs only when the user pulls past the bottom, not on simply reaching the end
        // of the list.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableRefresh(true);
        // Set before autoRefresh so reloadOrders calls from this point on reach the presenter.
        viewAttached = true;
        // Starts the header animation and calls onRefresh, which loads the first page.
        swipeLayout.autoRefresh();
        // The skeleton is assigned here and hidden again by showRefreshData or showRefreshError.
        skeleton = RecyclerShimmer.applyShimmer(recyclerContent, adapter, R.layout.view_skeleton_order);
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.common_swipe_recyclerview;
    }

    private SkeletonScreen skeleton;

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    /**
     * Entry point for event-driven reloads; before onViewCreated finishes or after onDestroyView
     * it does nothing.
     */
    public void reloadOrders() {
        if (viewAttached) presenter.loadFirstPage();
    }

    @Override
    public void finishRefreshing() {
        // Plays only the refresh header animation without calling onRefresh, so no second load is
        // started.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshData(@Nullable List<OrderInfo> orders) {
        // Enables the empty view now that a real result exists, so an empty result can show the
        // no-orders view.
        adapter.setEmptyEnabled(true);
        swipeLayout.finishRefresh();
        RecyclerUtils.setItems(orders, null, adapter);
        skeleton.hide();
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        adapter.setEmptyEnabled(true);
        // finishRefresh(false) ends the header as failed; the error view is then shown in place of
        // the rows.
        swipeLayout.finishRefresh(false);
        adapter.setShowError(true);
        skeleton.hide();
    }

    @Override
    public void showMoreData(@Nullable List<OrderInfo> orders) {
        RecyclerUtils.updateItems(orders, null, adapter);
        // A null or empty page finishes with no more data and a non-empty one just finishes, so an empty page is treated
        // differently from one with rows.
        if (orders == null || orders.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable e) {
        swipeLayout.finishLoadMore(false);
        adapter.loadMoreFailed();
    }

    /**
     * Finds the row by order id, then acts on the pair of new status and this page's filter; for
     * example toStatus 2 on filter -1 sets the row's status to 1 and redraws it, on filter 0
     * removes it, and on filter 1 reloads the page. A pair not listed below leaves the list
     * unchanged.
     */
    private void updateOrderStatus(long orderId, int orderType, int toStatus) {
        int pos = CollectionUtils.indexOfMatching(adapter.getItems(), new CollectionUtils.ItemFilter<ItemData<OrderInfo>>() {
            @Override
            public boolean test(ItemData<OrderInfo> itemData) {
                return orderId == itemData.getData().getId();
            }
        });
        // Orders not on this page are ignored, since there is no row to patch or drop.
        if (pos == -1) return;
        // 按订单的新状态更新当前筛选下的列表
        switch (toStatus) {
            case 1:
                if (status == -1 || status == 0) {
                    adapter.remove(pos);
                }
                break;
            case 2:
                switch (status) {
                    case -1:
                        OrderInfo info = adapter.getItem(pos);
                        info.setStatus(1);
                        // A non-null payload lets RecyclerView rebind the existing holder in place
                        // instead of running a full change animation.
                        adapter.notifyItemChanged(pos,new Object());
                        break;
                    case 0:
                        adapter.remove(pos);
                        break;
                    case 1:
                        reloadOrders();
                        break;
                }
                break;
            case 3:
                // On filter -1 this break leaves the outer switch, so the removal below is reached
                // only for other filters.
                if (status == -1) {
                    OrderInfo info = adapter.getItem(pos);
                    info.setStatus(7);
                    adapter.notifyItemChanged(pos,new Object());
                    break;
                }
                switch (status) {
                    case 1:
                    case 2:
                    case 3:
                        adapter.remove(pos);
                        break;
                }
                break;
            case 4:
                switch (status) {
                    case -1:
                        OrderInfo info = adapter.getItem(pos);
                        info.setStatus(5);
                        // Both getItem calls return the row at pos, so it ends with status 5 and
                        // hasEvaluate 0 before a single redraw.
                        OrderInfo infoEvaluate = adapter.getItem(pos);
                        infoEvaluate.setHasEvaluate(0);
                        adapter.notifyItemChanged(pos,new Object());
                        break;
                    // Filters 5 and -2 fetch the page again rather than patching the row.
                    case 5:
                        reloadOrders();
                        break;
                    case 2:
                    case 3:
                        adapter.remove(pos);
                        break;
                    case -2:
                        reloadOrders();
                        break;
                }
                break;
            // Rows kept by filters -1 and 5 only get their evaluated flag set to 1; filter -2
            // drops the row.
            case 5:
                switch (status) {
                    case -1:
                    case 5:
                        OrderInfo info = adapter.getItem(pos);
                        info.setHasEvaluate(1);
                        adapter.notifyItemChanged(pos,new Object());
                        break;
                    case -2:
                        adapter.remove(pos);
                        break;
                }
                break;
            // Removes the row from filters -2, -1 and 5; every other filter keeps it.
            case 6:
                switch (status) {
                    case -2:
                    case -1:
                    case 5:
                        adapter.remove(pos);
                        break;
                }
                break;
        }
    }

    /**
     * Opens the same detail screen as onDetailRequested, passing the order id as a string.
     */
    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View itemView, int adapterPosition) {
        //查看详情
        OrderInfo data = adapter.getItem(adapterPosition);
        // requireNonNull throws at once if the fragment is no longer attached to an activity.
        MentorServiceOrderDetailActivity.start(Objects.requireNonNull(getActivity()), String.valueOf(data.getId()));
    }


    /**
     * Events are matched on their tag string; tags not listed here are ignored.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        String code = event.tag;
        switch (code) {
            case "order_status_change":
                // The body is cast without a check, so this tag has to carry an OrderStatusChange.
                OrderStatusChange statusChange = (OrderStatusChange) event.body;
                updateOrderStatus(statusChange.getOrderId(), statusChange.getOrderType(), statusChange.getToStatus());
                break;
            case "mine_order_refresh_evaluate":
                // Only filters -1, 4 and 5 reload on this event; other pages keep their rows.
                if (status == -1 || status == 4 || status == 5) {
                    presenter.loadFirstPage();
                }
                break;
            // A refund changed or withdrawn: its order's status comes from the server.
            case "order_status_refresh":
                reloadOrders();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base class tears the view down, so later events no longer reload
        // through reloadOrders.
        viewAttached = false;
    }


    @Override
    public void onMentorClicked(long mentorAccount, String mentorName) {
        // The chat screen is opened with an id derived from the mentor account by
        // ChatHelper.md5Id.
        FaceMentorChatActivity.start(getContext(), ChatHelper.md5Id(mentorAccount));
    }

    @Override
    public void onPayRequested(long orderId, ConsultConstants.ConsultType consultType) {
        // createByType wraps the order id and consult type into the object the payment screen
        // starts with.
        PayForOrderActivity.start(getActivity(), PayForMentorOrder.createByType(orderId, consultType));
    }

    @Override
    public void onConsultFinished(long orderId,long shopDetailId,boolean isTMall) {
        // TMall orders get a TMallRefundDialog with a fixed message and never reach confirmOrder;
        // other orders go through a confirm dialog first.
        if(isTMall){
            TMallRefundDialog tMallRefundDialog = new TMallRefundDialog(getContext(),"本订单为天猫订单，请联\n系客服进行退款");
            tMallRefundDialog.show();
        }else{
            CommonDialog dialog = new CommonDialog.Builder(getContext())
                    .setIconRes(R.drawable.icon_dialog_image_hook)
                    .setTitle(R.string.confirm_dialog_service_title)
                    .setSubTitle(R.string.confirm_dialog_service_sub_title)
                    .setCancelText("取消").setConfirmText("确认")
                    .setListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The captured orderId and shopDetailId reach the presenter only on
                            // confirm; cancel does nothing.
                            presenter.confirmOrder(orderId,shopDetailId);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).build();
            dialog.show();
        }
    }

    @Override
    public void onCancelRequested(long orderId) {
        CommonDialog dialog = new CommonDialog.Builder(getContext())
                .setIconRes(R.drawable.icon_dialog_image_cancel)
                .setTitle(R.string.confirm_dialog_order_delete_title)
                .setSubTitle(R.string.confirm_dialog_order_delete_sub_title)
                .setCancelText("取消").setConfirmText("确认")
                .setListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // The constant 2 is passed to cancelOrder as is; cancelling the dialog
                        // leaves the order untouched.
                        presenter.cancelOrder(orderId, 2);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).build();
        dialog.show();
    }

    @Override
    public void onEvaluateRequested(long orderId, String nickName, String serviceName, String cover) {
        EvaluateMentorServiceOrderActivity.startEvaluate(Objects.requireNonNull(getActivity()),orderId,nickName,serviceName,cover);
    }

    @Override
    public void onRefundDetailRequested(long orderId) {
        //跳转退款详情界面
        MentorServiceRefundDetailActivity.start(Objects.requireNonNull(getActivity()),orderId);
    }

    @Override
    public void onDetailRequested(long orderId) {
        MentorServiceOrderDetailActivity.start(Objects.requireNonNull(getActivity()), String.valueOf(orderId));
    }

    /**
     * The footer stays in its loading state until finishLoadMore is called in showMoreData or
     * showMoreError.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    /**
     * The header likewise stays busy until showRefreshData or showRefreshError finishes it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }
}
