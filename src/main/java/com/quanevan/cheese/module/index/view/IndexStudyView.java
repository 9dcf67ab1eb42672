/*
 * Provides a block of study links built from an inflated layout: the constructors inflate the
 * layout into this LinearLayout and bind its click handler, and onClick sends taps on four items
 * to web pages and a "more" item to another activity. Every click branch launches from the
 * activity stored by setActivity, not from the view's own context, so setActivity is meant to be
 * called before taps arrive.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.activity.NewUserUsedDescActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.ActivityUtils;

@SuppressLint("NonConstantResourceId")
public class IndexStudyView extends LinearLayout {

    Context context;
    /**
     * Set by the host through setActivity and null until then; onClick passes it as the launcher
     * in every branch.
     */
    private FragmentActivity activity;

    public IndexStudyView(Context context) {
        this(context,null);
    }

    public IndexStudyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All constructors lead here. The layout is inflated with this view as the attached root, so
     * its children become children of this LinearLayout. ButterKnife.bind runs after that because
     * it looks the ids up among those children.
     */
    public IndexStudyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_study,this);
        ButterKnife.bind(this);
    }


    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }



    /**
     * Handles the five ids listed in the annotation. tv1 through tv4 each open the same web page,
     * differing only in a page index from 1 to 4, and pass an empty string as the second argument.
     */
    @OnClick({R.id.tv_study_more,R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv1:
                WebActivity.openRoute(activity, "", "http://static.app.example/mobile-h5/#/pages/what-consult?pageIndex=1");
                break;
            case R.id.tv2:
                WebActivity.openRoute(activity, "", "http://static.app.example/mobile-h5/#/pages/what-consult?pageIndex=2");
                break;
            case R.id.tv3:
                WebActivity.openRoute(activity, "", "http://static.app.example/mobile-h5/#/pages/what-consult?pageIndex=3");
                break;
            case R.id.tv4:
                WebActivity.openRoute(activity, "", "http://static.app.example/mobile-h5/#/pages/what-consult?pageIndex=4");
                break;
            case R.id.tv_study_more:
                // 更多
                ActivityUtils.startActivity2(activity, NewUserUsedDescActivity.class, true);
                break;
        }
    }

}
