/*
 * Bottom dialog that shows a mentor's schedule as date pages under a tab strip and reports one
 * picked date, together with the BespeakTimeBean it was given, to a listener. updateSchedules may
 * be called before or after initView. Before, it only stores the list and initView builds the
 * pages from it. After, it rebuilds the pages in the existing adapter. Confirm reads the selection
 * from the page in view, and only the first selected date is passed on.
 */
package com.quanevan.cheese.module.order.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.module.bean.MentorAppointScheduleBean;
import com.quanevan.cheese.module.consult.adapter.AppointPagerAdapter;
import com.quanevan.cheese.module.order.bean.BespeakTimeBean;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.util.List;

/**
 * 重新选择预约日期
 */
@SuppressLint("NonConstantResourceId")
public class ReselectAppointDateDialog extends BaseDialog {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Created in initView and null until then, which is how updateSchedules tells whether the
     * pages can be rebuilt right away.
     */
    private AppointPagerAdapter adapter;
    private List<MentorAppointScheduleBean> scheduleList;
    private OnDateSelectedListener listener;
    private BespeakTimeBean bespeakTime;

    public ReselectAppointDateDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reselect_mentor_service_appoint;
    }

    public void updateSchedules(@Nullable List<MentorAppointScheduleBean> scheduleList, BespeakTimeBean bespeakTime) {
        this.scheduleList = scheduleList;
        this.bespeakTime = bespeakTime;
        if (adapter != null) {
            // Existing pages are cleared first, so a null or empty list leaves the pager with no
            // dates.
            adapter.clearPageContents();
            if (!EmptyUtils.isCollectionEmpty(scheduleList)) {
                for (MentorAppointScheduleBean bean : scheduleList) {
                    // A date is added as clickable only when its flag equals 1; any other value
                    // adds it as unclickable.
                    adapter.addDate(bean.getDate(), bean.getClickable() == 1);
                }
            }
        }
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        adapter = new AppointPagerAdapter(null, 1);
        if (!EmptyUtils.isCollectionEmpty(scheduleList)) {
            for (MentorAppointScheduleBean bean : scheduleList) {
                adapter.addDate(bean.getDate(), bean.getClickable() == 1);
            }
        }
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        tabLayout.setViewPager(viewpager);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Only the page currently in view is queried; with nothing picked there, a prompt
                // is shown and the dialog stays open.
                List<Long> list = adapter.getSelectedDates(viewpager.getCurrentItem());
                if (list.isEmpty()) {
                    ToastManager.getInstance().showText("请选择新的预约时间");
                    return;
                }
                // The dialog is dismissed before the listener runs, and with no listener set the
                // choice is simply dropped.
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(list.get(0), bespeakTime);
                }
                break;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(long date, BespeakTimeBean bean);
    }
}
