/*
 * A home-page block that lists online questions, with a "more" link, an "ask" button and a
 * per-question like toggle. setPageData hands the list to RecyclerUtils.setItems together with the
 * presenter and the FasterAdapter, and row clicks open the question's detail screen. Asking checks
 * login, then asks the server for the mute status through checkForbid, and onForbidChecked either
 * opens the topic screen or shows a toast. Liking also checks login, then sends a like or unlike
 * request through toggleWarm, and on success edits the bean in place and redraws that row. Every
 * navigation uses the activity field, so setActivity must be called before the user can click
 * anything.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.cheese.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.cheese.module.dynamic.activity.ReleaseTopicActivity;
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean;
import com.quanevan.cheese.module.dynamic.bean.ForbidBean;
import com.quanevan.cheese.module.index.adapter.OnlineQuestionAdapter;
import com.quanevan.cheese.module.index.bean.OnlineQuestionsV2Bean;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class IndexOnLineQuestionView extends LinearLayout implements OnlineQuestionAdapter.OnQuestionClickListener, FasterAdapter.OnItemClickListener2 {
    /**
     * Filled in by the generated binding during ButterKnife.bind in the constructor, and set back
     * to null by unbind.
     */
    @BindView(R.id.rv_online_questions)
    DisableRecyclerView rvOnlineQuestions;
    Context context;
    /**
     * Passed with adapter to RecyclerUtils.setItems; its listener is this view, so its question
     * clicks arrive at onQuestionClick.
     */
    private OnlineQuestionAdapter presenter;
    /**
     * Holds the shown beans; the click handlers read them back by position through getItem.
     */
    private FasterAdapter<OnlineQuestionsV2Bean> adapter;
    /**
     * Target of every screen launch and login launch; it stays null until setActivity runs.
     */
    private FragmentActivity activity;

    public IndexOnLineQuestionView(Context context) {
        this(context, null);
    }

    public IndexOnLineQuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexOnLineQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout must be inflated into this view before bind, because the binding looks up
        // required ids and throws if one is missing.
        LayoutInflater.from(context).inflate(R.layout.view_index_online_question, this);
        ButterKnife.bind(this);

        presenter = new OnlineQuestionAdapter();
        presenter.setListener(this);
        rvOnlineQuestions.setHasFixedSize(true);
        rvOnlineQuestions.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 1dp bottom divider under each row, on a white background, in the colour
        // resource.
        rvOnlineQuestions.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_1)
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context, R.color.color_v2_f7fafc)).build());

        // Routes row taps to onItemClick on this view.
        adapter = new FasterAdapter.Builder<OnlineQuestionsV2Bean>().setOnItemClickListener(this).build();
        rvOnlineQuestions.setAdapter(adapter);
    }

    public void setPageData(List<OnlineQuestionsV2Bean> bean) {
        RecyclerUtils.setItems(bean, presenter, adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.tv_online_questions_more)
    void onMoreQuestionsClick() {
        ActivityUtils.startActivity2(activity, DynamicMessageActivity.class, true);
    }


    @OnClick(R.id.tv_wanna_question)
    void onAskQuestionClick() {
        // Logged-out users are sent to login and no mute-status request is made.
        if (App.isLogin()) {
            // 检查禁言
            checkForbid(this::onForbidChecked);
        } else {
            LoginActivity.launchLogin(activity);
        }
    }

    /**
     * The value comes from ForbidBean.isForbid() in checkForbid, and it is only delivered when the
     * request succeeds.
     */
    private void onForbidChecked(Boolean isForbid) {
        if (!isForbid) {
            ActivityUtils.startActivity2(activity, ReleaseTopicActivity.class, true);
        } else {
            ToastManager.getInstance().showText("您处于禁言模式，暂时不能发布动态");
        }
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Uses the field this.adapter, because the parameter of the same name shadows it.
        DynamicDetailActivity.startSelf(activity, this.adapter.getItem(position).getId());
    }

    @Override
    public void onQuestionClick(OnlineQuestionsV2Bean bean, int position) {
        if (App.isLogin()) {
            // Sends the current hasWarm value; toggleWarm calls back with its inverse, and only
            // after the request succeeds.
            toggleWarm(bean.getId(), bean.isHasWarm(), new Callback2() {
                @Override
                public void call(Object obj) {
                    updateWarmState((Boolean) obj);
                }

                public void updateWarmState(Boolean status) {
                    // Edits the cached bean in place instead of reloading the list.
                    OnlineQuestionsV2Bean model = adapter.getItem(position);
                    if (status) {
                        // Example: warmNum 4 liked becomes 5, and the current user's avatar and
                        // nickname are put at index 0; unliking from 4 gives 3 and removes
                        // whatever entry is at index 0.
                        model.setWarmNum(model.getWarmNum() + 1);
                        if (model.getWarms() == null)
                            model.setWarms(new ArrayList<>());
                        model.getWarms().add(0, new DynamicWarmItemBean(App.user.getAvatar(), App.user.getNickname()));
                    } else {
                        model.setWarmNum(model.getWarmNum() - 1);
                        if (model.getWarms() != null && !model.getWarms().isEmpty())
                            model.getWarms().remove(0);
                    }
                    model.setHasWarm(status);
                    // Redraws only this row so the new count and state show.
                    adapter.notifyItemChanged(position);
                }
            });
        } else {
            LoginActivity.launchLogin(activity);
        }
    }

    /**
     * 点赞或取消点赞
     */
    public void toggleWarm(int dynamicId, boolean isWarm, Callback2<Boolean> callback) {
        // The token goes in the body and is also passed as a separate argument next to HEAD_TOKEN.
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.TOKEN);
        data.put("dynamicId", dynamicId);
        // 已点赞时取消点赞，否则点赞
        (isWarm ? RetrofitClient.getApi().unlikeDynamic(data, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getApi().likeDynamic(data, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        // Reports the new state, !isWarm; the callback runs only from onSuccess,
                        // so a failed request leaves the row unchanged.
                        callback.call(!isWarm);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 检查是否被禁言
     */
    public void checkForbid(Callback2<Boolean> callback) {
        // The body is empty; the user is identified only by the token arguments.
        HashMap<String, Object> data = new HashMap<>();
        RetrofitClient.getApi().getDynamicForbidStatus(data, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        // The response body is cast to ForbidBean, and its flag decides whether
                        // onForbidChecked opens the topic screen.
                        callback.call(((ForbidBean) o).isForbid());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure only the error message is shown; the callback is not called,
                        // so no screen opens.
                        ToastManager.getInstance().showText(error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
