/*
 * Lists a mentor's service programmes handed over through the Intent and turns an appoint tap into
 * a pay-for-order screen. start packs the programme list, teacher name and user id as extras.
 * initData2 loads the list into an adapter with no presenter call. onAppointClick reads the name
 * and id back while filling the order bean.
 */
package com.quanevan.cheese.module.consult.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.consult.adapter.MentorProgrammeAdapter;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ProgrammeListActivity extends MVPActivity implements MentorProgrammeAdapter.OnAppointClickListener {

    private final static String MENTOR_PROGRAMME_EXTRA = "mentor_programme";
    private final static String REAL_NAME_EXTRA = "real_name";
    private final static String USER_ID_EXTRA = "user_id";

    /**
     * Callers must pass a userId that parses as a long, because onAppointClick converts it with
     * Long.parseLong.
     */
    public static void start(Activity activity, ArrayList<MentorsProgrammeV2Bean> data, String realName, String userId) {
        activity.startActivity(new Intent(activity, ProgrammeListActivity.class)
                .putParcelableArrayListExtra(MENTOR_PROGRAMME_EXTRA, data)
                .putExtra(REAL_NAME_EXTRA, realName)
                .putExtra(USER_ID_EXTRA, userId));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @BindView(R.id.recycler_connect)
    RecyclerView recyclerView;

    private FasterAdapter<MentorsProgrammeV2Bean> programmeAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.setLightStatusBar(this, true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(2)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build());

        MentorProgrammeAdapter programmeProvider = new MentorProgrammeAdapter();
        programmeProvider.setAppointListener(this);

        // Empty and load-more views are off because the whole list arrives at once in the Intent
        // and is never paged.
        programmeAdapter = new FasterAdapter.Builder<MentorsProgrammeV2Bean>()
                .emptyEnabled(false)
                .loadMoreEnabled(false)
                .build();
        recyclerView.setAdapter(programmeAdapter);

        List<MentorsProgrammeV2Bean> programmeData = getIntent().getParcelableArrayListExtra(MENTOR_PROGRAMME_EXTRA);
        RecyclerUtils.setItems(programmeData, programmeProvider, programmeAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_programme_list;
    }

    /**
     * Requires login first; index is taken as the adapter position of the tapped programme.
     */
    @Override
    public void onAppointClick(int index) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(this);
            return;
        }

        MentorsProgrammeV2Bean programme = programmeAdapter.getItem(index);

        PayForMentorOrder payInfo = PayForMentorOrder.createForOrder(-1L, 1);
        WaitPayMentorServiceOrderBean waitPayInfo = new WaitPayMentorServiceOrderBean();
        waitPayInfo.setCategory(programme.getCategory());
        // The discount is unitPrice * 10 / marketPrice, formatted to one decimal and parsed back;
        // a unit price of 80 and market price of 100 give 8.0. A market price of zero makes the
        // quotient infinite or NaN before formatting.
        waitPayInfo.setDiscount(Double.parseDouble(TimeFormatUtils.formatOneDecimal(programme.getUnitPrice() * 10.0 / programme.getMarketPrice())));
        waitPayInfo.setMethod(programme.getMethod());
        waitPayInfo.setMethodId(programme.getMethodId());
        waitPayInfo.setMentorId(String.valueOf(programme.getMentorId()));
        waitPayInfo.setMinTime(programme.getMinTime());
        // The purchased count starts at the programme's minimum time.
        waitPayInfo.setTimes(programme.getMinTime());
        waitPayInfo.setTeacher(getIntent().getStringExtra(REAL_NAME_EXTRA));
        // Throws NumberFormatException if the user id extra is missing or not numeric.
        waitPayInfo.setTeacherUserId(Long.parseLong(getIntent().getStringExtra(USER_ID_EXTRA)));
        waitPayInfo.setTitle(programme.getTitle());
        waitPayInfo.setType(programme.getType());
        waitPayInfo.setUnitPrice(programme.getUnitPrice());
        waitPayInfo.setUnitTime(programme.getTime());
        waitPayInfo.setMenuId(String.valueOf(programme.getId()));
        payInfo.setBean(waitPayInfo);

        PayForOrderActivity.start(this, payInfo);
    }
}
