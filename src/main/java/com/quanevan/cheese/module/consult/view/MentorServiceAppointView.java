/*
 * Builds the appointment page of the mentor service dialog: a horizontal strip of price modes, a
 * hint line and a tabbed pager of bookable dates. bindService fills both lists from one
 * MentorServiceBean and stores the PriceListener, so it has to run before any getter or selection
 * callback, which otherwise dereference null fields. A change of mode or of a date selection
 * recomputes the total through getPagerPriceData and pushes it to the listener.
 * getMentorServiceForPay turns the selected mode and the selected dates into a PayForAppointOrder.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.MentorAppointScheduleBean;
import com.quanevan.cheese.module.consult.adapter.AppointPagerAdapter;
import com.quanevan.cheese.module.consult.adapter.AppointTimeAdapter;
import com.quanevan.cheese.module.consult.adapter.MentorServiceModeAdapter;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.consult.dialog.PriceListener;
import com.quanevan.cheese.module.order.pay.PayForAppointOrder;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorServiceAppointView extends LinearLayout
        implements AppointTimeAdapter.SelectionListener, MentorServiceModeAdapter.OnModeSelectListener, MentorServiceDialog.MentorServiceView {
    @BindView(R.id.recyclerview_mode)
    DisableRecyclerView recyclerviewMode;
    @BindView(R.id.appoint_tip)
    AppCompatTextView appointTip;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private MentorServiceModeAdapter priceAdapter;
    private FasterAdapter<MentorServiceBean.PriceArrayBean> modeAdapter;

    /**
     * Stays null until bindService creates it, and a new one is made on each bind, so dates from
     * an earlier service are dropped.
     */
    private AppointPagerAdapter dateAdapter = null;

    private MentorServiceBean service;
    private PriceListener priceListener;

    public MentorServiceAppointView(Context context) {
        this(context, null);
    }

    public MentorServiceAppointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServiceAppointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this view before ButterKnife.bind, because the binding looks
        // the child views up by id and throws if one is missing.
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_appoint, this);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        recyclerviewMode.setHasFixedSize(true);
        recyclerviewMode.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        priceAdapter = new MentorServiceModeAdapter();
        priceAdapter.setModeSelectListener(this);
        //noinspection unchecked
        modeAdapter = new FasterAdapter.Builder<MentorServiceBean.PriceArrayBean>().emptyEnabled(false).build();
        recyclerviewMode.setAdapter(modeAdapter);

        // The hint is styled here, with its 15sp size converted to pixels for the span.
        appointTip.setText(SpanBuilder.create("预约日期（可多选，预约时间一小时）").textSizePx(DensityUtils.spToPx(15.0F)).textColorRes(R.color.color_v2_A8ACBE).build());
    }

    @Override
    public void bindService(MentorServiceBean service, PriceListener priceListener) {
        this.priceListener = priceListener;
        this.service = service;
        // The selected position of priceAdapter is later used as an index into
        // service.getPriceArray(), so that list is passed through sortPrices before it is
        // displayed.
        priceAdapter.sortPrices(this.service.getPriceArray());
        // The -1 argument is passed as-is to the pager adapter along with this view.
        dateAdapter = new AppointPagerAdapter(this, -1);

        modeAdapter.fillItems(this.service.getPriceArray(), priceAdapter);
        for (MentorAppointScheduleBean schedule : this.service.getOrderTime()) {
            // A clickable value of exactly 1 adds the date as selectable; any other value adds it
            // as not selectable.
            dateAdapter.addDate(schedule.getDate(), schedule.getClickable() == 1);
        }

        viewpager.setAdapter(dateAdapter);
        // Keeps up to three pages on each side of the current one alive, so their views are not
        // torn down while swiping.
        viewpager.setOffscreenPageLimit(3);
        // The tab strip is attached only after the pager has its adapter, so it can build one tab
        // per page.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public PayForMentorOrder getMentorServiceForPay() {
        MentorServiceBean.PriceArrayBean price = service.getPriceArray().get(priceAdapter.getSelectedPosition());
        List<Long> dateList = dateAdapter.getAllSelectedDates();
        // With no date chosen the user is told to pick one and the caller receives null instead of
        // an order.
        if (dateList.isEmpty()) {
            ToastManager.getInstance().showText("请选择预约日期");
            return null;
        }
        return new PayForAppointOrder(
                service.getMentorUserId(),
                service.getMentorId(),
                service.getTeacherName(),
                price.getMethodId(),
                price.getMethod(),
                price.getPrice(),
                dateList
        );
    }



    @Override
    public double[] getPagerPriceData () {
        int selectionSize = dateAdapter.getAllSelectedDates().size();
        MentorServiceBean.PriceArrayBean modePrice = service.getPriceArray().get(priceAdapter.getSelectedPosition());
        // Each selected date is billed as 60 minutes at the mode's price, e.g. 2 dates at 1.5 give
        // 60 * 2 * 1.5 = 180.0; both entries carry the same value.
        return new double[]{60 * selectionSize * modePrice.getPrice(), 60 * selectionSize * modePrice.getPrice()};
    }


    @Override
    public void onSelectionChanged(boolean select) {
        // The flag is not read; the total is recomputed from all selected dates.
        priceListener.onPriceChanged(getPagerPriceData());
    }

    @Override
    public void onModeSelected(int position) {
        priceListener.onPriceChanged(getPagerPriceData());
    }

}
