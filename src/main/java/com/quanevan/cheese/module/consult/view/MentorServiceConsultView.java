/*
 * Builds the per-minute consultation page of the mentor service dialog: the unit price, a
 * horizontal list of modes and a minutes counter with decrease and increase buttons.
 * consultMinutes is the shared state: the buttons change it by the selected mode's unit step,
 * refreshDuring raises it to that mode's minimum and updates the buttons and text, and each change
 * reports the new total through the PriceListener. A button's selected state serves as its blocked
 * state, so a selected button ignores clicks. bindService must run first, since the click and mode
 * callbacks read service and priceListener. getMentorServiceForPay sends the duration as seconds.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.MentorServiceModeAdapter;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.consult.dialog.PriceListener;
import com.quanevan.cheese.module.order.pay.ConsultPayment;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class MentorServiceConsultView extends LinearLayout
        implements MentorServiceModeAdapter.OnModeSelectListener, MentorServiceDialog.MentorServiceView {
    @BindView(R.id.consult_unit_price)
    AppCompatTextView consultUnitPrice;
    @BindView(R.id.recyclerview_mode)
    DisableRecyclerView recyclerviewMode;
    @BindView(R.id.consult_btn_decrease)
    AppCompatImageView consultBtnDecrease;
    @BindView(R.id.consult_during)
    TUITextView          consultDuring;
    @BindView(R.id.consult_btn_increase)
    AppCompatImageView consultBtnIncrease;

    /**
     * Counted in minutes; after each refreshDuring it is never below the selected mode's minimum.
     */
    private int consultMinutes;

    private MentorServiceModeAdapter priceAdapter;
    private FasterAdapter<MentorServiceBean.PriceArrayBean> modeAdapter;

    private MentorServiceBean service;
    private PriceListener priceListener;

    public MentorServiceConsultView(Context context) {
        this(context, null);
    }

    public MentorServiceConsultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServiceConsultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_consult, this);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        // The decrease button starts blocked, since the counter starts at the minimum.
        consultBtnDecrease.setSelected(true);
        recyclerviewMode.setHasFixedSize(true);
        recyclerviewMode.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        priceAdapter = new MentorServiceModeAdapter();
        priceAdapter.setModeSelectListener(this);
        //noinspection unchecked
        modeAdapter = new FasterAdapter.Builder<MentorServiceBean.PriceArrayBean>().emptyEnabled(false).build();
        recyclerviewMode.setAdapter(modeAdapter);
    }

    @OnClick({R.id.consult_btn_decrease, R.id.consult_btn_increase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.consult_btn_decrease:
                // Selected means the count sits at the minimum, so the click is ignored.
                if (!consultBtnDecrease.isSelected()) {
                    MentorServiceBean.PriceArrayBean price = service.getPriceArray().get(priceAdapter.getSelectedPosition());
                    // E.g. with a minimum of 15, a step of 5 and 20 minutes, one tap gives 15 and
                    // refreshDuring then blocks decrease.
                    consultMinutes -= price.getUnitMinutes();
                    refreshDuring();
                    priceListener.onPriceChanged(getPagerPriceData());
                }
                break;
            case R.id.consult_btn_increase:
                // refreshDuring clears this button's selected state on every call, and no upper
                // limit is applied here.
                if (!consultBtnIncrease.isSelected()) {
                    MentorServiceBean.PriceArrayBean price = service.getPriceArray().get(priceAdapter.getSelectedPosition());
                    consultMinutes += price.getUnitMinutes();
                    refreshDuring();
                    priceListener.onPriceChanged(getPagerPriceData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clamps the count to the selected mode's minimum, unblocks increase, blocks decrease only at
     * the minimum and shows the count; e.g. 20 minutes in a mode with a 30 minute minimum becomes
     * 30 with decrease blocked.
     */
    private void refreshDuring() {
        MentorServiceBean.PriceArrayBean price = service.getPriceArray().get(priceAdapter.getSelectedPosition());
        consultMinutes = Math.max(consultMinutes, price.getMinMinutes());
        consultBtnIncrease.setSelected(false);
        consultBtnDecrease.setSelected(consultMinutes == price.getMinMinutes());
        consultDuring.setText(Integer.toString(consultMinutes));
    }

    @Override
    public void bindService(MentorServiceBean service, PriceListener priceListener) {
        this.priceListener = priceListener;
        this.service = service;
        priceAdapter.sortPrices(this.service.getPriceArray());
        RecyclerUtils.setItems(this.service.getPriceArray(), priceAdapter, modeAdapter);
        // The count starts at the selected mode's minimum.
        consultMinutes = this.service.getPriceArray().get(priceAdapter.getSelectedPosition()).getMinMinutes();
        // The unit price is formatted per minute with the default locale.
        consultUnitPrice.setText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpanBuilder.buildPriceText(this.service.getPriceArray().get(priceAdapter.getSelectedPosition()).getPrice())));
        // Sets the button states and shows the starting count.
        refreshDuring();
    }

    @Override
    public PayForMentorOrder getMentorServiceForPay() {
        MentorServiceBean.PriceArrayBean price = service.getPriceArray().get(priceAdapter.getSelectedPosition());
        // consultMinutes * 60 converts minutes to seconds, e.g. 30 minutes gives 1800.
        return new ConsultPayment(
                service.getMentorUserId(),
                service.getMentorId(),
                service.getTeacherName(),
                price.getMethodId(),
                price.getMethod(),
                price.getPrice(),
                consultMinutes * 60
        );
    }

    @Override
    public double[] getPagerPriceData() {
        MentorServiceBean.PriceArrayBean modePrice = service.getPriceArray().get(priceAdapter.getSelectedPosition());
        // Minutes times per-minute price, e.g. 30 at 2.0 gives 60.0; both entries are equal.
        return new double[]{consultMinutes * modePrice.getPrice(), consultMinutes * modePrice.getPrice()};
    }

    @Override
    public void onModeSelected(int position) {
        // Switching mode keeps the current count, raised by refreshDuring if it is below the new
        // mode's minimum.
        consultUnitPrice.setText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpanBuilder.buildPriceText(this.service.getPriceArray().get(priceAdapter.getSelectedPosition()).getPrice())));
        refreshDuring();
        priceListener.onPriceChanged(getPagerPriceData());
    }
}
