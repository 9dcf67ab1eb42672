/*
 * Shows a two-column grid of seven phone-brand icons, each paired with a numeric type id, and
 * opens PhoneStatusWebActivity with that id when an icon is tapped. The views are filled in by
 * PhoneSolutionActivity_ViewBinding, and the activity itself only builds the list, the adapter and
 * the click handler. An underlined text view sits beside the grid.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.mine.adapter.PhoneSolutionAdapter;
import com.quanevan.cheese.module.mine.bean.PhoneSolutionBean;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class PhoneSolutionActivity extends MVPActivity {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.not_mine_model)
    PFMTextView notMineModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_solution;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.initStatusBar(this,true);

        // Two columns means the seven entries take four rows, and the last row holds a single
        // icon.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        recyclerContent.setLayoutManager(layoutManager);
        PhoneSolutionAdapter phoneSolutionAdapter = new PhoneSolutionAdapter();
        // The adapter is built with no data. The items and their binder are attached afterwards
        // through RecyclerUtils.setItems.
        FasterAdapter<PhoneSolutionBean> adapter = new FasterAdapter.Builder<PhoneSolutionBean>()
                .build();
        recyclerContent.setAdapter(adapter);
        // the first argument is the type id passed on to the solution page
        List<PhoneSolutionBean> list = new ArrayList<>();
        list.add(new PhoneSolutionBean(1, R.drawable.icon_phone_mi));
        list.add(new PhoneSolutionBean(2, R.drawable.icon_phone_huawei));
        list.add(new PhoneSolutionBean(3, R.drawable.icon_phone_vivo));
        list.add(new PhoneSolutionBean(4, R.drawable.icon_phone_oppo));
        list.add(new PhoneSolutionBean(5, R.drawable.icon_phone_samsung));
        list.add(new PhoneSolutionBean(6, R.drawable.icon_phone_meizhu));
        list.add(new PhoneSolutionBean(7, R.drawable.icon_phone_hammer));
        // phoneSolutionAdapter is passed here as the binder that draws each PhoneSolutionBean into
        // the grid.
        RecyclerUtils.setItems(list, phoneSolutionAdapter, adapter);

        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(FasterAdapter parent, View view, int position) {
                // The bean's getPosition() value becomes the id that PhoneStatusWebActivity
                // appends to its page URL as the type query.
                PhoneStatusWebActivity.start(PhoneSolutionActivity.this,adapter.getItem(position).getPosition());
            }
        });

        // Sets the paint flags so that the text is drawn underlined.
        notMineModel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
