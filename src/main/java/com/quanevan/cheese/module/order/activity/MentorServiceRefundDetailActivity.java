/*
 * Screen that loads one refund's detail through the presenter, using the id in its intent, then
 * shows the amount and reason and fills a history list. showRefundDetail is the hub: it stores the
 * detail, gives it to the history row strategy, asks for the history by the refund's own id, and
 * starts a countdown when seconds remain. Buttons act only once a detail has arrived. An order
 * status change event for the shown refund reloads it.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.order.adapter.MentorServiceRefundHistoryStrategy2;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;
import com.quanevan.cheese.module.order.bean.RefundHistoryItem;
import com.quanevan.cheese.module.order.contract.RefundHistoryContract;
import com.quanevan.cheese.module.order.presenter.RefundDetailPresenter;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

/**
 * Description: 退款详情 (the refund of one consultation order and its negotiation history)
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class MentorServiceRefundDetailActivity extends MVPActivity<RefundDetailPresenter> implements RefundHistoryContract.RefundHistoryView {

    // Intent extra key for the long id, read in initData2 and again on reload.
    private static final String ID = "id";

    private RefundDetailBean refundDetail;
    private FasterAdapter<RefundHistoryItem> historyAdapter;
    private MentorServiceRefundHistoryStrategy2 historyStrategy;

    /**
     * @param id the consultation order id
     */
    public static void start(Activity activity, long id) {
        activity.startActivity(new Intent(activity, MentorServiceRefundDetailActivity.class).putExtra(ID, id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mentor_service_refund_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recycler_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyStrategy = new MentorServiceRefundHistoryStrategy2();
        historyAdapter = new FasterAdapter.Builder<RefundHistoryItem>().build();
        recyclerView.setAdapter(historyAdapter);
        // When the extra is missing, -1 is passed to the presenter.
        presenter.loadRefundDetail(getIntent().getLongExtra(ID, -1L));
    }

    @Override
    public void showRefundDetail(RefundDetailBean detail) {
        refundDetail = detail;
        ((TextView) findViewById(R.id.tv_refund_cash)).setText("¥" + TimeFormatUtils.formatTwoDecimal(detail.getRefundCash()));
        ((TextView) findViewById(R.id.tv_refund_reason)).setText(detail.getRefundReason());
        // The strategy gets the detail before the history is requested, so rows are bound against
        // the current refund.
        historyStrategy.setSource(detail);
        // History is keyed by the id from the loaded detail rather than the intent id, and is
        // passed as a string.
        presenter.loadRefundHistory(String.valueOf(detail.getId()));
        // Zero or negative remaining seconds start no countdown.
        if (detail.getSurplusSecond() > 0) {
            presenter.startCountdown(detail.getSurplusSecond());
        }
    }

    // Events that arrive before the first detail are ignored. The body is cast to
    // OrderStatusChange only after the tag matches.
    @Override
    public void onEventReceived(Event<?> event) {
        // a refund modified on ApplyMentorServiceRefundActivity (the change carries the refund id) is shown anew
        if ("order_status_change".equals(event.tag) && refundDetail != null
                && ((OrderStatusChange) event.body).getOrderId() == refundDetail.getId()) {
            // The reload uses the intent id again and runs showRefundDetail anew, replacing
            // refundDetail and requesting the history again.
            presenter.loadRefundDetail(getIntent().getLongExtra(ID, -1L));
        }
    }

    @Override
    public void showRefundHistory(List<RefundHistoryItem> list) {
        // Replaces the rows with the given list through the shared strategy.
        RecyclerUtils.setItems(list, historyStrategy, historyAdapter);
    }

    @Override
    public void onRefundCancelResult(String message, boolean success) {
        ((TextView) findViewById(R.id.tv_countdown)).setText(message);
    }

    @Override
    public void showRefundError(String message) {
        showMessage(message);
    }

    @Override
    public void showRefundMessage(String message) {
        showMessage(message);
    }

    public void onClick(View v) {
        // Every button needs the loaded detail, so clicks before showRefundDetail do nothing.
        if (refundDetail == null) return;
        switch (v.getId()) {
            case R.id.tv_apply:
                // Passes the current detail with true to open the apply screen for this refund.
                ApplyMentorServiceRefundActivity.startModifyRefund(this, refundDetail, true);
                break;
            case R.id.tv_cancel:
                // Once the presenter calls back, the lambda shows a toast, posts a refresh and
                // closes this screen, so nothing here updates the view afterwards.
                presenter.checkRefundable(refundDetail.getId(), cancelled -> {
                    showToast("已撤销退款申请");
                    // the order goes back to the status it had before the refund: reloaded where shown
                    EventPoster.post("order_status_refresh");
                    finish();
                });
                break;
            case R.id.tv_customer:
                // Asks for the default customer service accounts. The call is bound to this
                // screen's destroy, so it ends with the screen.
                RetrofitClient.getApi().getDefaultServer(App.TOKEN, App.HEAD_TOKEN)
                        .compose(new IoToMainTransformer<>())
                        .compose(bindToDestroy())
                        .subscribe(new CompatResponseObserver<List<CustomerBean>>() {
                            @Override
                            public void onSuccess(List<CustomerBean> customers, String message) {
                                // Only the first account is used; a null or empty list opens
                                // nothing.
                                if (customers != null && !customers.isEmpty()) {
                                    FaceCustomChatActivity.start(MentorServiceRefundDetailActivity.this, customers.get(0).getImAccount(), "在线客服", 1);
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                break;
            case R.id.btn_open_reason:
                View reason = findViewById(R.id.tv_refund_reason);
                // Each click flips the reason text between visible and gone.
                reason.setVisibility(reason.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
