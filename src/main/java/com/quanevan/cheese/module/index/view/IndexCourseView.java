/*
 * Shows course packages in a horizontal list and opens either a package's details or the course
 * main screen. setPageData gives the package's subjects to the FasterAdapter, with
 * IndexCourseStrategy as the item strategy. When the user is logged in, a tap first asks the
 * server for a subject token and stores it on App.user as "Bearer " plus the token. Only then does
 * the screen open, and when logged out the screen opens at once. setActivity has to be called
 * before any tap, because that activity is used to start every screen.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.module.course.adapter.IndexCourseStrategy;
import com.quanevan.cheese.module.course.activity.CourseMainActivity;
import com.quanevan.cheese.module.course.activity.CoursePackageDetailsActivity;
import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.course.bean.CourseBean;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页-课程
 */
@SuppressLint("NonConstantResourceId")
public class IndexCourseView extends LinearLayout implements FasterAdapter.OnItemClickListener2 {

  private FragmentActivity activity;
  Context context;
  @BindView(R.id.rv_growth_course)
  RecyclerView rvGrowthCourse;

  private IndexCourseStrategy subjectAdapter;
  private FasterAdapter<CourseBean> courseAdapter;

  /**
   * Stays null until setPageData runs, and item taps are ignored while it is null.
   */
  private CourseBaseBean courseBase;

  public IndexCourseView(Context context) {
    this(context, null);
  }

  public IndexCourseView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndexCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_index_growth_course, this);
    ButterKnife.bind(this);

    subjectAdapter = new IndexCourseStrategy();
    // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents change.
    rvGrowthCourse.setHasFixedSize(true);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvGrowthCourse.setLayoutManager(manager);
    // The decoration uses the builder's defaults, with no spacing or divider set here.
    GridItemDecoration decoration = new GridItemDecoration.Builder().build();
    rvGrowthCourse.addItemDecoration(decoration);


    courseAdapter = new FasterAdapter.Builder<CourseBean>().setOnItemClickListener(this).build();
    rvGrowthCourse.setAdapter(courseAdapter);
  }

  public void setActivity(FragmentActivity fragmentActivity) {
    activity = fragmentActivity;
  }

  public void setPageData(CourseBaseBean packageBase) {
    courseBase = packageBase;
    // packageBase must be non-null, since its subjects are read right away to fill the adapter.
    RecyclerUtils.setItems(courseBase.getSubjects(), subjectAdapter, courseAdapter);
  }

  @Override
  public void onItemClick(FasterAdapter adapter, View view, int position) {
    if (courseBase != null ) {
      if (App.isLogin()) {
        // The detail screen opens only in the success callback, so a failed token request opens
        // nothing.
        requestToken(token -> {
          loginThenOpenDetail(position, token);
        });
      } else  {
        CoursePackageDetailsActivity.startSelf(activity, courseAdapter.getItem(position));
      }
    }
  }

  private void loginThenOpenDetail(int position, String token) {
    // The token is stored on the shared user before the screen starts, so that screen's requests
    // carry it.
    App.user.setToken("Bearer " + token);
    CoursePackageDetailsActivity.startSelf(activity, courseAdapter.getItem(position));
  }

  @OnClick(R.id.tv_growth_course)
  void onClick(View view) {
    int resId = view.getId();
    // The id check matters because onClick can be wired to more views, and only tv_growth_course
    // opens the course main screen.
    if (resId == R.id.tv_growth_course) {
      if (App.isLogin()) {
        requestToken(token -> {
          loginThenOpenCourseMain(token);
        });
      } else {
        ActivityUtils.startActivity2(activity, CourseMainActivity.class, true);
      }
    }
  }

  private void loginThenOpenCourseMain(String token) {
    App.user.setToken("Bearer " + token);
    ActivityUtils.startActivity2(activity, CourseMainActivity.class, true);
  }


  public void requestToken(Callback2<String> callback) {
    Map<String, Object> loginMap = new HashMap<>();
    // The request body carries only source set to 1, with the app token and header token passed as
    // separate arguments.
    loginMap.put("source", 1);

    RetrofitClient.getApiService().getSubjectToken(loginMap, App.TOKEN, App.HEAD_TOKEN)
        .compose(new IoToMainTransformer<>())
        .subscribe(new CompatResponseObserver<Object>() {
          @Override
          public void onSuccess(Object response, String message) {
            // The response object is turned into the token with toString, so the raw token has no
            // "Bearer " prefix until the caller adds it.
            callback.call(response.toString());
          }

          @Override
          public void onFinish() {
          }
        });
  }


}
