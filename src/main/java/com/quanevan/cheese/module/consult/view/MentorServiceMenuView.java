/*
 * Builds the package page of the mentor service dialog as a vertical list of TaocanBean entries
 * picked through MentorServiceMenuAdapter. bindService stores the service and listener and fills
 * the list; each pick recomputes the price pair and sends it to the PriceListener.
 * getMentorServiceForPay turns the picked entry into a MenuPayment, so bindService with a non-null
 * service must come before either getter.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.MentorServiceMenuAdapter;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.consult.dialog.PriceListener;
import com.quanevan.cheese.module.order.pay.MenuPayment;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

@SuppressLint("NonConstantResourceId")
public class MentorServiceMenuView extends LinearLayout implements MentorServiceMenuAdapter.OnServiceSelectListener, MentorServiceDialog.MentorServiceView {
    @BindView(R.id.recyclerview_menu)
    RecyclerView recyclerviewMenu;

    private MentorServiceMenuAdapter menuPicker;
    private FasterAdapter<MentorServiceBean.TaocanBean> menuAdapter;

    private MentorServiceBean service;
    private PriceListener priceListener;


    public MentorServiceMenuView(Context context) {
        this(context, null);
    }

    public MentorServiceMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServiceMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_menu, this);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        recyclerviewMenu.setHasFixedSize(true);
        recyclerviewMenu.setLayoutManager(new LinearLayoutManager(context));
        menuPicker = new MentorServiceMenuAdapter();
        menuPicker.setServiceSelectListener(this);
        //noinspection unchecked
        menuAdapter = new FasterAdapter.Builder<MentorServiceBean.TaocanBean>().emptyEnabled(false).build();
        recyclerviewMenu.setAdapter(menuAdapter);
    }

    @Override
    public void bindService(MentorServiceBean service, PriceListener priceListener) {
        this.priceListener = priceListener;
        this.service = service;
        // A null service leaves the list unfilled, while the service and listener fields are still
        // set.
        if ( this.service != null ) {
            menuAdapter.fillItems(this.service.getTaocan(), menuPicker);
        }
    }

    @Override
    public PayForMentorOrder getMentorServiceForPay() {
        MentorServiceBean.TaocanBean taocan = service.getTaocan().get(menuPicker.getSelectedPosition());
        // The ratio argument is unit price over market price scaled to ten, e.g. 8 over 10 gives
        // 8.0; it is computed in double, so a market price of 0 yields an infinite or NaN value
        // instead of an exception, and minimum time is passed twice.
        return new MenuPayment(
                taocan.getId(),
                service.getMentorUserId(),
                service.getMentorId(),
                service.getTeacherName(),
                taocan.getMethodId(),
                taocan.getMethod(),
                taocan.getTitle(),
                taocan.getCategory(),
                taocan.getUnitPrice(),
                taocan.getTime(),
                taocan.getMinTime(),
                10.0 * taocan.getUnitPrice() / taocan.getMarketPrice(),
                taocan.getMinTime()
        );
    }

    /**
     * 按所选套餐的最少时长计算价格与市场价
     * @return 计算结果
     */
    @Override
    public double[] getPagerPriceData () {
        MentorServiceBean.TaocanBean price = service.getTaocan().get(menuPicker.getSelectedPosition());
        // E.g. minimum time 3, unit price 20 and market price 25 give {60.0, 75.0}.
        return new double[]{price.getMinTime() * price.getUnitPrice(), price.getMinTime()* price.getMarketPrice()};

    }

    @Override
    public void onServiceSelected(int position) {
        // The position is not read; the price comes from menuPicker's current selection.
        priceListener.onPriceChanged(getPagerPriceData());
    }
}
