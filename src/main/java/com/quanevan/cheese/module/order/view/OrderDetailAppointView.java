/*
 * Lists an order's appointment times and lets the user reschedule one. setPageData filters the
 * order's appointments and binds them through BespeakTimeAdapter. When the adapter reports a
 * reselect, onReselect fetches the mentor's schedule with loadAppointSchedules and opens
 * ReselectAppointDateDialog. The date picked there comes back to onDateSelected, which posts the
 * change and notifies appointDateListener on success. orderDetail is stored by setPageData and
 * read by both later steps, so setPageData has to run before any reselect.
 */
package com.quanevan.cheese.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.module.bean.MentorAppointScheduleBean;
import com.quanevan.cheese.module.order.adapter.BespeakTimeAdapter;
import com.quanevan.cheese.module.order.bean.BespeakTimeBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.dialog.ReselectAppointDateDialog;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约时间列表
 */
@SuppressLint("NonConstantResourceId")
public class OrderDetailAppointView extends LinearLayout implements BespeakTimeAdapter.ReselectListener, ReselectAppointDateDialog.OnDateSelectedListener {
    /**
     * Assigned by ButterKnife.bind in the constructor from the inflated layout.
     */
    @BindView(R.id.recyclerview_appoint)
    DisableRecyclerView recyclerviewAppoint;
    Context context;
    private FragmentActivity activity;
    private MentorServiceOrderDetailBean orderDetail;

    public OrderDetailAppointView(Context context) {
        this(context, null);
    }

    public OrderDetailAppointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailAppointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root adds the layout's views as children; this has to happen
        // before bind, so that recyclerview_appoint can be found.
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_appoint, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(MentorServiceOrderDetailBean data) {
        this.orderDetail = data;
        List<BespeakTimeBean> appointmentList = new ArrayList<>();


        // Entries whose time is null or empty are dropped: times "10:00", "" and null leave one
        // row. A null list returns here and leaves the list view as it was.
        if (data.getAppointmentList() != null) {
            for (BespeakTimeBean b : data.getAppointmentList()) {
                if (b.getTime() != null && !b.getTime().equals("")) {
                    appointmentList.add(b);
                }
            }
        } else {
            // The early return also skips the visibility change, so the view keeps its previous
            // state and adapter.
            return;
        }


        if (EmptyUtils.isCollectionEmpty(appointmentList)) {
            // Reached when every appointment had a blank time, or the list was empty.
            recyclerviewAppoint.setVisibility(GONE);
        } else {
            int orderStatus = data.getStatus();
            // The order status goes to BespeakTimeAdapter, and this view becomes its reselect
            // listener.
            BespeakTimeAdapter adapter = new BespeakTimeAdapter(orderStatus);
            adapter.setReselectListener(this);
            recyclerviewAppoint.setVisibility(VISIBLE);
            // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not
            // change its own size.
            recyclerviewAppoint.setHasFixedSize(true);
            recyclerviewAppoint.setLayoutManager(new LinearLayoutManager(getContext()));
            FasterAdapter faster = new FasterAdapter.Builder<BespeakTimeBean>()
                    .fillData(appointmentList, adapter)
                    .build();
            recyclerviewAppoint.setAdapter(faster);
        }
    }

    /**
     * Created on the first reselect and reused afterwards; each use replaces its schedules and
     * listener.
     */
    private ReselectAppointDateDialog reselectDialog;

    @Override
    public void onReselect(BespeakTimeBean appointTime) {
        // The appointment's id is sent as consultationId, together with the mentor id from the
        // stored orderDetail.
        loadAppointSchedules(appointTime.getId(), orderDetail.getMentorId(), new Callback2<List<MentorAppointScheduleBean>>() {
            @Override
            public void call(List<MentorAppointScheduleBean> data) {
                showScheduleList(data);
            }

            private void showScheduleList(List<MentorAppointScheduleBean> schedules) {
                if (reselectDialog == null)
                    reselectDialog = new ReselectAppointDateDialog(getContext());
                // The dialog receives the fetched schedules along with the appointment being
                // replaced.
                reselectDialog.updateSchedules(schedules, appointTime);
                reselectDialog.setOnDateSelectedListener(OrderDetailAppointView.this);
                reselectDialog.show();
            }
        });
    }


    @Override
    public void onDateSelected(long id, BespeakTimeBean old) {
        // The body carries the order id as consultationId, the old appointment's time string and
        // the chosen slot id as appointmentTime. The token is also passed as request arguments.
        Map<String, Object> postData = new HashMap<>();
        postData.put("token", App.TOKEN);
        postData.put("consultationId", orderDetail.getId());
        postData.put("oldTime", old.getTime());
        postData.put("appointmentTime", id);
        RetrofitClient.getApiService()
                .changeAppointTime(postData, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // Only a successful response notifies the listener; onFinish does nothing.
                        if (appointDateListener != null) {
                            appointDateListener.onAppointDateChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 获取预约日程列表
     */
    public void loadAppointSchedules(long appointId, long mentorId, final Callback2<List<MentorAppointScheduleBean>> callback) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("token", App.TOKEN);
        // Unlike onDateSelected, consultationId here is the appointment id passed in, not the
        // order id.
        postData.put("consultationId", appointId);
        postData.put("mentorId", mentorId);
        RetrofitClient.getApiService()
                .getMentorTimes(postData, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<List<MentorAppointScheduleBean>>() {
                    @Override
                    public void onSuccess(List<MentorAppointScheduleBean> data, String msg) {
                        onScheduleLoaded(data, msg);
                    }

                    private void onScheduleLoaded(List<MentorAppointScheduleBean> schedules, String msg) {
                        // A null callback is allowed; the loaded schedules are then dropped.
                        if (callback != null) {
                            callback.call(schedules);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 预约日期改变回调
     */
    public interface OnAppointDateChangedListener {
        void onAppointDateChanged();
    }

    public OnAppointDateChangedListener appointDateListener;

    /**
     * The first non-null listener sticks, and later calls are ignored while it is set. Passing
     * null first leaves the field null, so a later call can still set it.
     */
    public void setOrderDetailAppointViewOnClick(OnAppointDateChangedListener appointDateListener) {
        if (this.appointDateListener == null) {
            this.appointDateListener = appointDateListener;
        }
    }

}
