/*
 * Lists a mentor's service programmes, showing at most three, with a more button for the rest, and
 * turns a booking tap on a row into a pending order. setPageData keeps the full list for the more
 * screen and passes the visible slice, with the MentorProgrammeAdapter presenter, to
 * RecyclerUtils.setItems. The presenter reports the tapped position to onAppointClick, which
 * requires a login and the bean from setMentorDetailsInfoBean. It builds a
 * WaitPayMentorServiceOrderBean from the programme and the mentor, then starts the payment screen.
 * setActivity must be called first, since every screen is started from that activity.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.MentorProgrammeAdapter;
import com.quanevan.cheese.module.consult.activity.ProgrammeListActivity;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailProgrammerView extends LinearLayout implements MentorProgrammeAdapter.OnAppointClickListener {
    Context context;
    @BindView(R.id.tv_programme_more)
    TextView tvProgrammeMore;
    @BindView(R.id.rv_programme)
    DisableRecyclerView rvProgramme;
    private FragmentActivity activity;
    private ArrayList<MentorsProgrammeV2Bean> programmes;
    private MentorProgrammeAdapter presenter;
    private FasterAdapter<MentorsProgrammeV2Bean> adapter;

    public MentorDetailProgrammerView(Context context) {
        this(context, null);
    }

    public MentorDetailProgrammerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailProgrammerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_programmer, this);
        ButterKnife.bind(this);

        rvProgramme.setHasFixedSize(true);
        rvProgramme.setLayoutManager(new LinearLayoutManager(context));
        presenter = new MentorProgrammeAdapter();
        // Booking taps inside rows come back to onAppointClick on this view.
        presenter.setAppointListener(this);
        adapter = new FasterAdapter.Builder<MentorsProgrammeV2Bean>().build();
        rvProgramme.setAdapter(adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    private MentorDetailsInfoBean mentorDetailsInfo;

    public void setMentorDetailsInfoBean(MentorDetailsInfoBean mentorDetailsInfoBean) {
        this.mentorDetailsInfo = mentorDetailsInfoBean;
    }

    public void setPageData(List<MentorsProgrammeV2Bean> data) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException. The full list is kept, not the three shown, so the more screen gets
        // every programme.
        this.programmes = (ArrayList<MentorsProgrammeV2Bean>) data;
        // Example: four programmes show the first three and the more button; three or fewer show
        // all of them and hide the button.
        if (data.size() > 3){
            tvProgrammeMore.setVisibility(VISIBLE);
            RecyclerUtils.setItems(data.subList(0, 3), presenter, adapter);
        } else {
            tvProgrammeMore.setVisibility(GONE);
            RecyclerUtils.setItems(data, presenter, adapter);
        }
    }


    @OnClick(R.id.tv_programme_more)
    void onClick() {
        if (mentorDetailsInfo != null){
            // The stored full list goes to the programme screen, together with the mentor's real
            // name and user id as text.
            ProgrammeListActivity.start(activity, programmes, mentorDetailsInfo.getRealName(), String.valueOf(mentorDetailsInfo.getUserId()));
        }
    }

    @Override
    public void onAppointClick(int i) {
        // A user who is not logged in is sent to login and the method returns before the bean is
        // checked.
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(activity);
            return;
        }

        if (mentorDetailsInfo == null) return;

        // The position indexes the adapter's current items, which are at most the first three
        // programmes.
        MentorsProgrammeV2Bean programme = adapter.getItem(i);
        PayForMentorOrder forMentorOrder = PayForMentorOrder.createForOrder(-1L, 1);
        WaitPayMentorServiceOrderBean serviceOrderBean = new WaitPayMentorServiceOrderBean();
        serviceOrderBean.setCategory(programme.getCategory());
        // 此处是折扣
        serviceOrderBean.setDiscount(Double.parseDouble(TimeFormatUtils.formatOneDecimal(programme.getUnitPrice() * 10.0 / programme.getMarketPrice())));
        serviceOrderBean.setMethod(programme.getMethod());
        serviceOrderBean.setMethodId(programme.getMethodId());
        serviceOrderBean.setMentorId(String.valueOf(programme.getMentorId()));
        serviceOrderBean.setMinTime(programme.getMinTime());
        // The order's times start equal to the programme's minTime.
        serviceOrderBean.setTimes(programme.getMinTime());
        serviceOrderBean.setTeacher(mentorDetailsInfo.getRealName());
        serviceOrderBean.setTeacherUserId(mentorDetailsInfo.getUserId());
        serviceOrderBean.setTitle(programme.getTitle());
        serviceOrderBean.setType(programme.getType());
        serviceOrderBean.setUnitPrice(programme.getUnitPrice());
        serviceOrderBean.setUnitTime(programme.getTime());
        serviceOrderBean.setMenuId(String.valueOf(programme.getId()));
        serviceOrderBean.setMarketPrice(programme.getMarketPrice());
        serviceOrderBean.setMentorPhotoUrl(mentorDetailsInfo.getPhotoUrl());
        forMentorOrder.setBean(serviceOrderBean);

        PayForOrderActivity.start(activity, forMentorOrder);
    }
}
